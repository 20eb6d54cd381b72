package app.sheet;

import com.google.android.gms.internal.measurement.E1_2;

import R8.x_2;

import K0.c0_2;

import k7.u_2;

public final class EnabledStateEffect extends q7.i_2 implements z7.p_2 {
    public final boolean enabled;
    public final c0_2 state;

    /**
     * Arity 2 matches invoke, which takes a scope and a continuation.
     */
    public EnabledStateEffect(boolean enabled, c0_2 state, o7.d_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final o7.d_2 create(Object obj, o7.d_2 continuation) {
        return new EnabledStateEffect(this.enabled, this.state, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((EnabledStateEffect) create((x_2) p1, (o7.d_2) p2)).invokeSuspend(u_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        E1_2.O(obj);
        // Completes without suspending; afterwards the state holds the captured flag.
        this.state.setValue(this.enabled);
        return u_2.a;
    }
}
