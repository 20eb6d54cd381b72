package app.payment;

import app.sheet.PaymentSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposes the payment sheet with the same arguments
public final class PaymentSheetLambda implements Function2 {
    /**
     * Holds the arguments given at creation, so the sheet can be called again with exactly them.
     */
    public final PaymentViewModel viewModel;
    public final boolean isVisible;
    public final Function0 action;
    public final Function1 firstCallback;
    public final Function1 secondCallback;

    public PaymentSheetLambda(PaymentViewModel viewModel, boolean isVisible, Function0 action, Function1 firstCallback,
            Function1 secondCallback, int changed) {
        this.viewModel = viewModel;
        this.isVisible = isVisible;
        this.action = action;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        K0.o_2 composerImpl = (K0.o_2) composer;
        // The changed argument of invoke is ignored. The flags always come from the constant 1.
        int flags = K0.b_2.B(1);
        Function1 first = firstCallback;
        Function1 second = secondCallback;
        // The callbacks are passed in the same order as the first call, so each one keeps its
        // role.
        PaymentSheetKt.PaymentSheet(viewModel, isVisible, action, first, second, composerImpl, flags);
        return Unit.INSTANCE;
    }
}
