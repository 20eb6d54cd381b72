package app.ui.common

import android.content.Context
import android.view.View
import android.webkit.MimeTypeMap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.conversation.AppReviewData
import app.conversation.AudioRecordData
import app.conversation.ConversationUiState
import app.conversation.ConversationViewModel
import app.conversation.MainScreenContent
import app.conversation.WebScreenContent
import app.conversation.VideoData
import app.conversation.VideoRecordData
import app.handler.ComposeCalls
import app.handler.updateBlock
import app.login.ScaffoldContent as SnackbarHostSlot
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import java.util.Objects
import mime.MimeTypes
import runtime.Effects

/**
 * The app's own roles of the merged CommonHelpers: the web screen (MainScreen), the activities' Hilt view
 * model factory and the MIME type of a URL. The library roles wait in CommonHelpersLibraryRoles.kt.
 */
@OptIn(InternalComposeApi::class)
object CommonHelpers {
    @JvmStatic
    fun MainScreen(
        state: ConversationViewModel,
        onRetry: () -> Any?,
        onMessageUs: () -> Any?,
        onWebViewLoad: (Any?) -> Any?,
        onVideoEnd: (Any?, Any?) -> Any?,
        uploadAudioDone: (Any?) -> Any?,
        uploadVideoDone: (Any?) -> Any?,
        onVideoRecorderClose: () -> Any?,
        onCloseAppReview: () -> Any?,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-2039390700)
        // Every one of the nine slots is set from a fresh composer.changedInstance comparison, then tested
        // with the same mask as PrimaryTextButton.
        if (((changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(onRetry)) 32 else 16)
                    or (if (composer.changedInstance(onMessageUs)) 256 else 128)
                    or (if (composer.changedInstance(onWebViewLoad)) 2048 else 1024)
                    or (if (composer.changedInstance(onVideoEnd)) 16384 else 8192)
                    or (if (composer.changedInstance(uploadAudioDone)) 131072 else 65536)
                    or (if (composer.changedInstance(uploadVideoDone)) 1048576 else 524288)
                    or (if (composer.changedInstance(onVideoRecorderClose)) 8388608 else 4194304)
                    or (if (composer.changedInstance(onCloseAppReview)) 67108864 else 33554432))
                    and 0x2492493) == 38347922 && composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            val context = composer.consume(LocalContext)
            val screenState = Effects.collectAsState(state.state, composer, 0).value as ConversationUiState?
            val snackbarHostState = Effects.collectAsState(state.snackbarHostState, composer, 0).value as SnackbarHostState?
            val videoPlaybackState = Effects.collectAsState(state.videoFlow, composer, 0).value as VideoData?
            val customView = Effects.collectAsState(state.customView, composer, 0).value as View?
            val audioRecorderState = Effects.collectAsState(state.audioRecord, composer, 0).value as AudioRecordData?
            val videoRecorderState = Effects.collectAsState(state.uploadState, composer, 0).value as VideoRecordData?
            val appReviewState = Effects.collectAsState(state.appReview, composer, 0).value as AppReviewData?
            ComposeCalls.call(composer) { Scaffold(
                Modifier.fillMaxSize(),
                snackbarHost = rememberComposableLambda(-405761778, true, SnackbarHostSlot(snackbarHostState, 2)) as @Composable () -> Unit,
                // (Kotlin's cast to a three-argument function type checks the arity, which a ComposableLambda
                // reports as 2, so the content lambda invokes it with its composer.)
                content = { padding -> rememberComposableLambda(
                    -231372827,
                    true,
                    MainScreenContent(
                        screenState, onRetry, onMessageUs, videoPlaybackState, onVideoEnd, state,
                        audioRecorderState, uploadAudioDone, videoRecorderState, context, uploadVideoDone,
                        onVideoRecorderClose, onWebViewLoad, customView, appReviewState, onCloseAppReview
                    ),
                ).invoke(padding, currentComposer, 0) }
            ) }
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = WebScreenContent(
                state, onRetry, onMessageUs, onWebViewLoad, onVideoEnd, uploadAudioDone, uploadVideoDone,
                onVideoRecorderClose, onCloseAppReview, changed
            ) as (Composer, Int) -> Unit
        }
    }

    @JvmStatic
    fun createViewModelFactory(activity: androidx.activity.ComponentActivity, delegateFactory: androidx.lifecycle.ViewModelProvider.Factory): androidx.lifecycle.ViewModelProvider.Factory {
        // The activity's ActivityComponent (Hilt's DefaultViewModelFactories.ActivityEntryPoint) holds the bound view
        // model class names (LoginViewModel, PaymentViewModel, ConversationViewModel) and the view model component
        // builder; Hilt builds its HiltViewModelFactory from them over the delegate.
        // Objects.requireNonNull makes a null factory passed from Java fail here, not later.
        return DefaultViewModelFactories.getActivityFactory(activity, Objects.requireNonNull(delegateFactory))
    }

    /**
     * Example: "/a/Photo.JPG?s=2#top" gives the extension "jpg". Blank input, a last segment
     * without a dot, or a trailing dot all give null.
     */
    @JvmStatic
    fun getMimeType(url: String): String? {
        if (url.isBlank()) return null
        var filename: String = url
        filename = filename.substringBefore('#')
        filename = filename.substringBefore('?')
        // The last path segment is taken before looking for a dot, so "/v1.2/readme" yields no
        // extension.
        filename = filename.substringAfterLast('/', filename)
        val ext = filename.substringAfterLast('.', "").lowercase()
        if (ext.isBlank()) return null
        // MimeTypes.MAP_EXTENSION_TO_MIME is checked first, so its entries take precedence
        // over the platform's MimeTypeMap.
        MimeTypes.MAP_EXTENSION_TO_MIME[ext]?.let { return it }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }
}
