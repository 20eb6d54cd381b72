package app.conversation;

import app.actions.UiCallbackHandler;
import android.view.View;
import com.alvavia.student.pages.web.SimpleWebActivity;
import k7.Unit;
import surface.SurfaceKt;
import webbar.WebBarKt;
import z7.Function0;
import z7.Function2;

/**
 * Composable body for SimpleWebActivity. Any kind other than 0 draws a surface that hosts a kind 0
 * instance.
 */
public final class WebScreenHost implements Function2 {
    // 0 renders the web bar, any other value the surrounding screen
    public final int kind;
    public final SimpleWebActivity activity;
    public final Boolean loading;
    public final String url;

    public WebScreenHost(SimpleWebActivity activity, Boolean loading, String url, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.loading = loading;
        this.url = url;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        Boolean loading = this.loading;
        SimpleWebActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    K0.o_2 composer = (K0.o_2) o;
                    // When the low two bits equal 2 and composer.x() holds, only composer.N()
                    // runs, and no callbacks are built or drawn.
                    if ((((Number) o1).intValue() & 3) == 2 && composer.x()) {
                        composer.N();
                    } else {
                        int defaultValue = SimpleWebActivity.DEFAULT_VALUE;
                        ConversationViewModel viewModel = activity.getViewModel();
                        // A null loading flag counts as false.
                        boolean canGoBack = loading != null && loading;
                        composer.S(-164569231);
                        boolean activityChanged = composer.i(activity);
                        Object onBackValue = composer.H();
                        K0.X_2 empty = K0.k_2.a;
                        // The value from composer.H() is reused unless composer.i(activity)
                        // reports a change or nothing was stored yet. In that case a new callback
                        // is built and stored with composer.d0. Each of the four blocks opens with
                        // composer.S and its own constant and closes with composer.p(false).
                        if (activityChanged || onBackValue == empty) {
                            // Action 2 calls onBackPressed on the activity.
                            onBackValue = new ActivityAction(activity, 2);
                            composer.d0(onBackValue);
                        }
                        Function0 onBack = (Function0) onBackValue;
                        composer.p(false);
                        composer.S(-164564937);
                        boolean forwardChanged = composer.i(activity);
                        Object onForwardValue = composer.H();
                        if (forwardChanged || onForwardValue == empty) {
                            // Action 3 posts WebViewAction 1, and action 4 below posts
                            // WebViewAction 0.
                            onForwardValue = new ActivityAction(activity, 3);
                            composer.d0(onForwardValue);
                        }
                        Function0 onForward = (Function0) onForwardValue;
                        composer.p(false);
                        composer.S(-164563461);
                        boolean reloadChanged = composer.i(activity);
                        Object onReloadValue = composer.H();
                        if (reloadChanged || onReloadValue == empty) {
                            onReloadValue = new ActivityAction(activity, 4);
                            composer.d0(onReloadValue);
                        }
                        Function0 onReload = (Function0) onReloadValue;
                        composer.p(false);
                        composer.S(-164567831);
                        boolean navigateChanged = composer.i(activity);
                        Object onNavigateValue = composer.H();
                        if (navigateChanged || onNavigateValue == empty) {
                            onNavigateValue = new UiCallbackHandler(7, activity);
                            composer.d0(onNavigateValue);
                        }
                        z7.l_2 onNavigate = (z7.l_2) onNavigateValue;
                        composer.p(false);
                        // The final 0 is the flags argument to WebBar.
                        WebBarKt.WebBar(viewModel, canGoBack, url, onBack, onForward, onReload, onNavigate, composer, 0);
                    }
                    return unit;
                }
            default:
                {
                    K0.o_2 composer = (K0.o_2) o;
                    if ((((Number) o1).intValue() & 3) == 2 && composer.x()) {
                        composer.N();
                    } else {
                        int defaultValue = SimpleWebActivity.DEFAULT_VALUE;
                        // The state is read through K0.b_2.k, and the web view's visibility is
                        // updated from it on every pass through this branch.
                        ConversationUiState value = (ConversationUiState) K0.b_2.k(activity.getViewModel().state, composer, 0).getValue();
                        View view = activity.webView;
                        if (view != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE, so the native web view shows
                            // only for ContentState. A null view is skipped.
                            view.setVisibility(value instanceof ContentState ? 0 : 8);
                        }
                        // Wraps a new kind 0 instance with the same activity, loading flag and
                        // url. Because it is kind 0, the nesting stops one level down.
                        SurfaceKt.Surface(S0.g_2.d(149429981, new WebScreenHost(activity, loading, url, 0), composer), composer, 6);
                    }
                    return unit;
                }
        }
    }
}
