/*
 * Keeps the arguments of one i2_2.a call: a view model, text, hint, option list and two callbacks.
 * Each time it is invoked with a Composer as p1, it makes that call again and ignores p2. The
 * flags are recomputed from the stored changed value on every call, so repeated invocations pass
 * identical arguments.
 */
package app.feedback;

import com.google.android.gms.internal.measurement.i2_2;

import java.util.List;

import app.conversation.ConversationViewModel;

public final class FeedbackInputField implements kotlin.jvm.functions.Function2 {
    public final ConversationViewModel viewModel;
    public final String text;
    public final String hint;
    public final List options;
    public final kotlin.jvm.functions.Function0 onValueChange;
    public final kotlin.jvm.functions.Function0 onSend;
    /**
     * Stored once and never changed. Every invoke computes updatedChanged from it afresh.
     */
    public final int changed;

    public FeedbackInputField(ConversationViewModel viewModel, String text, String hint, List options, kotlin.jvm.functions.Function0 onValueChange, kotlin.jvm.functions.Function0 onSend, int changed) {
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
        // p1 must be a Composer, or this cast throws ClassCastException.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // Bit 1 is always ORed into changed before updateChangedFlags.
        int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        String hint = this.hint;
        kotlin.jvm.functions.Function0 onValueChange = this.onValueChange;
        kotlin.jvm.functions.Function0 onSend = this.onSend;
        // Every captured field is passed on unchanged to i2_2.a.
        i2_2.a(this.viewModel, this.text, hint, this.options, onValueChange, onSend, composer, updatedChanged);
        return kotlin.Unit.INSTANCE;
    }
}
