// Stand-in for the Truecaller SDK (not served): the options TcSdk.init takes (context, callback, look).
package com.truecaller.android.sdk.oAuth;

import android.content.Context;

public class TcSdkOptions {
    final Context context;
    final TcOAuthCallback callback;
    /**
     * These values are only stored, and the consent intent built by TcSdk carries none of them,
     * whereas the Truecaller SDK applies them to its consent screen.
     */
    final int buttonColor, buttonTextColor, loginTextPrefix, ctaText, buttonShapeOptions, footerType,
            consentTitleOption, sdkOptions;

    private TcSdkOptions(Builder b) {
        context = b.context;
        callback = b.callback;
        buttonColor = b.buttonColor;
        buttonTextColor = b.buttonTextColor;
        loginTextPrefix = b.loginTextPrefix;
        ctaText = b.ctaText;
        buttonShapeOptions = b.buttonShapeOptions;
        footerType = b.footerType;
        consentTitleOption = b.consentTitleOption;
        sdkOptions = b.sdkOptions;
    }

    public static class Builder {
        private final Context context;
        private final TcOAuthCallback callback;
        private int buttonColor, buttonTextColor, loginTextPrefix, ctaText, buttonShapeOptions, footerType,
                consentTitleOption, sdkOptions;

        public Builder(Context context, TcOAuthCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public Builder buttonColor(int v) { buttonColor = v; return this; }

        public Builder buttonTextColor(int v) { buttonTextColor = v; return this; }

        public Builder loginTextPrefix(int v) { loginTextPrefix = v; return this; }

        public Builder ctaText(int v) { ctaText = v; return this; }

        public Builder buttonShapeOptions(int v) { buttonShapeOptions = v; return this; }

        public Builder footerType(int v) { footerType = v; return this; }

        public Builder consentTitleOption(int v) { consentTitleOption = v; return this; }

        public Builder sdkOptions(int v) { sdkOptions = v; return this; }

        public TcSdkOptions build() { return new TcSdkOptions(this); }
    }
}
