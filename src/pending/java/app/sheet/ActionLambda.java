/*
 * Keeps the arguments of one M1_2.c call in final fields so that invoke can repeat that call with
 * whatever composer it is handed. The second invoke argument must be an Integer, but its value is
 * ignored.
 */
package app.sheet;

import com.google.android.gms.internal.measurement.M1_2;

import k7.u_2;

public final class ActionLambda implements z7.p_2 {
    public final String title;
    public final Integer icon;
    public final String subtitle;
    public final String label;
    public final z7.l_2 onClick;
    public final int changedBits;

    public ActionLambda(String title, Integer icon, String subtitle, String label, z7.l_2 onClick, int changedBits) {
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.label = label;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    /**
     * Repeats M1_2.c with the captured title, icon, subtitle, label and onClick; bit 0 of
     * changedBits is forced on first.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        K0.o_2 currentComposer = (K0.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // For example, a changedBits of 6 becomes 7 before K0.b_2.B, while an odd value such as 5
        // is left unchanged.
        int flags = K0.b_2.B(this.changedBits | 1);
        M1_2.c(this.title, this.icon, this.subtitle, this.label, this.onClick, currentComposer, flags);
        return u_2.a;
    }
}
