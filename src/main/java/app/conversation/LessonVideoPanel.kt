package app.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.feedback.SkipButtonContent
import app.media.VideoPlayerUi
import app.media.VideoPlayerViewModel

/**
 * The lesson video the page opened (JS open_video): VideoPlayerUi over the page, saving its position
 * under mediaId, with a close icon and a Skip button when asked. onClose runs when the video ends or
 * is closed; the player is released when the panel leaves, so the next video gets a new one.
 */
@Composable
fun LessonVideoPanel(
    url: String,
    showCloseIcon: Boolean,
    mediaId: String?,
    showSkip: Boolean,
    showControls: Boolean,
    onClose: () -> Unit,
) = PanelWindow {
    val model = ViewModelProvider(LocalViewModelStoreOwner.current!!)[VideoPlayerViewModel::class.java]
    DisposableEffect(model) { onDispose { model.releasePlayer() } }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        VideoPlayerUi.VideoPlayer(url, mediaId, Modifier.fillMaxSize(), showControls, model, true, onClose, null, currentComposer, 0, 0)
        if (showCloseIcon) {
            IconButton(onClose, Modifier.align(Alignment.TopEnd).padding(8.dp)) {
                Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
            }
        }
        if (showSkip) {
            TextButton(onClose, Modifier.align(Alignment.BottomEnd).padding(16.dp)) { SkipButtonContent(this, currentComposer, 0) }
        }
    }
}
