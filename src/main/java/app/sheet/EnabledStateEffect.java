/*
 * Coroutine body that copies a fixed boolean into a Compose MutableState when it runs. invoke
 * builds a fresh instance through create for each start and then runs invokeSuspend once. There is
 * no suspension point, so the write finishes in that first step.
 */
package app.sheet;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class EnabledStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final MutableState state;

    public EnabledStateEffect(boolean enabled, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the captured flag and state carry over to the new
        // instance.
        return new EnabledStateEffect(this.enabled, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EnabledStateEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.state.setValue(this.enabled);
        return Unit.INSTANCE;
    }
}
