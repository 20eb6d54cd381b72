/*
 * Function object that stores a modifier, two booleans and changedBits. On each invoke it passes
 * the first three, the composer and a flag derived from changedBits to g_2.c.
 */
package app.sheet;

import u0.Q_2;

import J.g_2;

import k7.u_2;

public final class ModifierLambda implements z7.p_2 {
    public final Q_2 modifier;
    public final boolean enabled;
    public final boolean active;
    public final int changedBits;

    public ModifierLambda(Q_2 modifier, boolean enabled, boolean active, int changedBits) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.active = active;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        K0.o_2 currentComposer = (K0.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // changedBits | 1 sets the lowest bit before K0.b_2.B, so 4 becomes 5.
        int flags = K0.b_2.B(this.changedBits | 1);
        g_2.c(this.modifier, this.enabled, this.active, currentComposer, flags);
        return u_2.a;
    }
}
