package app.feedback;

import com.google.android.gms.internal.measurement.i2_2;

import java.util.List;

import app.conversation.ConversationViewModel;

public final class FeedbackInputField implements z7.p_2 {
    public final ConversationViewModel viewModel;
    public final String text;
    public final String hint;
    public final List options;
    public final z7.a_2 onValueChange;
    public final z7.a_2 onSend;
    public final int changed;

    public FeedbackInputField(ConversationViewModel viewModel, String text, String hint, List options, z7.a_2 onValueChange, z7.a_2 onSend, int changed) {
        this.viewModel = viewModel;
        this.text = text;
        this.hint = hint;
        this.options = options;
        this.onValueChange = onValueChange;
        this.onSend = onSend;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        K0.o_2 composer = (K0.o_2) p1;
        // Bit 1 is always ORed into changed before B.
        int updatedChanged = K0.b_2.B(changed | 1);
        String hint = this.hint;
        z7.a_2 onValueChange = this.onValueChange;
        z7.a_2 onSend = this.onSend;
        // Every captured field is passed on unchanged to i2_2.a.
        i2_2.a(this.viewModel, this.text, hint, this.options, onValueChange, onSend, composer, updatedChanged);
        return k7.u_2.a;
    }
}
