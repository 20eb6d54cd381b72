package app.conversation;

import app.ui.common.CommonHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Adapts a two-argument call into CommonHelpers.MainScreen, passing the nine captured callbacks
 * through unchanged.
 */
public final class WebScreenContent implements Function2 {
    public final ConversationViewModel viewModel;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final kotlin.jvm.functions.Function1 onPageLoad;
    public final Function2 content;
    public final kotlin.jvm.functions.Function1 onError;
    public final kotlin.jvm.functions.Function1 onNavigate;
    public final Function0 onForward;
    public final Function0 onReload;

    public WebScreenContent(ConversationViewModel viewModel, Function0 onBack, Function0 onRefresh, kotlin.jvm.functions.Function1 onPageLoad, Function2 content, kotlin.jvm.functions.Function1 onError, kotlin.jvm.functions.Function1 onNavigate, Function0 onForward, Function0 onReload, int flags) {
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onPageLoad = onPageLoad;
        this.content = content;
        this.onError = onError;
        this.onNavigate = onNavigate;
        this.onForward = onForward;
        this.onReload = onReload;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument must be a androidx.compose.runtime.Composer and the second a non-null Integer, or a cast or null
        // exception is thrown. The Integer's value is not used, and the flags come from
        // androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        CommonHelpers.MainScreen(viewModel, onBack, onRefresh, onPageLoad, content, onError, onNavigate, onForward, onReload, composer, changed);
        return Unit.INSTANCE;
    }
}
