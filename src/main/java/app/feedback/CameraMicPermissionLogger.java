package app.feedback;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;


import org.json.JSONObject;

public final class CameraMicPermissionLogger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public CameraMicPermissionLogger(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // Each run gets a fresh instance; this logger captures no state.
        return new CameraMicPermissionLogger(2, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CameraMicPermissionLogger coroutine = (CameraMicPermissionLogger) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so one call finishes it and unit is returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            JSONObject properties = new JSONObject();
            properties.put("name", "Camera & Mic Permission");
            // Sends one POPUP_OPENED event with name "Camera & Mic Permission".
            AnalyticsLogger.logEvent(AnalyticsEvent.POPUP_OPENED, properties, 4);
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
