// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, not served): the signed-in
// account as a parcel, read back by app.signin.SignInParcelCreator(0).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.ArrayList;
import java.util.List;

public class GoogleSignInAccount implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new app.signin.SignInParcelCreator(0);

    final int versionCode;
    private final String id, idToken, email, displayName, serverAuthCode, obfuscatedIdentifier, givenName, familyName;
    private final Uri photoUrl;
    private final long expirationTimeSecs;
    private final List<Scope> grantedScopes;

    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName, Uri photoUrl,
            String serverAuthCode, long expirationTimeSecs, String obfuscatedIdentifier, List<Scope> grantedScopes,
            String givenName, String familyName) {
        this.versionCode = versionCode;
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTimeSecs = expirationTimeSecs;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes == null ? new ArrayList<>() : grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getId() { return id; }

    public String getIdToken() { return idToken; }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    public String getGivenName() { return givenName; }

    public String getFamilyName() { return familyName; }

    public Uri getPhotoUrl() { return photoUrl; }

    public String getServerAuthCode() { return serverAuthCode; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeString(dest, 2, id, false);
        SafeParcelWriter.writeString(dest, 3, idToken, false);
        SafeParcelWriter.writeString(dest, 4, email, false);
        SafeParcelWriter.writeString(dest, 5, displayName, false);
        SafeParcelWriter.writeParcelable(dest, 6, photoUrl, flags, false);
        SafeParcelWriter.writeString(dest, 7, serverAuthCode, false);
        SafeParcelWriter.writeLong(dest, 8, expirationTimeSecs);
        SafeParcelWriter.writeString(dest, 9, obfuscatedIdentifier, false);
        SafeParcelWriter.writeTypedList(dest, 10, grantedScopes, false);
        SafeParcelWriter.writeString(dest, 11, givenName, false);
        SafeParcelWriter.writeString(dest, 12, familyName, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
