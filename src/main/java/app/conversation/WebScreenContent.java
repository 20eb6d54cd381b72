/*
 * Composable body that calls CommonHelpers.MainScreen with a view model and eight callbacks
 * captured at construction, then returns Unit. Its only state is those final fields, so every
 * invocation draws with the same arguments. The constructor's trailing flags value is not kept.
 */
package app.conversation;

import app.ui.common.CommonHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebScreenContent implements Function2 {
    public final ConversationViewModel viewModel;
    public final Function0 onRetry;
    public final Function0 onMessageUs;
    public final Function1 onWebViewLoad;
    public final Function2 onVideoEnd;
    public final Function1 uploadAudioDone;
    public final Function1 uploadVideoDone;
    public final Function0 onVideoRecorderClose;
    public final Function0 onCloseAppReview;

    /**
     * The callbacks come in the same order as MainScreen's parameters. invoke depends on this,
     * because every callback is a plain Function type and a swap would still compile.
     */
    public WebScreenContent(ConversationViewModel viewModel, Function0 onRetry, Function0 onMessageUs, Function1 onWebViewLoad, Function2 onVideoEnd, Function1 uploadAudioDone, Function1 uploadVideoDone, Function0 onVideoRecorderClose, Function0 onCloseAppReview, int flags) {
        this.viewModel = viewModel;
        this.onRetry = onRetry;
        this.onMessageUs = onMessageUs;
        this.onWebViewLoad = onWebViewLoad;
        this.onVideoEnd = onVideoEnd;
        this.uploadAudioDone = uploadAudioDone;
        this.uploadVideoDone = uploadVideoDone;
        this.onVideoRecorderClose = onVideoRecorderClose;
        this.onCloseAppReview = onCloseAppReview;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument's value is not used: the flags come from RecomposeScopeImplKt.updateChangedFlags(1).
        Composer composer = (Composer) composerArg;
        // The value of updateChangedFlags(1) is passed as MainScreen's last flag argument, in
        // place of anything the caller supplied.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        CommonHelpers.MainScreen(viewModel, onRetry, onMessageUs, onWebViewLoad, onVideoEnd, uploadAudioDone, uploadVideoDone, onVideoRecorderClose, onCloseAppReview, composer, changed);
        return Unit.INSTANCE;
    }
}
