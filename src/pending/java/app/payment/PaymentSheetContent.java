package app.payment;

import app.common.NavigationIconContent;

import com.alvavia.student.pages.payment.PaymentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One class for two composables, chosen by variant: 0 for the activity screen, 1 for a top bar.
 * The constructor used sets variant and decides whether target holds an activity or a back
 * callback.
 */
public final class PaymentSheetContent implements Function2 {
    public final int variant;
    public final Object target;
    public final String text;
    public final boolean flag;

    public PaymentSheetContent(PaymentActivity activity, String text, boolean flag) {
        variant = 0;
        target = activity;
        this.text = text;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        Object receiver = target;
        String title = text;
        boolean enabled = flag;
        switch (this.variant) {
            case 0:
                {
                    // Screen content of the payment activity
                    K0.o_2 composerImpl = (K0.o_2) composer;
                    if ((3 & ((Number) changed).intValue()) == 2 && composerImpl.x()) {
                        composerImpl.N();
                    } else {
                        int stable = PaymentActivity.$stable;
                        PaymentActivity activity = (PaymentActivity) receiver;
                        // Both flows are read as state here, so a new value from either one
                        // recomposes this screen.
                        PaymentConfig config = (PaymentConfig) K0.b_2.k(activity.getViewModel().transactionStateFlow, composerImpl, 0).getValue();
                        PaymentState state = (PaymentState) K0.b_2.k(activity.getViewModel().uiStateFlow, composerImpl, 0).getValue();
                        composerImpl.S(20841852);
                        // Bitwise OR instead of || means all four checks always run, not just
                        // those before the first change.
                        boolean changedAny = composerImpl.g(config) | composerImpl.i(state) | composerImpl.i(activity) | composerImpl.g(title);
                        Object remembered = composerImpl.H();
                        if (changedAny || remembered == K0.k_2.a) {
                            // Rebuilt whenever config, state, activity or title changes. The text
                            // it receives is the same value as title.
                            PaymentStateHandler handler = new PaymentStateHandler(config, state, activity, text, null);
                            composerImpl.d0(handler);
                            remembered = handler;
                        }
                        Function2 effect = (Function2) remembered;
                        composerImpl.p(false);
                        K0.b_2.f(composerImpl, config, effect);
                        I.g_2.a(S0.g_2.d(2139643855, new PaymentScreenContent(activity, enabled), composerImpl), composerImpl, 6);
                    }
                    return unit;
                }
            default:
                {
                    // Top bar with the title and a back navigation icon, shown only when enabled
                    K0.o_2 composerImpl = (K0.o_2) composer;
                    if ((((Number) changed).intValue() & 3) == 2 && composerImpl.x()) {
                        composerImpl.N();
                    } else if (enabled) {
                        // When enabled is false, this branch draws nothing. A null title still
                        // shows a default name through TextContent variant 1.
                        H0.j_2.b(S0.g_2.d(-136366950, new TextContent(title, 1), composerImpl), null,
                                S0.g_2.d(-1842496552, new NavigationIconContent((Function0) receiver, 3), composerImpl), null, 0.0F, null, null, composerImpl, 390,
                                250);
                    }
                    return unit;
                }
        }
    }

    public PaymentSheetContent(boolean flag, String text, Function0 onBack) {
        variant = 1;
        this.flag = flag;
        this.text = text;
        // In this variant, target must be a Function0, because it is cast back to one when the
        // navigation icon is built.
        target = onBack;
    }
}
