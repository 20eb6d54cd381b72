/*
 * One composable body class with two modes, picked by the constructor: variant 0 holds the payment
 * activity and renders its whole screen, and variant 1 holds a back callback and renders the top
 * bar. Variant 0 collects the transaction and UI state flows as Compose state, remembers a
 * PaymentStateHandler built from them, launches it as an effect and then draws
 * PaymentScreenContent inside the app theme. The shared fields mean different things per variant:
 * target is either the activity or the callback, and showBack is either the screen's visibility
 * flag or the bar's on switch.
 */
package app.payment;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.alvavia.student.pages.payment.PaymentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentSheetContent implements Function2<Object, Object, Object> {
    public final int variant;
    public final Object target;
    public final String text;
    public final boolean showBack;

    public PaymentSheetContent(PaymentActivity activity, String text, boolean showBack) {
        variant = 0;
        target = activity;
        this.text = text;
        this.showBack = showBack;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        Object receiver = target;
        String title = text;
        boolean enabled = showBack;
        // Any variant other than 0 takes the top bar branch.
        switch (this.variant) {
            case 0:
                {
                    // Screen content of the payment activity
                    Composer composerImpl = (Composer) composer;
                    if ((3 & ((Number) changed).intValue()) == 2 && composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        PaymentActivity activity = (PaymentActivity) receiver;
                        // collectAsState subscribes during composition, so a new emission on
                        // either flow recomposes this body with the latest value.
                        PaymentConfig config = (PaymentConfig) SnapshotStateKt.collectAsState(activity.getPaymentViewModel().getTransactionStateFlow(), null, composerImpl, 0, 1).getValue();
                        PaymentState state = (PaymentState) SnapshotStateKt.collectAsState(activity.getPaymentViewModel().getUiStateFlow(), null, composerImpl, 0, 1).getValue();
                        composerImpl.startReplaceGroup(20841852);
                        // The non-short-circuit | runs all four changed checks every time, so each
                        // key's slot is updated even when an earlier key has already changed.
                        boolean changedAny = composerImpl.changed(config) | composerImpl.changedInstance(state) | composerImpl.changedInstance(activity) | composerImpl.changed(title);
                        Object remembered = composerImpl.rememberedValue();
                        if (changedAny || remembered == Composer.Companion.getEmpty()) {
                            PaymentStateHandler handler = new PaymentStateHandler(config, state, activity, text, null);
                            composerImpl.updateRememberedValue(handler);
                            remembered = handler;
                        }
                        Function2 effect = (Function2) remembered;
                        composerImpl.endReplaceGroup();
                        // The effect is keyed on config alone. A handler rebuilt for a new state,
                        // activity or title replaces the remembered value, but the running
                        // coroutine restarts only when config changes.
                        EffectsKt.LaunchedEffect(config, effect, composerImpl, 0);
                        // showBack is passed on as the isVisible flag of the screen content.
                        theme.ThemeKt.AppTheme((Function2) ComposableLambdaKt.rememberComposableLambda(2139643855, true, new PaymentScreenContent(activity, enabled), composerImpl, 54), composerImpl, 6);
                    }
                    return unit;
                }
            default:
                {
                    // Top bar with the title and a back navigation icon, shown only when enabled
                    Composer composerImpl = (Composer) composer;
                    if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else if (enabled) {
                        Function0 onBack = (Function0) receiver;
                        // The title slot uses TextContent variant 1, which shows a default title
                        // when text is null.
                        PaymentWidgetsKt.PaymentTopBar((Function2) ComposableLambdaKt.rememberComposableLambda(-136366950, true, new TextContent(title, 1), composerImpl, 54),
                                (Function2) ComposableLambdaKt.rememberComposableLambda(-1842496552, true, (Function2<Object, Object, Object>) (iconComposer, iconChanged) -> {
                                    IconButtonKt.IconButton(onBack, null, false, null, null, (Function2) PaymentComposables.backIconLambda, (Composer) iconComposer, 196608, 30);
                                    return Unit.INSTANCE;
                                }, composerImpl, 54), composerImpl, 0);
                    }
                    return unit;
                }
        }
    }

    /**
     * Top bar variant: target holds the back callback that the icon button invokes.
     */
    public PaymentSheetContent(boolean showBack, String text, Function0 onBack) {
        variant = 1;
        this.showBack = showBack;
        this.text = text;
        target = onBack;
    }
}
