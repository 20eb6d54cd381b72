/*
 * Coroutine body that loads the Remote Config defaults from the remote_config_defaults XML
 * resource. create makes a fresh instance for each run, invoke starts that instance, and
 * invokeSuspend does the only step.
 */
package app.attribution;

import com.alvavia.student.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class SetRemoteConfigDefaults extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FirebaseRemoteConfig remoteConfig;

    /**
     * Arity 2 matches Function2: a scope and a continuation.
     */
    public SetRemoteConfigDefaults(FirebaseRemoteConfig firebaseRemoteConfig, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new SetRemoteConfigDefaults(this.remoteConfig, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SetRemoteConfigDefaults setRemoteConfigDefaults = (SetRemoteConfigDefaults) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so calling it directly completes the work and Unit can be
        // returned straight away.
        setRemoteConfigDefaults.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one.
        kotlin.ResultKt.throwOnFailure(result);
        // setDefaultsAsync returns a Task that is not awaited, so the coroutine can finish before
        // the defaults are applied.
        this.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return kotlin.Unit.INSTANCE;
    }
}
