package app.signin;

import T0.n;

import a5.g_2;

import android.app.Activity;
import android.content.Context;

import b5.e_2;
import b5.f_2;

public final class SignInClient extends f_2 {
    // 1 means the availability has not been determined yet.
    public static int cachedAvailability = 1;

    /**
     * The result is kept in a static field, so after the first call every instance returns the
     * cached 2, 3 or 4.
     */
    public final synchronized int getPlayServicesAvailability() {
        int availability = cachedAvailability;
        if (availability == 1) {
            Context context = this.a;
            g_2 apiAvailability = a5.f_2.d;
            int status = apiAvailability.b(context, 12451000);
            // Status 0 caches 4. Otherwise a non-null resolution or a 0 fallback lookup caches 2,
            // and anything else caches 3.
            if (status == 0) {
                cachedAvailability = 4;
                availability = 4;
            } else if (apiAvailability.a(context, status, null) != null || m5.d_2.a(context, "com.google.android.gms.auth.api.fallback") == 0) {
                cachedAvailability = 2;
                availability = 2;
            } else {
                cachedAvailability = 3;
                availability = 3;
            }
        }
        return availability;
    }

    public SignInClient(Context context, Activity activity, n callback, b5.b_2 options, e_2 settings) {
        super(context, activity, callback, options, settings);
    }
}
