/*
 * Holds the arguments of one of two composable calls and makes that call again whenever it is
 * invoked with a Composer. The constructor chosen sets branch. Branch 0 keeps a
 * ConversationViewModel and a one-argument content callback for SessionViews.SessionContent.
 * Branch 1 keeps a PaymentState and a no-argument content callback for
 * CheckoutViews.PaymentContent. invoke reads p1 as the Composer, ignores p2, and passes the stored
 * state, the callbacks and freshly derived flags in each target's own parameter order.
 */
package app.feedback;

import app.checkout.CheckoutViews;
import app.conversation.ConversationViewModel;
import app.payment.PaymentState;
import app.session.SessionViews;

public final class ComposableActionWrapper implements kotlin.jvm.functions.Function2 {
    public final Object state;
    /**
     * Final and set only by the constructors, to 0 or 1. The default case in invoke therefore
     * always means branch 1.
     */
    public final int branch;
    public final kotlin.jvm.functions.Function0 onStart;
    public final kotlin.jvm.functions.Function0 onStop;
    /**
     * Typed as kotlin.Function so it can hold either callback arity. invoke casts it back to
     * Function1 or Function0 according to branch.
     */
    public final kotlin.Function content;
    /**
     * The changed bits given at construction. invoke never writes this field, so every call
     * derives its flags from the same starting value.
     */
    public final int changed;

    public ComposableActionWrapper(ConversationViewModel viewModel, kotlin.jvm.functions.Function0 onStart, kotlin.jvm.functions.Function1 content, kotlin.jvm.functions.Function0 onStop, int changed) {
        // content holds a kotlin.jvm.functions.Function1 in branch 0 and a kotlin.jvm.functions.Function0 in branch 1. The casts in invoke rely on
        // the constructor used.
        this.branch = 0;
        this.state = viewModel;
        this.onStart = onStart;
        this.content = content;
        this.onStop = onStop;
        this.changed = changed;
    }

    /**
     * The argument order differs from the first constructor, here onStop before content. Swapping
     * them compiles but mixes up the callbacks.
     */
    public ComposableActionWrapper(PaymentState paymentState, kotlin.jvm.functions.Function0 onStart, kotlin.jvm.functions.Function0 onStop, kotlin.jvm.functions.Function0 content, int changed) {
        this.branch = 1;
        this.state = paymentState;
        this.onStart = onStart;
        this.onStop = onStop;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.branch) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                // Bit 1 is ORed into changed in both branches before updateChangedFlags.
                int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                kotlin.jvm.functions.Function1 content = (kotlin.jvm.functions.Function1) this.content;
                kotlin.jvm.functions.Function0 onStop = this.onStop;
                SessionViews.SessionContent((ConversationViewModel) this.state, this.onStart, content, onStop, composer, updatedChanged);

                return kotlin.Unit.INSTANCE;
            // Reached only with branch 1. If state held something other than a PaymentState, or
            // content were not a Function0, these casts would throw ClassCastException.
            default:
                androidx.compose.runtime.Composer paymentComposer = (androidx.compose.runtime.Composer) p1;
                int paymentChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                PaymentState paymentState = (PaymentState) this.state;
                kotlin.jvm.functions.Function0 stopAction = this.onStop;
                kotlin.jvm.functions.Function0 contentAction = (kotlin.jvm.functions.Function0) this.content;
                // Here onStop comes before content in the call, matching PaymentContent's
                // parameter order rather than SessionContent's.
                CheckoutViews.PaymentContent(paymentState, this.onStart, stopAction, contentAction, paymentComposer, paymentChanged);

                return kotlin.Unit.INSTANCE;
        }
    }
}
