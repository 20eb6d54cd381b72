package app.feedback;

import app.checkout.CheckoutViews;
import app.conversation.ConversationViewModel;
import app.payment.PaymentState;
import app.session.SessionViews;

public final class ComposableActionWrapper implements z7.p_2 {
    public final Object state;
    public final int branch;
    public final z7.a_2 onStart;
    public final z7.a_2 onStop;
    public final k7.c_2 content;
    public final int changed;

    public ComposableActionWrapper(ConversationViewModel viewModel, z7.a_2 onStart, z7.l_2 content, z7.a_2 onStop, int changed) {
        // content holds a z7.l_2 in branch 0 and a z7.a_2 in branch 1. The casts in invoke rely on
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
    public ComposableActionWrapper(PaymentState paymentState, z7.a_2 onStart, z7.a_2 onStop, z7.a_2 content, int changed) {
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
                K0.o_2 composer = (K0.o_2) p1;
                // Bit 1 is ORed into changed in both branches before B.
                int updatedChanged = K0.b_2.B(changed | 1);
                z7.l_2 content = (z7.l_2) this.content;
                z7.a_2 onStop = this.onStop;
                SessionViews.SessionContent((ConversationViewModel) this.state, this.onStart, content, onStop, composer, updatedChanged);

                return k7.u_2.a;
            default:
                K0.o_2 paymentComposer = (K0.o_2) p1;
                int paymentChanged = K0.b_2.B(changed | 1);
                PaymentState paymentState = (PaymentState) this.state;
                z7.a_2 stopAction = this.onStop;
                z7.a_2 contentAction = (z7.a_2) this.content;
                CheckoutViews.PaymentContent(paymentState, this.onStart, stopAction, contentAction, paymentComposer, paymentChanged);

                return k7.u_2.a;
        }
    }
}
