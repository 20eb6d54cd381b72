/*
 * Composable body that draws the auto-mirrored filled back arrow as a Material icon with the
 * content description "Back", unless the composer's skip check passes. It always returns Unit.
 */
package app.conversation;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import app.ui.common2.MaterialCalls;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIcon implements Function2 {
    /**
     * A single shared instance, wrapped once by BackIconHolder.
     */
    public static final BackIcon instance = new BackIcon();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits equal 2 and composer.getSkipping() holds, only composer.skipToGroupEnd() runs.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MaterialCalls.Icon(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Back", null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
