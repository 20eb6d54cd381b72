/*
 * Drives the class-end feedback flow as a two-step Compose dialog: the option list comes first,
 * then a reasons sheet. The current step, the chosen option alias and two review flags live in
 * remembered state. That state is shared by reference with FeedbackSubmitAction, which moves the
 * step or raises a flag. The prompt dialog turns on the request flag, and the keyed effect then
 * hands it to requestReview, which ends the flow through dismissFeedback.
 */
package app.feedback

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.components.FeedbackStepBackHandler
import app.conversation.AppReviewData
import app.conversation.ConversationViewModel
import app.options.FeedbackOptionsDialog
import app.review.Dialog

/**
 * Each entry pairs a label, an emoji and an alias; "good" and "very_good" are the aliases that
 * FeedbackSubmitAction and the reasons title compare against.
 */
internal val FEEDBACK_OPTIONS =
    listOf(
        FeedbackOptionData("Not Good", "👎", "not_good"),
        FeedbackOptionData("Good", "👍", "good"),
        FeedbackOptionData("Very Good", "🤩", "very_good"),
    )

/**
 * The "other" alias is the one ReasonSubmitAction sends together with the typed text; every other
 * alias is sent on its own.
 */
internal val REASON_OPTIONS =
    listOf(
        FeedbackReason("Class bahut atakti hai", "class-bahut-atakti-hai"),
        FeedbackReason("Concept samaj nhi aa rha", "concept-samaj-nhi-aa-rha"),
        FeedbackReason("Class boring lagti hai", "class-boring-lagti-hai"),
        FeedbackReason("Chapter slow complete hota hai", "chapter-slow-complete-hota-hai"),
        FeedbackReason("Doubts nhi clear ho rhe", "doubts-nhi-clear-ho-rhe"),
        FeedbackReason("Other problems", "other"),
    )

@Composable
internal fun ClassEndFeedbackDialog(
    viewModel: ConversationViewModel,
    onCloseAppReview: () -> Unit,
) {
    val context: Context = LocalContext.current
    // FeedbackSubmitAction moves this to Reasons; the back handler or the reasons sheet's last
    // callback moves it back to Feedback.
    val feedbackStep =
        remember { mutableStateOf(FeedbackStep.Feedback) }
    val showReviewPrompt =
        remember { mutableStateOf(false) }
    val showReviewRequest =
        remember { mutableStateOf(false) }
    val selectedOption =
        remember { mutableStateOf("") }
    // While the Reasons step is showing, system back returns to the option list instead of closing
    // the dialog.
    FeedbackStepBackHandler(
        targetState = feedbackStep.value == FeedbackStep.Reasons,
        onDismiss = { feedbackStep.value = FeedbackStep.Feedback },
    )
    // Keyed on the request flag, so this reruns whenever the flag flips. requestReview
    // ignores the run where it is false.
    LaunchedEffect(showReviewRequest.value) {
        requestReview(
            context,
            showReviewRequest,
            onCloseAppReview,
            viewModel,
        )
    }
    when (feedbackStep.value) {
        FeedbackStep.Feedback -> {
            FeedbackOptionsDialog(
                sessionState = viewModel,
                onDismiss = {
                    dismissFeedback(
                        viewModel,
                        onCloseAppReview,
                    )
                },
                onOptionSelected =
                    FeedbackSubmitAction(
                        viewModel,
                        selectedOption,
                        showReviewPrompt,
                        showReviewRequest,
                        feedbackStep,
                    ),
                onCloseAppReview = onCloseAppReview,
            )
        }

        FeedbackStep.Reasons -> {
            // Only the "good" alias picks the first title; "not_good" or any other value picks the
            // second.
            val title =
                if (selectedOption.value ==
                    "good"
                ) {
                    "Kya better karna chahiye?"
                } else {
                    "Kya problem aa rhi hai?"
                }
            // The first lambda closes the whole flow through dismissFeedback, while the last one
            // returns to the option list and leaves selectedOption as it was.
            ReasonsSheet.Show(
                viewModel,
                selectedOption.value,
                title,
                REASON_OPTIONS,
                {
                    dismissFeedback(
                        viewModel,
                        onCloseAppReview,
                    )
                },
                onCloseAppReview,
                { feedbackStep.value = FeedbackStep.Feedback },
            )
        }
    }
    // The prompt is drawn on top of whichever step is current. Done swaps the prompt for the
    // request flag, which restarts the effect above; Later only hides the prompt and leaves the
    // step unchanged.
    if (showReviewPrompt.value) {
        Dialog(
            onDone = {
                showReviewPrompt.value = false
                showReviewRequest.value = true
            },
            onLater = { showReviewPrompt.value = false },
        )
    }
}

// Closes the review and resets the review data, keeping only the assignment code.
internal fun dismissFeedback(
    viewModel: ConversationViewModel,
    onCloseAppReview: () -> Unit,
) {
    onCloseAppReview()
    val assignmentCode = viewModel.appReview.value.assignmentCode
    viewModel.setAppReviewData(
        AppReviewData(active = false, assignmentCode = assignmentCode),
    )
}
