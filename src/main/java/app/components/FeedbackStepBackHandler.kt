package app.components

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * The feedback dialog's step switch: while targetState is true (the reasons step is shown), Back runs
 * onDismiss, which returns to the option step instead of closing the dialog.
 */
@Composable
fun FeedbackStepBackHandler(targetState: Boolean, onDismiss: () -> Unit) {
    BackHandler(enabled = targetState) { onDismiss() }
}
