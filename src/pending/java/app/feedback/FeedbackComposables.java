/*
 * Five shared instances each fix one variant from 0 to 4, and invoke dispatches on that variant.
 * Because the last case is default, any variant outside 0 to 3 draws the mic icon. Every branch
 * reads the Composer from p1 and the changed mask from p2, then either draws its content or calls
 * skipToGroupEnd.
 */
package app.feedback;

import app.ui.common2.MaterialCalls;

import app.ui.common.CommonHelpers;
import app.theme.FeedbackColors;

/**
 * Composable bodies for the feedback text hint, the progress indicator and the
 * send, retry and mic icons, chosen by variant.
 */
public final class FeedbackComposables implements kotlin.jvm.functions.Function2 {
    public static final FeedbackComposables TextFieldContent = new FeedbackComposables(0);
    public static final FeedbackComposables SendIconContent = new FeedbackComposables(1);
    public static final FeedbackComposables IconSpacerContent = new FeedbackComposables(2);
    public static final FeedbackComposables RetryIconContent = new FeedbackComposables(3);
    public static final FeedbackComposables MicIconContent = new FeedbackComposables(4);
    /**
     * Fixed per instance, this value picks the branch that invoke runs.
     */
    public final int variant;

    public FeedbackComposables(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                // For example, changed 6 gives 6 & 3 = 2, so the draw is skipped only if
                // getSkipping() is true; changed 3 gives 3 and always draws.
                int changed = ((Number) p2).intValue();
                // When changed & 3 is 2 and getSkipping() is true, nothing is drawn and skipToGroupEnd() is called.
                // Otherwise the hint text is drawn.
                if (((changed & 3) != 2) || !composer.getSkipping()) {
                    // The hint color is a fixed packed long passed to Color. Most other arguments
                    // are left at zero, null or false, and the last three integers are passed as
                    // is.
                    MaterialCalls.Text(
                            "Type your feedback here",
                            null,
                            androidx.compose.ui.graphics.ColorKt.Color(4291746275L),
                            0L,
                            null, // fontStyle
                            null,
                            null,
                            0L,
                            null,
                            null, // textAlign
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null, // onTextLayout
                            null,
                            composer,
                            390,
                            0,
                            131066
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                // Each branch returns Unit whether it drew or skipped.
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer sendComposer = (androidx.compose.runtime.Composer) p1;
                int sendChanged = ((Number) p2).intValue();
                if (((sendChanged & 3) != 2) || !sendComposer.getSkipping()) {
                    // The tint comes from the shared accent color, so changing
                    // FeedbackColors.accent also recolors the retry and mic icons and the progress
                    // indicator.
                    long sendTint = FeedbackColors.accent;
                    // Draws a drawable chosen by resource id, labelled Send Icon, at size 20; the
                    // trailing integers are passed as is.
                    CommonHelpers.RenderView(Integer.valueOf(2131231009), "Send Icon", MaterialCalls.size(androidx.compose.ui.Modifier.Companion, 20),
                            MaterialCalls.tint(sendTint, 5), sendComposer, 100663728, 1784);
                } else {
                    sendComposer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer spinnerComposer = (androidx.compose.runtime.Composer) p1;
                int spinnerChanged = ((Number) p2).intValue();
                // Variant 2 draws CircularProgressIndicator at size 24 in the accent color, using the same skip test
                // as the other variants.
                if (((spinnerChanged & 3) != 2) || !spinnerComposer.getSkipping()) {
                    MaterialCalls.CircularProgressIndicator(MaterialCalls.size(androidx.compose.ui.Modifier.Companion, 24), FeedbackColors.accent, 2, 0L, 0, spinnerComposer, 438, 24);
                } else {
                    spinnerComposer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer retryComposer = (androidx.compose.runtime.Composer) p1;
                int retryChanged = ((Number) p2).intValue();
                if (((retryChanged & 3) != 2) || !retryComposer.getSkipping()) {
                    long retryTint = FeedbackColors.accent;
                    // Same call shape as the send icon, but with its own drawable id and label and
                    // a smaller size of 16.
                    CommonHelpers.RenderView(Integer.valueOf(2131231006), "Retry Icon", MaterialCalls.size(androidx.compose.ui.Modifier.Companion, 16),
                            MaterialCalls.tint(retryTint, 5), retryComposer, 100663728, 1784);
                } else {
                    retryComposer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            // Any variant outside 0 to 3 falls here, so an unexpected value draws the mic icon
            // instead of failing.
            default:
                androidx.compose.runtime.Composer micComposer = (androidx.compose.runtime.Composer) p1;
                int micChanged = ((Number) p2).intValue();
                if (((micChanged & 3) != 2) || !micComposer.getSkipping()) {
                    long micTint = FeedbackColors.accent;
                    // The mic icon shares the retry icon's size and tint; only the drawable id and
                    // label differ.
                    CommonHelpers.RenderView(Integer.valueOf(2131230997), "Mic Icon", MaterialCalls.size(androidx.compose.ui.Modifier.Companion, 16),
                            MaterialCalls.tint(micTint, 5), micComposer, 100663728, 1784);
                } else {
                    micComposer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
