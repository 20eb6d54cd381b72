package app.feedback;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;


import org.json.JSONObject;

public final class OverallFeedbackLogger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public OverallFeedbackLogger(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // Each run gets a fresh instance; this logger captures no state.
        return new OverallFeedbackLogger(2, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        OverallFeedbackLogger coroutine = (OverallFeedbackLogger) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so one call runs it to the end.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            JSONObject properties = new JSONObject();
            properties.put("page", "Overall Feedback");
            // Logs CLASS_END_FEEDBACK_SHOWN for page "Overall Feedback".
            AnalyticsLogger.logEvent(AnalyticsEvent.CLASS_END_FEEDBACK_SHOWN, properties, 4);
            return kotlin.Unit.INSTANCE;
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
