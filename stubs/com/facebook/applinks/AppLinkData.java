// Stand-in for com.facebook.applinks.AppLinkData (facebook-core), part of the plain Facebook stand-in.
// There is no Facebook server to ask for a deferred app link: the link an ad install would bring is
// the one given to setDeferredTargetUri (none unless set), handed over once.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private static Uri deferredTargetUri;
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static synchronized void setDeferredTargetUri(Uri uri) {
        deferredTargetUri = uri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        Uri uri;
        synchronized (AppLinkData.class) {
            uri = deferredTargetUri;
            deferredTargetUri = null;
        }
        completionHandler.onDeferredAppLinkDataFetched(uri == null ? null : new AppLinkData(uri));
    }
}
