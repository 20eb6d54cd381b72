// Stand-in for the Truecaller SDK (not served): an OAuth error with its code and message.
package com.truecaller.android.sdk.oAuth;

public class TcOAuthError {
    private final int errorCode;
    private final String errorMessage;

    public TcOAuthError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}
