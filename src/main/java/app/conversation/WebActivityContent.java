package app.conversation;

import android.view.View;
import com.alvavia.student.pages.web.WebActivity;
import app.ui.common.CommonHelpers;
import app.flow.DispatchingFunction;
import kotlin.Unit;
import app.ui.common2.MaterialCalls;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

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
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    // When the low two bits equal 2 and composer.getSkipping() holds, only composer.skipToGroupEnd() runs
                    // and no callbacks are built.
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int defaultFlags = WebActivity.defaultFlags;
                        ConversationViewModel viewModel = activity.getViewModel();
                        composer.startReplaceGroup(1365669221);
                        boolean activityChanged = composer.changed(activity);
                        Object onRefreshValue = composer.rememberedValue();
                        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                        // Applies here and in each block below: the value from composer.rememberedValue() is
                        // kept unless composer.changed(activity) reports a change or the value equals
                        // androidx.compose.runtime.Composer.Companion.getEmpty(). Otherwise a new callback is built and stored through
                        // composer.d0.
                        if (activityChanged || onRefreshValue == empty) {
                            // WebStateCallback 2 becomes MainScreen's back callback and 3 its
                            // refresh callback. 4 and 5 become forward and reload.
                            onRefreshValue = new WebStateCallback(activity, 2);
                            composer.updateRememberedValue(onRefreshValue);
                        }
                        Function0 onBack = (Function0) onRefreshValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365670697);
                        boolean refreshChanged = composer.changed(activity);
                        Object onForwardValue = composer.rememberedValue();
                        if (refreshChanged || onForwardValue == empty) {
                            onForwardValue = new WebStateCallback(activity, 3);
                            composer.updateRememberedValue(onForwardValue);
                        }
                        Function0 onRefresh = (Function0) onForwardValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365666327);
                        boolean pageLoadChanged = composer.changed(activity);
                        Object onPageLoadValue = composer.rememberedValue();
                        if (pageLoadChanged || onPageLoadValue == empty) {
                            // WebViewSetupAction 0, 1 and 2 fill the page-load, error and navigate
                            // slots of MainScreen, in that order.
                            onPageLoadValue = new WebViewSetupAction(activity, 0);
                            composer.updateRememberedValue(onPageLoadValue);
                        }
                        kotlin.jvm.functions.Function1 onPageLoad = (kotlin.jvm.functions.Function1) onPageLoadValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365672330);
                        boolean contentChanged = composer.changed(activity);
                        Object contentValue = composer.rememberedValue();
                        if (contentChanged || contentValue == empty) {
                            // DispatchingFunction 5 becomes MainScreen's content argument.
                            contentValue = new DispatchingFunction(5, activity);
                            composer.updateRememberedValue(contentValue);
                        }
                        Function2 content = (Function2) contentValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365676084);
                        boolean errorChanged = composer.changed(activity);
                        Object onErrorValue = composer.rememberedValue();
                        if (errorChanged || onErrorValue == empty) {
                            onErrorValue = new WebViewSetupAction(activity, 1);
                            composer.updateRememberedValue(onErrorValue);
                        }
                        kotlin.jvm.functions.Function1 onError = (kotlin.jvm.functions.Function1) onErrorValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365678164);
                        boolean navigateChanged = composer.changed(activity);
                        Object onNavigateValue = composer.rememberedValue();
                        if (navigateChanged || onNavigateValue == empty) {
                            onNavigateValue = new WebViewSetupAction(activity, 2);
                            composer.updateRememberedValue(onNavigateValue);
                        }
                        kotlin.jvm.functions.Function1 onNavigate = (kotlin.jvm.functions.Function1) onNavigateValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365680405);
                        boolean forwardChanged = composer.changed(activity);
                        Object onForwardSecond = composer.rememberedValue();
                        if (forwardChanged || onForwardSecond == empty) {
                            onForwardSecond = new WebStateCallback(activity, 4);
                            composer.updateRememberedValue(onForwardSecond);
                        }
                        Function0 onForward = (Function0) onForwardSecond;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365682547);
                        boolean reloadChanged = composer.changed(activity);
                        Object onReloadValue = composer.rememberedValue();
                        if (reloadChanged || onReloadValue == empty) {
                            onReloadValue = new WebStateCallback(activity, 5);
                            composer.updateRememberedValue(onReloadValue);
                        }
                        Function0 onReload = (Function0) onReloadValue;
                        composer.endReplaceGroup();
                        // The parameters are typed only as Function0, Function2 or kotlin.jvm.functions.Function1, so
                        // swapping two callbacks of the same type still compiles. The argument
                        // order has to match MainScreen by hand. The trailing 0 is the flags
                        // value.
                        CommonHelpers.MainScreen(viewModel, onBack, onRefresh, onPageLoad, content, onError, onNavigate, onForward, onReload, composer, 0);
                    }
                    return unit;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    if ((3 & ((Number) o1).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int defaultFlags = WebActivity.defaultFlags;
                        // The state is read through K0.b_2.k, and the web view's visibility
                        // follows it on every pass through this branch.
                        ConversationUiState value = (ConversationUiState) androidx.compose.runtime.SnapshotStateKt.collectAsState(activity.getViewModel().getState(), null, composer, 0, 1).getValue();
                        View view = activity.getWebView();
                        if (view != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE, so the native web view shows
                            // only for ContentState. A null view is skipped.
                            view.setVisibility(value instanceof ContentState ? 0 : 8);
                        }
                        // The nested instance is kind 0 with the same activity, so this branch
                        // recurses no further.
                        MaterialCalls.Surface((Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(643272797, true, new WebActivityContent(activity, 0), composer, 54), composer, 6);
                    }
                    return unit;
                }
        }
    }
}
