package app.review

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.feedback.RatingAudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The rate prompt after a "very_good": on showing it plays the rating audio and logs the App Rating Nudge
 * (RatingAudioPlayer, off the main thread as its player blocks); Done asks Play for the review, Later only hides it.
 */
@Composable
fun Dialog(onDone: () -> Unit, onLater: () -> Unit) {
    val context = LocalContext.current
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit) { launch(Dispatchers.IO, block = RatingAudioPlayer(context, null) as suspend CoroutineScope.() -> Unit) }
    AlertDialog(
        onDismissRequest = onLater,
        confirmButton = { TextButton(onDone) { Text("Done") } },
        dismissButton = { TextButton(onLater) { Text("Later") } },
        text = { Text("Hame Play Store par rate karein") },
    )
}
