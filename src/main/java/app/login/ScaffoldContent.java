/*
 * Composable slot content that draws a SnackbarHost for a shared SnackbarHostState. Kind 0
 * supplies the custom snackbar lambda from ThemeStyles, and every other kind lets the host use its
 * default snackbar. Each branch skips drawing when Compose reports that nothing changed.
 */
package app.login;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;

public final class ScaffoldContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Picks the branch in invoke: 0 uses the custom snackbar, and 1 or any other value uses the
     * plain host.
     */
    public final int kind;
    public final SnackbarHostState snackbarHostState;

    public ScaffoldContent(SnackbarHostState snackbarHostState, int kind) {
        this.kind = kind;
        this.snackbarHostState = snackbarHostState;
    }

    @Override
    public final Object invoke(Object rawComposer, Object flags) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) rawComposer;
                // This uses the same skip rule as the login screen: (flags & 3) == 2 with getSkipping() true
                // calls skipToGroupEnd() instead of drawing.
                if ((((Number) flags).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Shared lambda from ThemeStyles, created once when that class loads.
                    androidx.compose.runtime.internal.ComposableLambdaImpl snackbar = ThemeStyles.snackbar;
                    // Only kind 0 passes the snackbar. It also passes 384 and 2, where the other
                    // kinds pass 0 and 6.
                    SnackbarHostKt.SnackbarHost(this.snackbarHostState, null, (kotlin.jvm.functions.Function3) snackbar, composer, 384, 2);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                Composer composer2 = (Composer) rawComposer;
                if ((((Number) flags).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // The last argument is a default-parameter mask. 6 is binary 110, so modifier
                    // and snackbar both take their defaults and the null passed for snackbar is
                    // ignored. Kind 0's mask of 2 defaults only the modifier.
                    SnackbarHostKt.SnackbarHost(this.snackbarHostState, null, null, composer2, 0, 6);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            default:
                // Every kind other than 0 and 1 draws the same thing as kind 1.
                Composer composer3 = (Composer) rawComposer;
                if ((((Number) flags).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    SnackbarHostKt.SnackbarHost(this.snackbarHostState, null, null, composer3, 0, 6);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
