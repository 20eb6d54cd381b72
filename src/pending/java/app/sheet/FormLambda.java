/*
 * Function object that captures fourteen values at construction. On each invoke it forwards every
 * one of them except changedBits to E1_2.e, together with the composer and a flag derived from
 * changedBits. The fields are final, so repeated invocations make the same call with the same
 * arguments apart from the composer.
 */
package app.sheet;

import com.google.android.gms.internal.measurement.E1_2;

import u0.Q_2;

import app.payment.PaymentConfig;
import app.payment.PaymentState;

import k7.u_2;

public final class FormLambda implements z7.p_2 {
    public final boolean enabled;
    public final z7.a_2 onSubmit;
    public final z7.l_2 onChange;
    public final boolean readOnly;
    public final z7.a_2 style;
    public final Q_2 modifier;
    public final PaymentState state;
    public final PaymentConfig config;
    public final boolean visible;
    public final String title;
    public final z7.l_2 onAction;
    public final z7.a_2 trailing;
    public final int changedBits;
    public final int extraChanged;

    public FormLambda(boolean enabled, z7.a_2 onSubmit, z7.l_2 onChange, boolean readOnly, z7.a_2 style, Q_2 modifier, PaymentState state, PaymentConfig config, boolean visible, String title, z7.l_2 onAction, z7.a_2 trailing, int changedBits, int extraChanged) {
        this.enabled = enabled;
        this.onSubmit = onSubmit;
        this.onChange = onChange;
        this.readOnly = readOnly;
        this.style = style;
        this.modifier = modifier;
        this.state = state;
        this.config = config;
        this.visible = visible;
        this.title = title;
        this.onAction = onAction;
        this.trailing = trailing;
        this.changedBits = changedBits;
        this.extraChanged = extraChanged;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a K0.o_2, or the cast throws ClassCastException.
        K0.o_2 currentComposer = (K0.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // The second argument's value is unused. changedBits goes to K0.b_2.B with its lowest bit
        // forced on, so 6 becomes 7 and 7 stays 7.
        int flags = K0.b_2.B(this.changedBits | 1);
        E1_2.e(this.enabled, this.onSubmit, this.onChange, this.readOnly, this.style, this.modifier, this.state, this.config, this.visible, this.title, this.onAction, this.trailing, currentComposer, flags, this.extraChanged);
        return u_2.a;
    }
}
