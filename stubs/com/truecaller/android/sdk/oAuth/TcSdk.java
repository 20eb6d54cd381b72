// Stand-in for the Truecaller SDK (com.truecaller.android:sdk, not served). The real SDK hands the
// consent screen to the Truecaller app; here no Truecaller app is ever installed, so the OAuth flow
// is usable only when a package answering the Truecaller consent intent is present, and a consent
// that cannot be shown fails with the SDK's "Truecaller app not installed" error (code 14).
package com.truecaller.android.sdk.oAuth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.fragment.app.FragmentActivity;
import java.util.Arrays;
import java.util.List;

public class TcSdk {
    static final String TRUECALLER_PACKAGE = "com.truecaller";
    static final String CONSENT_ACTION = "com.truecaller.android.sdk.OAUTH_CONSENT";
    public static final int SHARE_PROFILE_REQUEST_CODE = 100;

    private static TcSdk instance;

    private final TcSdkOptions options;
    private String oAuthState;
    private List<String> scopes;
    private String codeChallenge;

    private TcSdk(TcSdkOptions options) {
        this.options = options;
    }

    public static synchronized void init(TcSdkOptions options) {
        instance = new TcSdk(options);
    }

    public static synchronized TcSdk getInstance() {
        if (instance == null) {
            throw new RuntimeException("TcSdk not initialised: call TcSdk.init(options) first");
        }
        return instance;
    }

    public static synchronized void clear() {
        instance = null;
    }

    public void setOAuthState(String state) { this.oAuthState = state; }

    public void setOAuthScopes(String[] scopes) { this.scopes = Arrays.asList(scopes); }

    public void setCodeChallenge(String codeChallenge) { this.codeChallenge = codeChallenge; }

    private Intent consentIntent() {
        Intent intent = new Intent(CONSENT_ACTION);
        intent.setPackage(TRUECALLER_PACKAGE);
        intent.putExtra("state", oAuthState);
        intent.putExtra("code_challenge", codeChallenge);
        if (scopes != null) intent.putExtra("scopes", scopes.toArray(new String[0]));
        return intent;
    }

    /** Usable only when a Truecaller app that can show the consent screen is installed. */
    public boolean isOAuthFlowUsable() {
        PackageManager pm = options.context.getPackageManager();
        return pm.resolveActivity(consentIntent(), 0) != null;
    }

    /** Shows the consent screen of the Truecaller app; its answer comes to onActivityResultObtained. */
    public void getAuthorizationCode(FragmentActivity activity) {
        if (!isOAuthFlowUsable()) {
            options.callback.onFailure(new TcOAuthError(14, "Truecaller app not installed"));
            return;
        }
        activity.startActivityForResult(consentIntent(), SHARE_PROFILE_REQUEST_CODE);
    }

    /** Reads the consent screen's answer and reports it to the callback. */
    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != SHARE_PROFILE_REQUEST_CODE) return false;
        String code = data == null ? null : data.getStringExtra("authorization_code");
        String state = data == null ? null : data.getStringExtra("state");
        if (resultCode == Activity.RESULT_OK && code != null) {
            if (oAuthState != null && !oAuthState.equals(state)) {
                options.callback.onFailure(new TcOAuthError(13, "OAuth state mismatch"));
            } else {
                options.callback.onSuccess(new TcOAuthData(code, state, scopes));
            }
        } else {
            int errorCode = data == null ? 2 : data.getIntExtra("error_code", 2);
            String message = data == null ? "User denied" : data.getStringExtra("error_message");
            options.callback.onFailure(new TcOAuthError(errorCode, message));
        }
        return true;
    }
}
