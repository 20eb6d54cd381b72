package app.conversation;

import app.actions.UiCallbackHandler;
import android.view.View;
import com.alvavia.student.pages.web.SimpleWebActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import app.ui.common2.MaterialCalls;
import webbar.WebBarKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable body for SimpleWebActivity. Any kind other than 0 draws a surface that hosts a kind 0
 * instance.
 */
public final class WebScreenHost implements Function2 {
    // 0 renders the web bar, any other value the surrounding screen
    public final int kind;
    public final SimpleWebActivity activity;
    public final Boolean withBack;
    public final String title;

    public WebScreenHost(SimpleWebActivity activity, Boolean withBack, String title, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.withBack = withBack;
        this.title = title;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Boolean withBack = this.withBack;
        SimpleWebActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // When the low two bits equal 2 and composer.getSkipping() holds, only composer.skipToGroupEnd()
                    // runs, and no callbacks are built or drawn.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ConversationViewModel viewModel = activity.getViewModel();
                        // A null withBack flag counts as false.
                        boolean showBack = withBack != null && withBack;
                        composer.startReplaceGroup(-164569231);
                        boolean backChanged = composer.changed(activity);
                        Object onBackValue = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        // The value from composer.rememberedValue() is reused unless composer.changed(activity)
                        // reports a change or nothing was stored yet. In that case a new callback
                        // is built and stored with composer.updateRememberedValue. Each of the four blocks opens with
                        // composer.startReplaceGroup and its own constant and closes with composer.endReplaceGroup().
                        if (backChanged || onBackValue == empty) {
                            // Action 2 calls onBackPressed on the activity.
                            onBackValue = new ActivityAction(activity, 2);
                            composer.updateRememberedValue(onBackValue);
                        }
                        Function0 onBack = (Function0) onBackValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(-164564937);
                        boolean retryChanged = composer.changed(activity);
                        Object onRetryValue = composer.rememberedValue();
                        if (retryChanged || onRetryValue == empty) {
                            // Action 3 posts WebViewAction 1, and action 4 below posts
                            // WebViewAction 0.
                            onRetryValue = new ActivityAction(activity, 3);
                            composer.updateRememberedValue(onRetryValue);
                        }
                        Function0 onRetry = (Function0) onRetryValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(-164563461);
                        boolean messageUsChanged = composer.changed(activity);
                        Object onMessageUsValue = composer.rememberedValue();
                        if (messageUsChanged || onMessageUsValue == empty) {
                            onMessageUsValue = new ActivityAction(activity, 4);
                            composer.updateRememberedValue(onMessageUsValue);
                        }
                        Function0 onMessageUs = (Function0) onMessageUsValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(-164567831);
                        boolean webViewLoadChanged = composer.changed(activity);
                        Object onWebViewLoadValue = composer.rememberedValue();
                        if (webViewLoadChanged || onWebViewLoadValue == empty) {
                            onWebViewLoadValue = new UiCallbackHandler(7, activity);
                            composer.updateRememberedValue(onWebViewLoadValue);
                        }
                        Function1 onWebViewLoad = (Function1) onWebViewLoadValue;
                        composer.endReplaceGroup();
                        // The final 0 is the flags argument to WebBar.
                        WebBarKt.WebBar(viewModel, showBack, title, onBack, onRetry, onMessageUs, onWebViewLoad, composer, 0);
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The state is read through State.getValue(), and the web view's visibility is
                        // updated from it on every pass through this branch.
                        ConversationUiState value = (ConversationUiState) SnapshotStateKt.collectAsState(activity.getViewModel().getState(), null, composer, 0, 1).getValue();
                        View view = activity.webView;
                        if (view != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE, so the native web view shows
                            // only for ContentState. A null view is skipped.
                            view.setVisibility(value instanceof ContentState ? View.VISIBLE : View.GONE);
                        }
                        // Wraps a new kind 0 instance with the same activity, withBack flag and
                        // title. Because it is kind 0, the nesting stops one level down.
                        MaterialCalls.Surface((Function2) ComposableLambdaKt.rememberComposableLambda(149429981, true, new WebScreenHost(activity, withBack, title, 0), composer, 54), composer, 6);
                    }
                    return unit;
                }
        }
    }
}
