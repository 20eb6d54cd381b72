package app.feedback;

import app.conversation.AudioRecordData;
import app.recorder.PlaybackViews;
import app.recorder.RecorderViews;

public final class ScreenActionLauncher implements z7.p_2 {
    public final int branch;
    public final AudioRecordData controller;
    public final z7.l_2 modifier;
    public final z7.a_2 onAction;

    /**
     * changed is accepted but unused, since both branches pass B(1).
     */
    public ScreenActionLauncher(AudioRecordData controller, z7.l_2 modifier, z7.a_2 onAction, int changed, int branch) {
        this.branch = branch;
        this.controller = controller;
        this.modifier = modifier;
        this.onAction = onAction;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int branch = this.branch;
        K0.o_2 composer = (K0.o_2) p1;

        // Branch 0 draws RecordPanel. Any other value draws PlaybackPanel with the same arguments.
        switch (branch) {
            case 0: {
                int updatedChanged = K0.b_2.B(1);
                z7.l_2 modifier = this.modifier;
                z7.a_2 onAction = this.onAction;

                RecorderViews.RecordPanel(this.controller, modifier, onAction, composer, updatedChanged);

                return k7.u_2.a;
            }
            default: {
                int updatedChanged = K0.b_2.B(1);
                z7.l_2 modifier = this.modifier;
                z7.a_2 onAction = this.onAction;

                PlaybackViews.PlaybackPanel(this.controller, modifier, onAction, composer, updatedChanged);

                return k7.u_2.a;
            }
        }
    }
}
