/*
 * Shows the reasons step of the class-end feedback as a dialog. The picked alias, the typed text
 * and the submitting and submitted flags are remembered MutableState values, so they survive
 * recomposition. They are handed as objects to ReasonSubmitAction, together with the view model,
 * the selected option, onDismiss and the context, and the submitting flag also disables Submit
 * while it is set.
 */
package app.feedback

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.conversation.ConversationViewModel

/**
 * The class-end feedback's reasons sheet: pick a reason ("other" adds a text field), Submit runs
 * ReasonSubmitAction, which does nothing until a reason is picked.
 * Back or a tap outside runs onBack, which returns to the option step (the dialog's own window takes Back).
 */
object ReasonsSheet {
    @Composable
    internal fun Show(
        viewModel: ConversationViewModel,
        selectedOption: String,
        title: String,
        reasons: List<FeedbackReason>,
        onDismiss: () -> Unit,
        onCloseAppReview: () -> Unit,
        onBack: () -> Unit,
    ) {
        // Read here in composition, because the Submit click runs outside composition and cannot
        // read LocalContext itself.
        val context = LocalContext.current
        val reason: MutableState<Any?> = remember { mutableStateOf(null) }
        // Starts as an empty string and is read back with a cast to String, so only strings may be
        // stored in it.
        val text: MutableState<Any?> = remember { mutableStateOf("") }
        val submitting = remember { mutableStateOf(false) }
        val submitted = remember { mutableStateOf(false) }
        Dialog(onDismissRequest = onBack) {
            Surface {
                Column(Modifier.padding(16.dp)) {
                    Text(title)
                    reasons.forEach { option ->
                        Row(Modifier.clickable { reason.value = option.alias }) {
                            RadioButton(reason.value == option.alias, { reason.value = option.alias })
                            Text(option.label)
                        }
                    }
                    // The text field appears only when the picked alias is exactly other.
                    if (reason.value == "other") {
                        OutlinedTextField(text.value as String, { text.value = it })
                    }
                    // Submit is disabled while submitting is true, so taps cannot run the action
                    // again meanwhile. SubmitButton gets that flag and whether any reason is
                    // picked, and it is invoked directly with the current composer.
                    TextButton({
                        ReasonSubmitAction(reason, text, submitting, selectedOption, viewModel, submitted, onDismiss, context).invoke()
                    }, enabled = !submitting.value) { SubmitButton(submitting, reason.value != null)(this, currentComposer, 0) }
                    // Close calls onDismiss, which leaves the whole dialog instead of stepping
                    // back to the option step.
                    TextButton(onDismiss) { Text("Close") }
                }
            }
        }
    }
}
