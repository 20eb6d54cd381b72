package app.conversation;

import android.view.View;
import com.alvavia.student.pages.web.WebActivity;
import app.ui.common.CommonHelpers;
import app.flow.DispatchingFunction;
import k7.Unit;
import surface.SurfaceKt;
import z7.Function0;
import z7.Function2;

/**
 * Composable body for WebActivity. Any kind other than 0 draws a surface that contains a kind 0
 * instance.
 */
public final class WebActivityContent implements Function2 {
    // 0 renders the main screen, any other value the surrounding screen
    public final int kind;
    public final WebActivity activity;

    public WebActivityContent(WebActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        WebActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    K0.o_2 composer = (K0.o_2) o;
                    // When the low two bits equal 2 and composer.x() holds, only composer.N() runs
                    // and no callbacks are built.
                    if ((((Number) o1).intValue() & 3) == 2 && composer.x()) {
                        composer.N();
                    } else {
                        int defaultFlags = WebActivity.defaultFlags;
                        ConversationViewModel viewModel = activity.getViewModel();
                        composer.S(1365669221);
                        boolean activityChanged = composer.i(activity);
                        Object onRefreshValue = composer.H();
                        K0.X_2 empty = K0.k_2.a;
                        // Applies here and in each block below: the value from composer.H() is
                        // kept unless composer.i(activity) reports a change or the value equals
                        // K0.k_2.a. Otherwise a new callback is built and stored through
                        // composer.d0.
                        if (activityChanged || onRefreshValue == empty) {
                            // WebStateCallback 2 becomes MainScreen's back callback and 3 its
                            // refresh callback. 4 and 5 become forward and reload.
                            onRefreshValue = new WebStateCallback(activity, 2);
                            composer.d0(onRefreshValue);
                        }
                        Function0 onBack = (Function0) onRefreshValue;
                        composer.p(false);
                        composer.S(1365670697);
                        boolean refreshChanged = composer.i(activity);
                        Object onForwardValue = composer.H();
                        if (refreshChanged || onForwardValue == empty) {
                            onForwardValue = new WebStateCallback(activity, 3);
                            composer.d0(onForwardValue);
                        }
                        Function0 onRefresh = (Function0) onForwardValue;
                        composer.p(false);
                        composer.S(1365666327);
                        boolean pageLoadChanged = composer.i(activity);
                        Object onPageLoadValue = composer.H();
                        if (pageLoadChanged || onPageLoadValue == empty) {
                            // WebViewSetupAction 0, 1 and 2 fill the page-load, error and navigate
                            // slots of MainScreen, in that order.
                            onPageLoadValue = new WebViewSetupAction(activity, 0);
                            composer.d0(onPageLoadValue);
                        }
                        z7.l_2 onPageLoad = (z7.l_2) onPageLoadValue;
                        composer.p(false);
                        composer.S(1365672330);
                        boolean contentChanged = composer.i(activity);
                        Object contentValue = composer.H();
                        if (contentChanged || contentValue == empty) {
                            // DispatchingFunction 5 becomes MainScreen's content argument.
                            contentValue = new DispatchingFunction(5, activity);
                            composer.d0(contentValue);
                        }
                        Function2 content = (Function2) contentValue;
                        composer.p(false);
                        composer.S(1365676084);
                        boolean errorChanged = composer.i(activity);
                        Object onErrorValue = composer.H();
                        if (errorChanged || onErrorValue == empty) {
                            onErrorValue = new WebViewSetupAction(activity, 1);
                            composer.d0(onErrorValue);
                        }
                        z7.l_2 onError = (z7.l_2) onErrorValue;
                        composer.p(false);
                        composer.S(1365678164);
                        boolean navigateChanged = composer.i(activity);
                        Object onNavigateValue = composer.H();
                        if (navigateChanged || onNavigateValue == empty) {
                            onNavigateValue = new WebViewSetupAction(activity, 2);
                            composer.d0(onNavigateValue);
                        }
                        z7.l_2 onNavigate = (z7.l_2) onNavigateValue;
                        composer.p(false);
                        composer.S(1365680405);
                        boolean forwardChanged = composer.i(activity);
                        Object onForwardSecond = composer.H();
                        if (forwardChanged || onForwardSecond == empty) {
                            onForwardSecond = new WebStateCallback(activity, 4);
                            composer.d0(onForwardSecond);
                        }
                        Function0 onForward = (Function0) onForwardSecond;
                        composer.p(false);
                        composer.S(1365682547);
                        boolean reloadChanged = composer.i(activity);
                        Object onReloadValue = composer.H();
                        if (reloadChanged || onReloadValue == empty) {
                            onReloadValue = new WebStateCallback(activity, 5);
                            composer.d0(onReloadValue);
                        }
                        Function0 onReload = (Function0) onReloadValue;
                        composer.p(false);
                        // The parameters are typed only as Function0, Function2 or z7.l_2, so
                        // swapping two callbacks of the same type still compiles. The argument
                        // order has to match MainScreen by hand. The trailing 0 is the flags
                        // value.
                        CommonHelpers.MainScreen(viewModel, onBack, onRefresh, onPageLoad, content, onError, onNavigate, onForward, onReload, composer, 0);
                    }
                    return unit;
                }
            default:
                {
                    K0.o_2 composer = (K0.o_2) o;
                    if ((3 & ((Number) o1).intValue()) == 2 && composer.x()) {
                        composer.N();
                    } else {
                        int defaultFlags = WebActivity.defaultFlags;
                        // The state is read through K0.b_2.k, and the web view's visibility
                        // follows it on every pass through this branch.
                        ConversationUiState value = (ConversationUiState) K0.b_2.k(activity.getViewModel().state, composer, 0).getValue();
                        View view = activity.webView;
                        if (view != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE, so the native web view shows
                            // only for ContentState. A null view is skipped.
                            view.setVisibility(value instanceof ContentState ? 0 : 8);
                        }
                        // The nested instance is kind 0 with the same activity, so this branch
                        // recurses no further.
                        SurfaceKt.Surface(S0.g_2.d(643272797, new WebActivityContent(activity, 0), composer), composer, 6);
                    }
                    return unit;
                }
        }
    }
}
