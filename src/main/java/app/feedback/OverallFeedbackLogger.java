/*
 * Coroutine body that logs a CLASS_END_FEEDBACK_SHOWN analytics event whose page property is the
 * Overall Feedback label. invoke creates a new instance with create and runs invokeSuspend once
 * with Unit, which never suspends and returns Unit. No fields are held, so every launch is
 * independent.
 */
package app.feedback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;


import org.json.JSONObject;

public final class OverallFeedbackLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public OverallFeedbackLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Nothing is captured, so the incoming value is dropped and only the completion is passed
        // on.
        return new OverallFeedbackLogger(2, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        OverallFeedbackLogger coroutine = (OverallFeedbackLogger) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        try {
            // A failure carried in the resume result is thrown before the event is logged.
            ResultKt.throwOnFailure(result);
            JSONObject properties = new JSONObject();
            properties.put("page", "Overall Feedback");
            AnalyticsLogger.logEvent(AnalyticsEvent.CLASS_END_FEEDBACK_SHOWN, properties, 4);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any Throwable, including a checked JSON error, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    // Lets the checked JSONException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
