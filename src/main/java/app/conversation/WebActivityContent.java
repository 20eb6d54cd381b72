/*
 * Compose body for a WebActivity that picks one of two layouts by kind, and both layouts run the
 * composer's skip check first. A non-zero kind collects the view model's state and shows the
 * activity's web view only while that state is a ContentState. It then draws a Surface whose
 * content is a kind 0 instance of this same class. Kind 0 remembers eight callbacks tied to the
 * activity, each inside its own replace group, and passes them to MainScreen with the view model.
 * Both kinds return Unit.
 */
package app.conversation;

import android.view.View;
import com.alvavia.student.pages.web.WebActivity;
import app.ui.common.CommonHelpers;
import app.flow.DispatchingFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import app.ui.common2.MaterialCalls;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebActivityContent implements Function2 {
    // 0 renders the main screen, any other value the surrounding screen
    public final int kind;
    /**
     * Source of the view model, the web view and every callback built in kind 0.
     */
    public final WebActivity activity;

    /**
     * There is no range check on kind: 0 selects MainScreen and any other int selects the Surface
     * branch.
     */
    public WebActivityContent(WebActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        WebActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // When the low two bits equal 2 and composer.getSkipping() holds, only composer.skipToGroupEnd() runs
                    // and no callbacks are built.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The view model is read on every pass that is not skipped rather than
                        // remembered, so MainScreen always gets the activity's current one.
                        ConversationViewModel viewModel = activity.getViewModel();
                        // Each remember block sits in its own replace group with a distinct
                        // constant key. This lets the composer match each stored callback to its
                        // slot on later passes, so reusing a key between blocks would mix up the
                        // slots.
                        composer.startReplaceGroup(1365669221);
                        // Every block calls changed(activity) before rememberedValue(). Both calls
                        // read the composer's slots in sequence, so the order is the same in all
                        // eight blocks.
                        boolean retryChanged = composer.changed(activity);
                        Object onRetryValue = composer.rememberedValue();
                        // This is the marker that rememberedValue() returns when a slot has
                        // nothing stored yet, as on the first composition. It is read once and
                        // compared by identity in all eight blocks.
                        Object empty = Composer.Companion.getEmpty();
                        // Applies here and in each block below: the value from composer.rememberedValue() is
                        // kept unless composer.changed(activity) reports a change or the value equals
                        // Composer.Companion.getEmpty(). Otherwise a new callback is built and stored through
                        // composer.updateRememberedValue.
                        if (retryChanged || onRetryValue == empty) {
                            // WebStateCallback 2 becomes MainScreen's onRetry and 3 its
                            // onMessageUs. 4 and 5 become onVideoRecorderClose and onCloseAppReview.
                            onRetryValue = new WebStateCallback(activity, 2);
                            composer.updateRememberedValue(onRetryValue);
                        }
                        Function0 onRetry = (Function0) onRetryValue;
                        // Each startReplaceGroup is closed before the next one opens; leaving a
                        // group unclosed would corrupt the composer's group structure.
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365670697);
                        boolean messageUsChanged = composer.changed(activity);
                        Object onMessageUsValue = composer.rememberedValue();
                        if (messageUsChanged || onMessageUsValue == empty) {
                            onMessageUsValue = new WebStateCallback(activity, 3);
                            composer.updateRememberedValue(onMessageUsValue);
                        }
                        Function0 onMessageUs = (Function0) onMessageUsValue;
                        composer.endReplaceGroup();
                        // The group keys do not rise with the order of the blocks; for example
                        // 1365666327 comes after 1365670697. They only need to be distinct.
                        composer.startReplaceGroup(1365666327);
                        boolean webViewLoadChanged = composer.changed(activity);
                        Object onWebViewLoadValue = composer.rememberedValue();
                        if (webViewLoadChanged || onWebViewLoadValue == empty) {
                            // WebViewSetupAction 0, 1 and 2 fill the onWebViewLoad, uploadAudioDone and uploadVideoDone
                            // slots of MainScreen, in that order.
                            onWebViewLoadValue = new WebViewSetupAction(activity, 0);
                            composer.updateRememberedValue(onWebViewLoadValue);
                        }
                        Function1 onWebViewLoad = (Function1) onWebViewLoadValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365672330);
                        boolean videoEndChanged = composer.changed(activity);
                        Object onVideoEndValue = composer.rememberedValue();
                        // DispatchingFunction takes the code first and the activity second, the
                        // reverse of the other callback classes here.
                        if (videoEndChanged || onVideoEndValue == empty) {
                            // DispatchingFunction 5 becomes MainScreen's onVideoEnd argument.
                            onVideoEndValue = new DispatchingFunction(5, activity);
                            composer.updateRememberedValue(onVideoEndValue);
                        }
                        Function2 onVideoEnd = (Function2) onVideoEndValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365676084);
                        boolean uploadAudioDoneChanged = composer.changed(activity);
                        Object uploadAudioDoneValue = composer.rememberedValue();
                        if (uploadAudioDoneChanged || uploadAudioDoneValue == empty) {
                            // Built the same way as onWebViewLoad; only the code differs, 1 here
                            // and 0 there.
                            uploadAudioDoneValue = new WebViewSetupAction(activity, 1);
                            composer.updateRememberedValue(uploadAudioDoneValue);
                        }
                        Function1 uploadAudioDone = (Function1) uploadAudioDoneValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365678164);
                        boolean uploadVideoDoneChanged = composer.changed(activity);
                        Object uploadVideoDoneValue = composer.rememberedValue();
                        if (uploadVideoDoneChanged || uploadVideoDoneValue == empty) {
                            uploadVideoDoneValue = new WebViewSetupAction(activity, 2);
                            composer.updateRememberedValue(uploadVideoDoneValue);
                        }
                        Function1 uploadVideoDone = (Function1) uploadVideoDoneValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365680405);
                        boolean videoRecorderCloseChanged = composer.changed(activity);
                        Object onVideoRecorderCloseValue = composer.rememberedValue();
                        if (videoRecorderCloseChanged || onVideoRecorderCloseValue == empty) {
                            // With codes 2 and 3 used above, each of the four remembered
                            // WebStateCallbacks carries a different code.
                            onVideoRecorderCloseValue = new WebStateCallback(activity, 4);
                            composer.updateRememberedValue(onVideoRecorderCloseValue);
                        }
                        Function0 onVideoRecorderClose = (Function0) onVideoRecorderCloseValue;
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1365682547);
                        boolean closeAppReviewChanged = composer.changed(activity);
                        Object onCloseAppReviewValue = composer.rememberedValue();
                        if (closeAppReviewChanged || onCloseAppReviewValue == empty) {
                            onCloseAppReviewValue = new WebStateCallback(activity, 5);
                            composer.updateRememberedValue(onCloseAppReviewValue);
                        }
                        Function0 onCloseAppReview = (Function0) onCloseAppReviewValue;
                        composer.endReplaceGroup();
                        // The parameters are typed only as Function0, Function1 or Function2, so
                        // swapping two callbacks of the same type still compiles. The argument
                        // order has to match MainScreen by hand. The trailing 0 is the flags
                        // value.
                        CommonHelpers.MainScreen(viewModel, onRetry, onMessageUs, onWebViewLoad, onVideoEnd, uploadAudioDone, uploadVideoDone, onVideoRecorderClose, onCloseAppReview, composer, 0);
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    // This is the same skip test as in kind 0. When it passes, the visibility
                    // update below is skipped as well, so the web view keeps whatever visibility
                    // it had before.
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The state is read through State.getValue(), and the web view's visibility
                        // follows it on every pass through this branch.
                        ConversationUiState value = (ConversationUiState) SnapshotStateKt.collectAsState(activity.getViewModel().getState(), null, composer, 0, 1).getValue();
                        // When getWebView() returns null, no visibility is set, but the Surface
                        // below is still drawn.
                        View view = activity.getWebView();
                        if (view != null) {
                            // Any state other than ContentState, ErrorState for instance, sets the
                            // view to GONE so it takes up no layout space.
                            view.setVisibility(value instanceof ContentState ? View.VISIBLE : View.GONE);
                        }
                        // rememberComposableLambda keeps one lambda under key 643272797 and gives
                        // it the new kind 0 instance on each pass. Because that instance is kind
                        // 0, it draws MainScreen and nests no further.
                        MaterialCalls.Surface((Function2) ComposableLambdaKt.rememberComposableLambda(643272797, true, new WebActivityContent(activity, 0), composer, 54), composer, 6);
                    }
                    return unit;
                }
        }
    }
}
