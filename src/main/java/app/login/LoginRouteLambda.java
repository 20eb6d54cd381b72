package app.login;

import analytics.AttributionUtils;
import com.alvavia.student.pages.login.LoginActivity;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that hands the captured login activity to AttributionUtils.collectTrackingIds.
 * The result of that call is the lambda's result.
 */
public final class LoginRouteLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LoginActivity $fallbackDialingCode;

    public LoginRouteLambda(LoginActivity loginActivity, Continuation continuation) {
        super(2, continuation);
        this.$fallbackDialingCode = loginActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginRouteLambda(this.$fallbackDialingCode, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so every run has its own
        // continuation.
        return ((LoginRouteLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return AttributionUtils.collectTrackingIds(this.$fallbackDialingCode);
    }
}
