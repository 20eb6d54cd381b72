package app.attribution;

import com.google.android.gms.internal.measurement.E1_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Coroutine step that loads Remote Config defaults from an XML resource and never suspends.
 */
public final class SetRemoteConfigDefaults extends q7.i_2 implements z7.p_2 {
    public final FirebaseRemoteConfig remoteConfig;

    public SetRemoteConfigDefaults(FirebaseRemoteConfig firebaseRemoteConfig, o7.d_2 continuation) {
        super(2, continuation);
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final o7.d_2 create(Object obj, o7.d_2 continuation) {
        return new SetRemoteConfigDefaults(this.remoteConfig, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once on a fresh instance and returns Unit whatever the body yields.
        SetRemoteConfigDefaults setRemoteConfigDefaults = (SetRemoteConfigDefaults) create((R8.x_2) obj, (o7.d_2) obj2);
        k7.u_2 unit = k7.u_2.a;
        setRemoteConfigDefaults.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
        E1_2.O(obj);
        // The returned Task is not awaited, so defaults may still be loading when this returns.
        this.remoteConfig.setDefaultsAsync(2132082692);
        return k7.u_2.a;
    }
}
