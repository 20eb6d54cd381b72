/*
 * Coroutine body that logs a single POPUP_OPENED analytics event whose name property is the camera
 * and mic permission label. invoke makes a new instance through create and runs its invokeSuspend
 * once with Unit. The class holds no fields, so repeated launches share nothing.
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

public final class CameraMicPermissionLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public CameraMicPermissionLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The value argument is not used, because this body captures nothing; 2 is the arity for
        // invoke's scope and continuation.
        return new CameraMicPermissionLogger(2, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        CameraMicPermissionLogger coroutine = (CameraMicPermissionLogger) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        try {
            // If the coroutine was resumed with a failure, that failure is thrown before the JSON
            // is built.
            ResultKt.throwOnFailure(result);
            JSONObject properties = new JSONObject();
            properties.put("name", "Camera & Mic Permission");
            AnalyticsLogger.logEvent(AnalyticsEvent.POPUP_OPENED, properties, 4);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The original Throwable, JSON errors included, propagates as is through rethrow.
            throw rethrow(thrown);
        }
    }

    // Lets the checked JSONException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
