package app.conversation;

import app.actions.UiCallbackHandler;
import android.view.View;
import com.alvavia.student.pages.web.SimpleWebActivity;
import kotlin.Unit;
import app.ui.common2.MaterialCalls;
import webbar.WebBarKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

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
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    // When the low two bits equal 2 and composer.getSkipping() holds, only composer.skipToGroupEnd()
                    // runs, and no callbacks are built or drawn.
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int defaultValue = SimpleWebActivity.DEFAULT_VALUE;
                        ConversationViewModel viewModel = activity.getViewModel();
                        // A null loading flag counts as false.
                        boolean canGoBack = loading != null && loading;
                        composer.startReplaceGroup(-164569231);
                        boolean activityChanged = composer.changed(activity);
                        Object onBackValue = composer.rememberedValue();
                        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                        // The value from composer.rememberedValue() is reused unless composer.changed(activity)
                        // reports a change or nothing was stored yet. In that case a new callback
                        // is built and stored with composer.d0. Each of the four blocks opens with
                        // composer.S and its own constant and closes with composer.endReplaceGroup().
                        if (activityChanged || onBackValue == empty) {
                            // Action 2 calls onBackPressed on the activity.
                            onBackValue = new ActivityAction(activity, 2);
                            composer.updateRememberedValue(onBackValue);
                        }
                        Function0 onBack = (Function0) onBackValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(-164564937);
                        boolean forwardChanged = composer.changed(activity);
                        Object onForwardValue = composer.rememberedValue();
                        if (forwardChanged || onForwardValue == empty) {
                            // Action 3 posts WebViewAction 1, and action 4 below posts
                            // WebViewAction 0.
                            onForwardValue = new ActivityAction(activity, 3);
                            composer.updateRememberedValue(onForwardValue);
                        }
                        Function0 onForward = (Function0) onForwardValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(-164563461);
                        boolean reloadChanged = composer.changed(activity);
                        Object onReloadValue = composer.rememberedValue();
                        if (reloadChanged || onReloadValue == empty) {
                            onReloadValue = new ActivityAction(activity, 4);
                            composer.updateRememberedValue(onReloadValue);
                        }
                        Function0 onReload = (Function0) onReloadValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(-164567831);
                        boolean navigateChanged = composer.changed(activity);
                        Object onNavigateValue = composer.rememberedValue();
                        if (navigateChanged || onNavigateValue == empty) {
                            onNavigateValue = new UiCallbackHandler(7, activity);
                            composer.updateRememberedValue(onNavigateValue);
                        }
                        kotlin.jvm.functions.Function1 onNavigate = (kotlin.jvm.functions.Function1) onNavigateValue;
                        composer.endReplaceGroup();
                        // The final 0 is the flags argument to WebBar.
                        WebBarKt.WebBar(viewModel, canGoBack, url, onBack, onForward, onReload, onNavigate, composer, 0);
                    }
                    return unit;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        int defaultValue = SimpleWebActivity.DEFAULT_VALUE;
                        // The state is read through K0.b_2.k, and the web view's visibility is
                        // updated from it on every pass through this branch.
                        ConversationUiState value = (ConversationUiState) androidx.compose.runtime.SnapshotStateKt.collectAsState(activity.getViewModel().getState(), null, composer, 0, 1).getValue();
                        View view = activity.webView;
                        if (view != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE, so the native web view shows
                            // only for ContentState. A null view is skipped.
                            view.setVisibility(value instanceof ContentState ? 0 : 8);
                        }
                        // Wraps a new kind 0 instance with the same activity, loading flag and
                        // url. Because it is kind 0, the nesting stops one level down.
                        MaterialCalls.Surface((Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(149429981, true, new WebScreenHost(activity, loading, url, 0), composer, 54), composer, 6);
                    }
                    return unit;
                }
        }
    }
}
