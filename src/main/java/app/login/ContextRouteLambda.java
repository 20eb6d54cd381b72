/*
 * Coroutine body that, when started in a scope, collects tracking ids for the stored Context and
 * returns them as its result.
 */
package app.login;

import analytics.AttributionUtils;
import android.content.Context;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ContextRouteLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;

    public ContextRouteLambda(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a fresh instance bound to its own continuation; the value argument is
        // ignored.
        return new ContextRouteLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is only cast, never read; the body is then resumed with Unit as its incoming
        // result.
        return ((ContextRouteLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown here, before any ids are collected.
        ResultKt.throwOnFailure(result);
        return AttributionUtils.collectTrackingIds(this.context);
    }
}
