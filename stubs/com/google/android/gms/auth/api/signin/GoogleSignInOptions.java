// Stand-in for Google Sign-In's GoogleSignInOptions (play-services-auth, not served): the requested
// scopes, account and tokens as a parcel, read back by app.signin.SignInParcelCreator(1).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new app.signin.SignInParcelCreator(1);

    final int versionCode;
    private final ArrayList<Scope> scopes;
    private final Account account;
    private final boolean idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken;
    private final String serverClientId, hostedDomain, logSessionId;
    private final Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions;

    public GoogleSignInOptions(int versionCode, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain,
            Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId) {
        this.versionCode = versionCode;
        this.scopes = scopes == null ? new ArrayList<>() : scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = extensions;
        this.logSessionId = logSessionId;
    }

    /** The extensions by their type. */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> extensionsByType(List<GoogleSignInOptionsExtensionParcelable> list) {
        Map<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        if (list != null) {
            for (GoogleSignInOptionsExtensionParcelable extension : list) {
                map.put(extension.getType(), extension);
            }
        }
        return map;
    }

    public ArrayList<Scope> getScopes() { return scopes; }

    public Account getAccount() { return account; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeTypedList(dest, 2, scopes, false);
        SafeParcelWriter.writeParcelable(dest, 3, account, flags, false);
        SafeParcelWriter.writeBoolean(dest, 4, idTokenRequested);
        SafeParcelWriter.writeBoolean(dest, 5, serverAuthCodeRequested);
        SafeParcelWriter.writeBoolean(dest, 6, forceCodeForRefreshToken);
        SafeParcelWriter.writeString(dest, 7, serverClientId, false);
        SafeParcelWriter.writeString(dest, 8, hostedDomain, false);
        SafeParcelWriter.writeTypedList(dest, 9, new ArrayList<>(extensions.values()), false);
        SafeParcelWriter.writeString(dest, 10, logSessionId, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
