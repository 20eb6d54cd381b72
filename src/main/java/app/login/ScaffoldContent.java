package app.login;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;

public final class ScaffoldContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $kind;
    public final SnackbarHostState $content;

    public ScaffoldContent(SnackbarHostState m1_2, int i) {
        this.$kind = i;
        this.$content = m1_2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) obj;
                // This uses the same skip rule as the login screen: (flags & 3) == 2 with getSkipping() true
                // calls skipToGroupEnd() instead of drawing.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    androidx.compose.runtime.internal.ComposableLambdaImpl style = ThemeStyles.primaryStyle;
                    // Only kind 0 passes primaryStyle. It also passes 384 and 2, where the other
                    // kinds pass 0 and 6.
                    SnackbarHostKt.SnackbarHost(this.$content, null, (kotlin.jvm.functions.Function3) style, composer, 384, 2);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Kind 1 and every other kind make identical calls.
                    SnackbarHostKt.SnackbarHost(this.$content, null, null, composer2, 0, 6);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    SnackbarHostKt.SnackbarHost(this.$content, null, null, composer3, 0, 6);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
