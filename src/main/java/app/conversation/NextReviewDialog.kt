package app.conversation

import androidx.compose.runtime.Composable
import app.feedback.ClassEndFeedbackDialog

/** The class-end feedback (FeedbackDialogs) while the page's review data is active; onDismiss closes it. */
@Composable
fun NextReviewDialog(viewModel: ConversationViewModel, onDismiss: () -> Unit) {
    ClassEndFeedbackDialog(viewModel, onDismiss)
}
