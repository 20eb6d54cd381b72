package app.conversation;

import kotlin.Unit;
import webbar.WebBarKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Adapts a two-argument call into WebBarKt.WebBar with the seven captured arguments.
 */
public final class WebBarContent implements Function2 {
    public final ConversationViewModel viewModel;
    public final boolean canGoBack;
    public final String url;
    public final Function0 onBack;
    public final Function0 onForward;
    public final Function0 onReload;
    public final kotlin.jvm.functions.Function1 onNavigate;

    public WebBarContent(ConversationViewModel viewModel, boolean canGoBack, String url, Function0 onBack, Function0 onForward, Function0 onReload, kotlin.jvm.functions.Function1 onNavigate, int changed) {
        this.viewModel = viewModel;
        this.canGoBack = canGoBack;
        this.url = url;
        this.onBack = onBack;
        this.onForward = onForward;
        this.onReload = onReload;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument must be a non-null Integer, or a cast or null exception is thrown.
        // Its value is not used, and androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) supplies WebBar's flags instead.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        WebBarKt.WebBar(viewModel, canGoBack, url, onBack, onForward, onReload, onNavigate, composer, changed);
        return Unit.INSTANCE;
    }
}
