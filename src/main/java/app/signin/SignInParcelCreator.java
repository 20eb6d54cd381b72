/*
 * Parcelable creator for three sign-in types, chosen by kind: 0 reads a GoogleSignInAccount, 1 a
 * GoogleSignInOptions, and any other value a SignInAccount. Each read follows the SafeParcel
 * format: the object header gives the end position, then fields are read one at a time, each
 * picked by the field id in the low 16 bits of its header, until that end is reached. Fields
 * missing from the parcel keep their starting values, unknown ids are skipped, and newArray builds
 * arrays of the type chosen by the same kind.
 */
package app.signin;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class SignInParcelCreator implements Parcelable.Creator {
    /**
     * Can be 0, 1 or anything else, and createFromParcel and newArray must use the same mapping.
     */
    public final int kind;

    public SignInParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // Returns the position just past this object's data, and the loop below reads
                // until dataPosition reaches it.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Absent fields stay null, 0 or false and are passed to the constructor as they
                // are.
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                long expirationTime = 0;
                int versionCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The cast to char keeps the low 16 bits, which hold the field id; for a
                    // header whose low half is 3, the string is read into idToken. The size in the
                    // high bits is used by the SafeParcelReader calls to read the field's data.
                    switch ((char) header) {
                        case 1:
                            versionCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            id = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            idToken = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            email = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            displayName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            photoUrl = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            expirationTime = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            obfuscatedIdentifier = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            // Builds a list of Scope objects with Scope.CREATOR; the list stays
                            // null if this field is absent.
                            grantedScopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            familyName = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            // Skips the field's data using the size in its header, so a field this
                            // reader does not know does not stop the loop.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Throws a parse error unless the position is exactly at the object's end.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow the constructor's order, in which the expiration time comes
                // after the server auth code and before the field-9 identifier.
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);
            case 1:
                // Uses the same header-and-loop scheme as kind 0, with its own field ids 1 to 10.
                int optionsEnd = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList extensions = null;
                ArrayList scopes = null;
                Account account = null;
                String serverClientId = null;
                String hostedDomain = null;
                String logSessionId = null;
                int optionsVersion = 0;
                // The three request flags default to false when their fields are absent.
                boolean idTokenRequested = false;
                boolean serverAuthCodeRequested = false;
                boolean forceCodeForRefreshToken = false;
                while (parcel.dataPosition() < optionsEnd) {
                    int optionsHeader = parcel.readInt();
                    switch ((char) optionsHeader) {
                        case 1:
                            optionsVersion = SafeParcelReader.readInt(parcel, optionsHeader);
                            break;
                        case 2:
                            scopes = SafeParcelReader.createTypedList(parcel, optionsHeader, Scope.CREATOR);
                            break;
                        case 3:
                            // The account is rebuilt with the platform's Account.CREATOR.
                            account = (Account) SafeParcelReader.createParcelable(parcel, optionsHeader, Account.CREATOR);
                            break;
                        case 4:
                            idTokenRequested = SafeParcelReader.readBoolean(parcel, optionsHeader);
                            break;
                        case 5:
                            serverAuthCodeRequested = SafeParcelReader.readBoolean(parcel, optionsHeader);
                            break;
                        case 6:
                            forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, optionsHeader);
                            break;
                        case 7:
                            serverClientId = SafeParcelReader.createString(parcel, optionsHeader);
                            break;
                        case 8:
                            hostedDomain = SafeParcelReader.createString(parcel, optionsHeader);
                            break;
                        case 9:
                            // Extensions are read as a list and go through GoogleSignInOptions.extensionsByType
                            // before construction.
                            extensions = SafeParcelReader.createTypedList(parcel, optionsHeader, GoogleSignInOptionsExtensionParcelable.CREATOR);
                            break;
                        case 10:
                            logSessionId = SafeParcelReader.createString(parcel, optionsHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, optionsHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, optionsEnd);
                // extensionsByType turns the parsed list into the form the constructor takes, and
                // it receives null when field 9 was absent.
                return new GoogleSignInOptions(optionsVersion, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, GoogleSignInOptions.extensionsByType(extensions), logSessionId);
            default:
                // Only field ids 4, 7 and 8 are read here, and every other id is skipped.
                int accountEnd = SafeParcelReader.validateObjectHeader(parcel);
                GoogleSignInAccount googleSignInAccount = null;
                // The email and the user id start as the same empty string, so a parcel without
                // field 4 or 8 gives empty strings, not null.
                String accountEmail = "";
                String userId = accountEmail;
                while (parcel.dataPosition() < accountEnd) {
                    int accountHeader = parcel.readInt();
                    char fieldId = (char) accountHeader;
                    // The checks are inverted: id 4 sets the email, 7 the nested account and 8 the
                    // user id.
                    if (fieldId != 4) {
                        if (fieldId != 7) {
                            if (fieldId != 8) {
                                SafeParcelReader.skipUnknownField(parcel, accountHeader);
                            } else {
                                userId = SafeParcelReader.createString(parcel, accountHeader);
                            }
                        } else {
                            // The nested account stays null if field 7 is absent.
                            googleSignInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, accountHeader, GoogleSignInAccount.CREATOR);
                        }
                    } else {
                        accountEmail = SafeParcelReader.createString(parcel, accountHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, accountEnd);
                // The constructor order is email, nested account, then user id.
                return new SignInAccount(accountEmail, googleSignInAccount, userId);
        }
    }

    /**
     * The kind must match the choice in createFromParcel, so the array holds the type that method
     * returns; for example, kind 1 with size 3 gives a GoogleSignInOptions array of three nulls.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new GoogleSignInAccount[size];
            case 1:
                return new GoogleSignInOptions[size];
            default:
                return new SignInAccount[size];
        }
    }
}
