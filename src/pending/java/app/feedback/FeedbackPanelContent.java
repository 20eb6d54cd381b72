package app.feedback;

import app.conversation.ConversationViewModel;
import app.screens.FeedbackScreens;

public final class FeedbackPanelContent implements z7.p_2 {
    public final ConversationViewModel viewModel;
    public final z7.l_2 onAction;
    public final z7.a_2 onSend;
    public final int changed;

    public FeedbackPanelContent(ConversationViewModel viewModel, z7.l_2 onAction, z7.a_2 onSend, int changed) {
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.onSend = onSend;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        K0.o_2 composer = (K0.o_2) p1;
        // Bit 1 is always ORed into changed before B, and the panel is redrawn with the same
        // captured arguments.
        int updatedChanged = K0.b_2.B(changed | 1);
        z7.l_2 onAction = this.onAction;
        z7.a_2 onSend = this.onSend;
        FeedbackScreens.FeedbackPanel(this.viewModel, onAction, onSend, composer, updatedChanged);

        return k7.u_2.a;
    }
}
