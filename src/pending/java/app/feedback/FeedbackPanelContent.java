/*
 * Calls FeedbackScreens.FeedbackPanel again with the captured view model and callbacks each time
 * it is invoked with a Composer as p1. p2 is ignored.
 */
package app.feedback;

import app.conversation.ConversationViewModel;
import app.screens.FeedbackScreens;

public final class FeedbackPanelContent implements kotlin.jvm.functions.Function2 {
    public final ConversationViewModel viewModel;
    public final kotlin.jvm.functions.Function1 onAction;
    public final kotlin.jvm.functions.Function0 onSend;
    /**
     * The changed flags from construction. invoke never writes this field, so every repeated call
     * starts from the same value.
     */
    public final int changed;

    public FeedbackPanelContent(ConversationViewModel viewModel, kotlin.jvm.functions.Function1 onAction, kotlin.jvm.functions.Function0 onSend, int changed) {
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.onSend = onSend;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // Bit 1 is always ORed into changed before B, and the panel is redrawn with the same
        // captured arguments.
        int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        kotlin.jvm.functions.Function1 onAction = this.onAction;
        kotlin.jvm.functions.Function0 onSend = this.onSend;
        // The arguments follow FeedbackPanel's order: the view model, the one-argument action
        // callback, the no-argument send callback, then the composer and the flags.
        FeedbackScreens.FeedbackPanel(this.viewModel, onAction, onSend, composer, updatedChanged);

        return kotlin.Unit.INSTANCE;
    }
}
