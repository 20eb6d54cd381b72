package app.options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.conversation.ConversationViewModel
import app.feedback.FEEDBACK_OPTIONS
import app.feedback.OverallFeedbackLogger
import app.media.ActionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The class-end feedback's option step: one button per feedback option and a Close. A tap goes through
 * ActionCallback kind 2 (submits the option, stores its alias in the review data) to onOptionSelected.
 */
@Composable
internal fun FeedbackOptionsDialog(
    sessionState: ConversationViewModel,
    onDismiss: () -> Unit,
    onOptionSelected: (String) -> Unit,
    onCloseAppReview: () -> Unit,
) {
    // Showing it logs the Overall Feedback page (OverallFeedbackLogger).
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit) { launch(block = OverallFeedbackLogger(2, null) as suspend CoroutineScope.() -> Unit) }
    Dialog(onDismissRequest = onDismiss) {
        Surface {
            Column(Modifier.padding(16.dp)) {
                Text("Aaj ki class kaisi thi?")
                Row {
                    FEEDBACK_OPTIONS.forEach { option ->
                        Button({ ActionCallback(2, sessionState, option, {}, { alias: Any? -> onOptionSelected(alias as String) }).invoke() },
                            Modifier.padding(4.dp)) { Text(option.emoji + " " + option.label) }
                    }
                }
                TextButton(onDismiss) { Text("Close") }
            }
        }
    }
}
