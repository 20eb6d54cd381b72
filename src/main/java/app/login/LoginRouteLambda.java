/*
 * Coroutine body bound to a LoginActivity that collects tracking ids for that activity and returns
 * them as the coroutine's result.
 */
package app.login;

import analytics.AttributionUtils;
import com.alvavia.student.pages.login.LoginActivity;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class LoginRouteLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LoginActivity activity;

    public LoginRouteLambda(LoginActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a new instance with the same activity for each start; the value argument is not
        // used.
        return new LoginRouteLambda(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast and then discarded, and the new instance starts with Unit as
        // its result.
        return ((LoginRouteLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws the stored exception if the result holds a failure; otherwise it continues to the
        // collection.
        ResultKt.throwOnFailure(result);
        return AttributionUtils.collectTrackingIds(this.activity);
    }
}
