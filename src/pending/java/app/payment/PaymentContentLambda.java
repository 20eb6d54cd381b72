package app.payment;

import app.action.BackClickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable for the back button of the payment screen. Its click action combines plan, state, the
 * click callback and stateHolder.
 */
public final class PaymentContentLambda implements Function2 {
    public final PaymentConfig plan;
    public final PaymentState state;
    public final Function0 onClick;
    public final K0.c0_2 stateHolder;

    public PaymentContentLambda(PaymentConfig plan, PaymentState state, Function0 onClick, K0.c0_2 stateHolder) {
        this.plan = plan;
        this.state = state;
        this.onClick = onClick;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        K0.o_2 composerImpl = (K0.o_2) composer;
        if ((((Number) changed).intValue() & 3) == 2 && composerImpl.x()) {
            composerImpl.N();
        } else {
            // Back button whose click action is rebuilt when its inputs change
            composerImpl.S(514652922);
            PaymentConfig config = plan;
            boolean changedPlan = composerImpl.g(config);
            PaymentState paymentState = state;
            // The checks are joined with | so all three run on every pass.
            boolean changedState = changedPlan | composerImpl.i(paymentState);
            Function0 click = onClick;
            boolean changedAny = changedState | composerImpl.g(click);
            Object remembered = composerImpl.H();
            if (changedAny || remembered == K0.k_2.a) {
                // stateHolder is not among the checks, so a new holder alone does not rebuild the
                // action. The stored action keeps the holder it was built with.
                remembered = new BackClickAction(config, paymentState, click, stateHolder);
                composerImpl.d0(remembered);
            }
            Function0 action = (Function0) remembered;
            composerImpl.p(false);
            // The icon comes from the shared lambda built once in PaymentComposables.
            H0.d0_2.e(action, null, false, null, PaymentComposables.backIconLambda, composerImpl, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}
