/*
 * Stores the modifier, style, onClick and two flags for one android.support.v4.media.session.a_2.d
 * call so that invoke can repeat it with the composer it is passed. All fields are final and set
 * at construction, so repeated invocations pass identical arguments apart from the composer and
 * flags.
 */
package app.sheet;

import u0.Q_2;

import k7.u_2;

public final class StyledActionLambda implements z7.p_2 {
    public final Q_2 modifier;
    public final z7.a_2 style;
    public final z7.l_2 onClick;
    public final boolean enabled;
    public final boolean loading;
    public final int changedBits;

    public StyledActionLambda(Q_2 modifier, z7.a_2 style, z7.l_2 onClick, boolean enabled, boolean loading, int changedBits) {
        this.modifier = modifier;
        this.style = style;
        this.onClick = onClick;
        this.enabled = enabled;
        this.loading = loading;
        this.changedBits = changedBits;
    }

    /**
     * Repeats the call with the captured arguments; the Integer argument is unboxed but never
     * used, and changedBits | 1 always has bit 0 set.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument of any other type fails here with ClassCastException, so the delegated
        // call is never reached.
        K0.o_2 currentComposer = (K0.o_2) composerArg;
        ((Integer) changedArg).intValue();
        int flags = K0.b_2.B(this.changedBits | 1);
        android.support.v4.media.session.a_2.d(this.modifier, this.style, this.onClick, this.enabled, this.loading, currentComposer, flags);
        return u_2.a;
    }
}
