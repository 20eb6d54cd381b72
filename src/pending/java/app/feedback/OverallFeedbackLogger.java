package app.feedback;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import com.google.android.gms.internal.measurement.E1_2;

import org.json.JSONObject;

public final class OverallFeedbackLogger extends q7.i_2 implements z7.p_2 {
    public OverallFeedbackLogger(int arity, o7.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public o7.d_2 create(Object obj, o7.d_2 completion) {
        // Each run gets a fresh instance; this logger captures no state.
        return new OverallFeedbackLogger(2, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        OverallFeedbackLogger create = (OverallFeedbackLogger) create((R8.x_2) p1, (o7.d_2) p2);
        k7.u_2 single = k7.u_2.a;
        // The body never suspends, so one call runs it to the end.
        create.invokeSuspend(single);
        return single;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        try {
            p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
            E1_2.O(obj);
            JSONObject properties = new JSONObject();
            properties.put("page", "Overall Feedback");
            // Logs CLASS_END_FEEDBACK_SHOWN for page "Overall Feedback".
            AnalyticsLogger.logEvent(AnalyticsEvent.CLASS_END_FEEDBACK_SHOWN, properties, 4);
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
