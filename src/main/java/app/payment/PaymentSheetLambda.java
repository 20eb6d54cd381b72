/*
 * Stores the five PaymentSheet arguments and calls PaymentSheet again with them and the given
 * composer each time it is invoked.
 */
package app.payment;

import app.sheet.PaymentSheetKt;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposes the payment sheet with the same arguments
public final class PaymentSheetLambda implements Function2<Object, Object, Object> {
    public final PaymentViewModel viewModel;
    public final boolean isVisible;
    public final Function0 onBack;
    public final Function1 onMethodSelected;
    public final Function1 onWebView;

    public PaymentSheetLambda(PaymentViewModel viewModel, boolean isVisible, Function0 onBack, Function1 onMethodSelected,
            Function1 onWebView, int changed) {
        this.viewModel = viewModel;
        this.isVisible = isVisible;
        this.onBack = onBack;
        this.onMethodSelected = onMethodSelected;
        this.onWebView = onWebView;
    }

    /**
     * Unlike the other bodies here, it has no skip check, so each invocation runs PaymentSheet.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        // The flags come from the constant 1 through updateChangedFlags, not from the changed
        // argument, so every call passes the same flags.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        PaymentSheetKt.PaymentSheet(viewModel, isVisible, onBack, onMethodSelected, onWebView, composerImpl, flags);
        return Unit.INSTANCE;
    }
}
