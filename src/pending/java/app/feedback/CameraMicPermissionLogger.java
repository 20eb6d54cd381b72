package app.feedback;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import com.google.android.gms.internal.measurement.E1_2;

import org.json.JSONObject;

public final class CameraMicPermissionLogger extends q7.i_2 implements z7.p_2 {
    public CameraMicPermissionLogger(int arity, o7.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public o7.d_2 create(Object obj, o7.d_2 completion) {
        // Each run gets a fresh instance; this logger captures no state.
        return new CameraMicPermissionLogger(2, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CameraMicPermissionLogger create = (CameraMicPermissionLogger) create((R8.x_2) p1, (o7.d_2) p2);
        k7.u_2 single = k7.u_2.a;
        // The body never suspends, so one call finishes it and unit is returned.
        create.invokeSuspend(single);
        return single;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        try {
            p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
            E1_2.O(obj);
            JSONObject properties = new JSONObject();
            properties.put("name", "Camera & Mic Permission");
            // Sends one POPUP_OPENED event with name "Camera & Mic Permission".
            AnalyticsLogger.logEvent(AnalyticsEvent.POPUP_OPENED, properties, 4);
            return k7.u_2.a;
        } catch (Throwable thrown) {
            // Any throwable, including a checked JSONException, passes through unchanged.
            throw rethrow(thrown);
        }
    }

    // Lets the checked JSONException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
