/*
 * Calls one of two recorder composables with the same captured AudioRecordData and callbacks.
 * Branch 0 calls RecorderViews.RecordPanel and any other branch calls PlaybackViews.PlaybackPanel.
 * The branch comes straight from the caller, so the constructor accepts any int. invoke reads p1
 * as the Composer, ignores p2, and passes flags computed from the constant 1.
 */
package app.feedback;

import app.conversation.AudioRecordData;
import app.recorder.PlaybackViews;
import app.recorder.RecorderViews;

public final class ScreenActionLauncher implements kotlin.jvm.functions.Function2 {
    /**
     * Selector supplied by the caller. Negative or large values, such as -1 or 7, both pick the
     * playback panel.
     */
    public final int branch;
    public final AudioRecordData controller;
    public final kotlin.jvm.functions.Function1 modifier;
    public final kotlin.jvm.functions.Function0 onAction;

    /**
     * changed is accepted but unused, since both branches pass updateChangedFlags(1).
     */
    public ScreenActionLauncher(AudioRecordData controller, kotlin.jvm.functions.Function1 modifier, kotlin.jvm.functions.Function0 onAction, int changed, int branch) {
        this.branch = branch;
        this.controller = controller;
        this.modifier = modifier;
        this.onAction = onAction;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int branch = this.branch;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;

        // Branch 0 draws RecordPanel. Any other value draws PlaybackPanel with the same arguments.
        switch (branch) {
            case 0: {
                int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                kotlin.jvm.functions.Function1 modifier = this.modifier;
                kotlin.jvm.functions.Function0 onAction = this.onAction;

                RecorderViews.RecordPanel(this.controller, modifier, onAction, composer, updatedChanged);

                return kotlin.Unit.INSTANCE;
            }
            default: {
                int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                kotlin.jvm.functions.Function1 modifier = this.modifier;
                kotlin.jvm.functions.Function0 onAction = this.onAction;

                // This uses the same argument order as the record branch, so both panels take an
                // AudioRecordData, a Function1, a Function0, a Composer and an int.
                PlaybackViews.PlaybackPanel(this.controller, modifier, onAction, composer, updatedChanged);

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
