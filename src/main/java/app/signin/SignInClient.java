/*
 * Google API client that works out once whether Google Play services can be used and caches the
 * answer as a small status code. The first call asks GoogleApiAvailability and, if that fails,
 * checks for a resolution intent and for a local fallback module. Later calls return the cached
 * code.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.dynamite.DynamiteModule;

public final class SignInClient extends GoogleApi {
    // 1 means the availability has not been determined yet.
    public static int cachedAvailability = 1;

    /**
     * The codes are 4 when services report SUCCESS; 2 when they do not but a resolution intent
     * exists or the fallback module's local version is 0; and 3 otherwise. The static cache is
     * shared by all instances.
     */
    public final synchronized int getPlayServicesAvailability() {
        int availability = cachedAvailability;
        if (availability == 1) {
            Context context = getApplicationContext();
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int status = apiAvailability.isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if (status == ConnectionResult.SUCCESS) {
                cachedAvailability = 4;
                availability = 4;
            } else if (apiAvailability.getErrorResolutionIntent(context, status, null) != null || DynamiteModule.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") == 0) {
                cachedAvailability = 2;
                availability = 2;
            } else {
                cachedAvailability = 3;
                availability = 3;
            }
        }
        return availability;
    }

    public SignInClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        // GoogleApi's public constructors take the context or the activity; the context one is used.
        super(context, api, options, settings);
    }
}
