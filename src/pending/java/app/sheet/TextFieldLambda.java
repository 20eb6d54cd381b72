/*
 * Function object that captures a label, a value, a hint, a visibility flag and a style. On each
 * invoke it passes them to AppHelpers.TitledCard with the composer, a flag derived from
 * changedBits and extraChanged, then returns u_2.a.
 */
package app.sheet;

import app.ui.common2.AppHelpers;

import k7.u_2;

public final class TextFieldLambda implements z7.p_2 {
    public final Integer label;
    public final String value;
    public final String hint;
    public final boolean visible;
    public final z7.a_2 style;
    public final int changedBits;
    public final int extraChanged;

    public TextFieldLambda(Integer label, String value, String hint, boolean visible, z7.a_2 style, int changedBits, int extraChanged) {
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.visible = visible;
        this.style = style;
        this.changedBits = changedBits;
        this.extraChanged = extraChanged;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        K0.o_2 currentComposer = (K0.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Only changedBits gets its lowest bit forced on, for example 2 becomes 3; extraChanged is
        // passed as stored, and the second invoke argument is not used.
        int flags = K0.b_2.B(this.changedBits | 1);
        AppHelpers.TitledCard(this.label, this.value, this.hint, this.visible, this.style, currentComposer, flags, this.extraChanged);
        return u_2.a;
    }
}
