/*
 * Composable body of the payment screen. It gets the view model from the activity, builds three
 * callbacks bound to the activity, and passes them to PaymentSheet with the visibility flag. Each
 * callback lives in its own replace group, so the three remembered slots stay apart and each one
 * compares the activity on its own. On the first composition every slot holds the empty sentinel,
 * so all three callbacks are built. Later passes reuse them while the activity instance stays the
 * same.
 */
package app.payment;

import androidx.compose.runtime.Composer;
import app.task.TaskRunner;

import app.sheet.PaymentSheetKt;

import com.alvavia.student.pages.payment.PaymentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaymentScreenContent implements Function2<Object, Object, Object> {
    public final PaymentActivity activity;
    public final boolean isVisible;

    public PaymentScreenContent(PaymentActivity activity, boolean isVisible) {
        this.activity = activity;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        // When the low two bits of changed equal 2 and the composer allows skipping, the whole
        // body is skipped, callback building included.
        if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            PaymentActivity activity = this.activity;
            PaymentViewModel viewModel = activity.getPaymentViewModel();
            // Each callback is remembered and rebuilt only when the activity changes
            composerImpl.startReplaceGroup(942226738);
            boolean changedActivity = composerImpl.changedInstance(activity);
            Object remembered = composerImpl.rememberedValue();
            // The empty sentinel is read once and used by all three groups.
            Object empty = Composer.Companion.getEmpty();
            if (changedActivity || remembered == empty) {
                // Back action built on the activity; it becomes the onBack argument of
                // PaymentSheet.
                remembered = new TaskRunner(6, activity);
                composerImpl.updateRememberedValue(remembered);
            }
            Function0 onBack = (Function0) remembered;
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(942227818);
            boolean changedActivityForMethod = composerImpl.changedInstance(activity);
            Object rememberedMethod = composerImpl.rememberedValue();
            if (changedActivityForMethod || rememberedMethod == empty) {
                // The same callback class is used for the web view below; only the first
                // constructor argument, 0 here and 1 there, tells the two apart.
                rememberedMethod = new PaymentCallback(0, activity);
                composerImpl.updateRememberedValue(rememberedMethod);
            }
            Function1 onMethodSelected = (Function1) rememberedMethod;
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(942229621);
            boolean changedActivityForWebView = composerImpl.changedInstance(activity);
            Object rememberedWebView = composerImpl.rememberedValue();
            if (changedActivityForWebView || rememberedWebView == empty) {
                rememberedWebView = new PaymentCallback(1, activity);
                composerImpl.updateRememberedValue(rememberedWebView);
            }
            Function1 onWebView = (Function1) rememberedWebView;
            composerImpl.endReplaceGroup();
            PaymentSheetKt.PaymentSheet(viewModel, isVisible, onBack, onMethodSelected, onWebView, composerImpl, 0);
        }
        return Unit.INSTANCE;
    }
}
