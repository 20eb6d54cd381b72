// Stand-in for Google Sign-In's SignInAccount (play-services-auth, not served): an email, user id and
// account as a parcel, read back by app.signin.SignInParcelCreator(2).
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes email, account and user id as safe-parcel fields 4, 7 and 8; its creator comes from the
 * app's own package, not the library's.
 */
public class SignInAccount implements Parcelable {
    public static final Parcelable.Creator<SignInAccount> CREATOR = new app.signin.SignInParcelCreator(2);

    private final String email;
    private final GoogleSignInAccount googleSignInAccount;
    private final String userId;

    public SignInAccount(String email, GoogleSignInAccount googleSignInAccount, String userId) {
        this.email = email;
        this.googleSignInAccount = googleSignInAccount;
        this.userId = userId;
    }

    public GoogleSignInAccount getGoogleSignInAccount() { return googleSignInAccount; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 4, email, false);
        SafeParcelWriter.writeParcelable(dest, 7, googleSignInAccount, flags, false);
        SafeParcelWriter.writeString(dest, 8, userId, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
