package app.feedback;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import com.google.android.gms.internal.measurement.E1_2;

import org.json.JSONObject;

public final class ApFailedExitLogger extends q7.i_2 implements z7.p_2 {
    public ApFailedExitLogger(int arity, o7.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public o7.d_2 create(Object obj, o7.d_2 completion) {
        // Each run gets a fresh instance. The object argument is ignored because this logger
        // captures nothing.
        return new ApFailedExitLogger(2, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ApFailedExitLogger create = (ApFailedExitLogger) create((R8.x_2) p1, (o7.d_2) p2);
        k7.u_2 single = k7.u_2.a;
        // Runs the body once and at once. The body never suspends, so unit is returned regardless.
        create.invokeSuspend(single);
        return single;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        try {
            p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
            E1_2.O(obj);
            JSONObject properties = new JSONObject();
            properties.put("name", "AP Failed Exit");
            // Sends one POPUP_OPENED event with name "AP Failed Exit".
            AnalyticsLogger.logEvent(AnalyticsEvent.POPUP_OPENED, properties, 4);
            return k7.u_2.a;
        } catch (Throwable thrown) {
            // Any throwable, including a checked JSONException, leaves unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    // Lets the checked JSONException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
