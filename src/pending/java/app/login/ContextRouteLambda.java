package app.login;

import analytics.AttributionUtils;
import android.content.Context;
import com.google.android.gms.internal.measurement.E1_2;
import R8.x_2;

/**
 * This matches LoginRouteLambda but takes any Context, so tracking ids can be collected outside
 * the login activity.
 */
public final class ContextRouteLambda extends q7.i_2 implements z7.p_2 {
    public final Context $context;

    public ContextRouteLambda(Context context, o7.d_2 continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final o7.d_2 create(Object obj, o7.d_2 continuation) {
        return new ContextRouteLambda(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextRouteLambda) create((x_2) obj, (o7.d_2) obj2)).invokeSuspend(k7.u_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
        E1_2.O(obj);
        return AttributionUtils.collectTrackingIds(this.$context);
    }
}
