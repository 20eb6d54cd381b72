package app.conversation;

import app.ui.common.CommonHelpers;
import k7.Unit;
import z7.Function0;
import z7.Function2;

/**
 * Adapts a two-argument call into CommonHelpers.MainScreen, passing the nine captured callbacks
 * through unchanged.
 */
public final class WebScreenContent implements Function2 {
    public final ConversationViewModel viewModel;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final z7.l_2 onPageLoad;
    public final Function2 content;
    public final z7.l_2 onError;
    public final z7.l_2 onNavigate;
    public final Function0 onForward;
    public final Function0 onReload;

    public WebScreenContent(ConversationViewModel viewModel, Function0 onBack, Function0 onRefresh, z7.l_2 onPageLoad, Function2 content, z7.l_2 onError, z7.l_2 onNavigate, Function0 onForward, Function0 onReload, int flags) {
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
        // The first argument must be a K0.o_2 and the second a non-null Integer, or a cast or null
        // exception is thrown. The Integer's value is not used, and the flags come from
        // K0.b_2.B(1).
        K0.o_2 composer = (K0.o_2) o;
        ((Integer) o1).getClass();
        int changed = K0.b_2.B(1);
        CommonHelpers.MainScreen(viewModel, onBack, onRefresh, onPageLoad, content, onError, onNavigate, onForward, onReload, composer, changed);
        return Unit.INSTANCE;
    }
}
