package app.payment;


import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable for the back button of the payment screen. Its click action combines paymentConfig, state, the
 * click callback and showPlan.
 */
public final class PaymentContentLambda implements Function2<Object, Object, Object> {
    public final PaymentConfig paymentConfig;
    public final PaymentState state;
    public final Function0 onClick;
    public final MutableState showPlan;

    public PaymentContentLambda(PaymentConfig paymentConfig, PaymentState state, Function0 onClick, MutableState showPlan) {
        this.paymentConfig = paymentConfig;
        this.state = state;
        this.onClick = onClick;
        this.showPlan = showPlan;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Back button whose click action is rebuilt when its inputs change
            composerImpl.startReplaceGroup(514652922);
            boolean changedPlan = composerImpl.changed(paymentConfig);
            // The checks are joined with | so all three run on every pass.
            boolean changedState = changedPlan | composerImpl.changedInstance(state);
            boolean changedAny = changedState | composerImpl.changed(onClick);
            Object remembered = composerImpl.rememberedValue();
            if (changedAny || remembered == Composer.Companion.getEmpty()) {
                // showPlan is not among the checks, so a new holder alone does not rebuild the
                // action. The stored action keeps the holder it was built with.
                remembered = new app.media.ActionCallback(paymentConfig, state, onClick, showPlan);
                composerImpl.updateRememberedValue(remembered);
            }
            Function0 action = (Function0) remembered;
            composerImpl.endReplaceGroup();
            // The icon comes from the shared lambda built once in PaymentComposables.
            IconButtonKt.IconButton(action, null, false, null, null, (Function2) PaymentComposables.backIconLambda, composerImpl, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}
