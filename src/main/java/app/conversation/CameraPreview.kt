/*
 * Shows a preview view the caller supplies on a black full-screen box, with a red countdown label
 * on top whenever a remaining time is given.
 */
package app.conversation

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/** The camera's preview view over the full width, with the seconds left while a recording runs. */
@Composable
fun CameraPreview(previewSurfaceView: View, timeRemainingSeconds: Int?) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The factory returns the caller's view rather than making one, so the remembered preview
        // view is the one placed here.
        AndroidView({ previewSurfaceView }, Modifier.fillMaxSize())
        if (timeRemainingSeconds != null) {
            // The label is minutes and zero-padded seconds: 125 seconds shows as 2:05, 9 as 0:09.
            Text(
                "%d:%02d".format(timeRemainingSeconds / 60, timeRemainingSeconds % 60),
                Modifier.align(Alignment.TopCenter).padding(16.dp).background(Color.Red).padding(horizontal = 8.dp),
                color = Color.White,
            )
        }
    }
}
