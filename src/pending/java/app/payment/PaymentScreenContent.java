package app.payment;

import K0.X_2;

import app.sheet.PaymentSheetKt;

import com.alvavia.student.pages.payment.PaymentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable body that renders the payment sheet for one activity and passes the visibility flag
 * through unchanged.
 */
public final class PaymentScreenContent implements Function2 {
    public final PaymentActivity activity;
    public final boolean isVisible;

    public PaymentScreenContent(PaymentActivity activity, boolean isVisible) {
        this.activity = activity;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        K0.o_2 composerImpl = (K0.o_2) composer;
        if ((((Number) changed).intValue() & 3) == 2 && composerImpl.x()) {
            composerImpl.N();
        } else {
            int stable = PaymentActivity.$stable;
            PaymentActivity activity = this.activity;
            PaymentViewModel viewModel = activity.getViewModel();
            // Each callback is remembered and rebuilt only when the activity changes
            composerImpl.S(942226738);
            boolean changedActivity = composerImpl.i(activity);
            Object remembered = composerImpl.H();
            X_2 empty = K0.k_2.a;
            // The empty-marker check covers the first composition, when nothing is stored yet.
            // After that the stored action is reused until the activity differs.
            if (changedActivity || remembered == empty) {
                remembered = new O8.o_2(6, activity);
                composerImpl.d0(remembered);
            }
            Function0 action = (Function0) remembered;
            composerImpl.p(false);
            composerImpl.S(942227818);
            boolean changedActivity1 = composerImpl.i(activity);
            Object remembered1 = composerImpl.H();
            if (changedActivity1 || remembered1 == empty) {
                // The index selects the callback: 0 and 1 are distinct handlers, and swapping them
                // swaps what the sheet calls for each.
                remembered1 = new PaymentCallback(activity, 0);
                composerImpl.d0(remembered1);
            }
            Function1 firstCallback = (Function1) remembered1;
            composerImpl.p(false);
            composerImpl.S(942229621);
            boolean changedActivity2 = composerImpl.i(activity);
            Object remembered2 = composerImpl.H();
            if (changedActivity2 || remembered2 == empty) {
                remembered2 = new PaymentCallback(activity, 1);
                composerImpl.d0(remembered2);
            }
            Function1 secondCallback = (Function1) remembered2;
            composerImpl.p(false);
            // All three callbacks come from the groups above, so they change only when the
            // activity changes.
            PaymentSheetKt.PaymentSheet(viewModel, isVisible, action, firstCallback, secondCallback, composerImpl, 0);
        }
        return Unit.INSTANCE;
    }
}
