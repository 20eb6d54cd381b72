/*
 * Composable text body with two styles chosen by the variant given to the constructor. Variant 0
 * draws the text as a semibold heading in the primary color. Any other variant draws it with zero
 * or null style arguments and replaces a null text with a fixed default title. PaymentSheetContent
 * uses variant 1 for the top bar title.
 */
package app.payment;

import app.theme.Colors;
import app.theme.Fonts;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2<Object, Object, Object> {
    /**
     * Only 0 selects the heading; every other value falls to the default branch.
     */
    public final int variant;
    public final String text;

    public TextContent(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                {
                    // Styled heading text
                    Composer composerImpl = (Composer) composer;
                    if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        FontFamily fontFamily = Fonts.DEFAULT;
                        FontWeight fontWeight = FontWeight.Companion.getSemiBold();
                        int fontSize = 20;
                        long color = Colors.PRIMARY;
                        // The heading text is passed through unchanged, so a null text reaches
                        // PaymentText as null here, unlike in the default branch.
                        PaymentWidgetsKt.PaymentText(this.text, color, fontSize, fontWeight, fontFamily, composerImpl, 0);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Plain title with a default name when none is given
                    Composer composerImpl = (Composer) composer;
                    if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        String title = this.text;
                        // Color, size, weight and font are passed as zero or null instead of the
                        // heading's theme values.
                        PaymentWidgetsKt.PaymentText(title == null ? "Sunrise Academy" : title, 0L, 0, null, null, composerImpl, 0);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
