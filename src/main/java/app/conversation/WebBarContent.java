/*
 * Composable body that passes a fixed set of web bar arguments, captured at construction, to
 * WebBarKt.WebBar each time it is invoked, and then returns Unit. The constructor's changed
 * argument is not stored.
 */
package app.conversation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import webbar.WebBarKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebBarContent implements Function2 {
    public final ConversationViewModel viewModel;
    public final boolean withBack;
    public final String title;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onMessageUs;
    public final Function1 onWebViewLoad;

    public WebBarContent(ConversationViewModel viewModel, boolean withBack, String title, Function0 onBack, Function0 onRetry, Function0 onMessageUs, Function1 onWebViewLoad, int changed) {
        this.viewModel = viewModel;
        this.withBack = withBack;
        this.title = title;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onMessageUs = onMessageUs;
        this.onWebViewLoad = onWebViewLoad;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument's value is not used: RecomposeScopeImplKt.updateChangedFlags(1) supplies WebBar's flags.
        Composer composer = (Composer) composerArg;
        // updateChangedFlags(1) is computed fresh on every call, so WebBar gets the same flag
        // value whatever the caller passes.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The seven captured values are passed in constructor order, with withBack and title ahead
        // of the four callbacks.
        WebBarKt.WebBar(viewModel, withBack, title, onBack, onRetry, onMessageUs, onWebViewLoad, composer, changed);
        return Unit.INSTANCE;
    }
}
