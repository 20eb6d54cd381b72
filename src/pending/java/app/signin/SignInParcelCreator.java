package app.signin;

import I.g_2;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Creates one of three sign-in types chosen by kind: 0 GoogleSignInAccount, 1 GoogleSignInOptions,
 * any other value SignInAccount. newArray follows the same mapping, so both methods must change
 * together.
 */
public final class SignInParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SignInParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // Fields are read until the parcel position reaches end. Each header carries the
                // field id in its low 16 bits, which the char cast extracts.
                int end = g_2.K(parcel);
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri uri = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                // Fields absent from the parcel keep these defaults: null references, and zero for
                // expiration time and version.
                long expirationTime = 0;
                int versionCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids may arrive in any order. If an id repeats, the later value wins. Ids not
                    // listed fall to the default branch.
                    switch ((char) header) {
                        case 1:
                            versionCode = g_2.E(parcel, header);
                            break;
                        case 2:
                            id = g_2.m(parcel, header);
                            break;
                        case 3:
                            idToken = g_2.m(parcel, header);
                            break;
                        case 4:
                            email = g_2.m(parcel, header);
                            break;
                        case 5:
                            displayName = g_2.m(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) g_2.k(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = g_2.m(parcel, header);
                            break;
                        case 8:
                            expirationTime = g_2.F(parcel, header);
                            break;
                        case 9:
                            obfuscatedIdentifier = g_2.m(parcel, header);
                            break;
                        case 10:
                            grantedScopes = g_2.o(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = g_2.m(parcel, header);
                            break;
                        // '\f' is field id 12.
                        case '\f':
                            familyName = g_2.m(parcel, header);
                            break;
                        default:
                            g_2.J(parcel, header);
                            break;
                    }
                }
                g_2.p(parcel, end);
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, uri, serverAuthCode, expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);
            case 1:
                // Same layout as case 0, with its own field ids. The booleans stay false when
                // absent.
                int optionsEnd = g_2.K(parcel);
                ArrayList extensions = null;
                ArrayList scopes = null;
                Account account = null;
                String serverClientId = null;
                String hostedDomain = null;
                String logSessionId = null;
                int optionsVersion = 0;
                boolean idTokenRequested = false;
                boolean serverAuthCodeRequested = false;
                boolean forceCodeForRefreshToken = false;
                while (parcel.dataPosition() < optionsEnd) {
                    int optionsHeader = parcel.readInt();
                    switch ((char) optionsHeader) {
                        case 1:
                            optionsVersion = g_2.E(parcel, optionsHeader);
                            break;
                        case 2:
                            scopes = g_2.o(parcel, optionsHeader, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) g_2.k(parcel, optionsHeader, Account.CREATOR);
                            break;
                        case 4:
                            idTokenRequested = g_2.C(parcel, optionsHeader);
                            break;
                        case 5:
                            serverAuthCodeRequested = g_2.C(parcel, optionsHeader);
                            break;
                        case 6:
                            forceCodeForRefreshToken = g_2.C(parcel, optionsHeader);
                            break;
                        case 7:
                            serverClientId = g_2.m(parcel, optionsHeader);
                            break;
                        case 8:
                            hostedDomain = g_2.m(parcel, optionsHeader);
                            break;
                        case 9:
                            // Extensions are read as a list and go through GoogleSignInOptions.e
                            // before construction.
                            extensions = g_2.o(parcel, optionsHeader, Y4.a_2.CREATOR);
                            break;
                        // '\n' is field id 10.
                        case '\n':
                            logSessionId = g_2.m(parcel, optionsHeader);
                            break;
                        default:
                            g_2.J(parcel, optionsHeader);
                            break;
                    }
                }
                g_2.p(parcel, optionsEnd);
                return new GoogleSignInOptions(optionsVersion, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, GoogleSignInOptions.e(extensions), logSessionId);
            default:
                // Only field ids 4, 7 and 8 are read here. Email and user id start as empty
                // strings rather than null, and the account stays null when field 7 is absent.
                int accountEnd = g_2.K(parcel);
                GoogleSignInAccount googleSignInAccount = null;
                String accountEmail = "";
                String userId = accountEmail;
                while (parcel.dataPosition() < accountEnd) {
                    int accountHeader = parcel.readInt();
                    char c = (char) accountHeader;
                    // The nested ifs compare the low 16 bits: 4 email, 7 account, 8 user id.
                    if (c != 4) {
                        if (c != 7) {
                            // '\b' is field id 8.
                            if (c != '\b') {
                                g_2.J(parcel, accountHeader);
                            } else {
                                userId = g_2.m(parcel, accountHeader);
                            }
                        } else {
                            googleSignInAccount = (GoogleSignInAccount) g_2.k(parcel, accountHeader, GoogleSignInAccount.CREATOR);
                        }
                    } else {
                        accountEmail = g_2.m(parcel, accountHeader);
                    }
                }
                g_2.p(parcel, accountEnd);
                return new SignInAccount(accountEmail, googleSignInAccount, userId);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // The array type must match what createFromParcel builds for the same kind.
        switch (this.kind) {
            case 0:
                return new GoogleSignInAccount[i];
            case 1:
                return new GoogleSignInOptions[i];
            default:
                return new SignInAccount[i];
        }
    }
}
