package app.review

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** The rate prompt after a "very_good": Done asks Play for the review, Later only hides the prompt. */
@Composable
fun Dialog(onDone: () -> Unit, onLater: () -> Unit) {
    AlertDialog(
        onDismissRequest = onLater,
        confirmButton = { TextButton(onDone) { Text("Done") } },
        dismissButton = { TextButton(onLater) { Text("Later") } },
        text = { Text("Hame Play Store par rate karein") },
    )
}
