/*
 * Coroutine body that records one analytics event. Each run builds a JSON object whose name
 * property is the AP Failed Exit label and logs it as a POPUP_OPENED event. invoke builds a fresh
 * instance through create and runs invokeSuspend once with Unit; the class has no fields, so runs
 * share no state.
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

public final class ApFailedExitLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public ApFailedExitLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored, and arity 2 matches the two arguments that invoke
        // receives.
        return new ApFailedExitLogger(2, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ApFailedExitLogger coroutine = (ApFailedExitLogger) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        try {
            // A failed resume result is rethrown here, before any event is logged.
            ResultKt.throwOnFailure(result);
            JSONObject properties = new JSONObject();
            properties.put("name", "AP Failed Exit");
            AnalyticsLogger.logEvent(AnalyticsEvent.POPUP_OPENED, properties, 4);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // rethrow throws the caught Throwable itself, so the error leaves unchanged and this
            // outer throw is never reached.
            throw rethrow(thrown);
        }
    }

    // Lets the checked JSONException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
