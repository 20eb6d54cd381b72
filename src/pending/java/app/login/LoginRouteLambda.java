package app.login;

import analytics.AttributionUtils;
import com.alvavia.student.pages.login.LoginActivity;
import com.google.android.gms.internal.measurement.E1_2;
import R8.x_2;

/**
 * Suspend lambda that hands the captured login activity to AttributionUtils.collectTrackingIds.
 * The result of that call is the lambda's result.
 */
public final class LoginRouteLambda extends q7.i_2 implements z7.p_2 {
    public final LoginActivity $fallbackDialingCode;

    public LoginRouteLambda(LoginActivity loginActivity, o7.d_2 continuation) {
        super(2, continuation);
        this.$fallbackDialingCode = loginActivity;
    }

    @Override
    public final o7.d_2 create(Object obj, o7.d_2 continuation) {
        return new LoginRouteLambda(this.$fallbackDialingCode, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so every run has its own
        // continuation.
        return ((LoginRouteLambda) create((x_2) obj, (o7.d_2) obj2)).invokeSuspend(k7.u_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
        E1_2.O(obj);
        return AttributionUtils.collectTrackingIds(this.$fallbackDialingCode);
    }
}
