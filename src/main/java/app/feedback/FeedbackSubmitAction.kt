/*
 * Handles a tap on a feedback option by storing the alias in the dialog's shared state and logging
 * it. It then either raises a review flag or moves the dialog to the reasons step.
 */
package app.feedback

import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.compose.runtime.MutableState
import app.conversation.ConversationViewModel
import org.json.JSONObject

internal class FeedbackSubmitAction(
    private val viewModel: ConversationViewModel,
    private val selectedOption: MutableState<String>,
    private val showReviewPrompt: MutableState<Boolean>,
    private val showReviewRequest: MutableState<Boolean>,
    private val feedbackStep: MutableState<FeedbackStep>,
) : (String) -> Unit {
    override operator fun invoke(selectedOption: String) {
        this.selectedOption.value = selectedOption
        val analyticsData =
            JSONObject().apply {
                put("action", "Feedback Acknowledgement")
                put("option_selected", selectedOption)
            }
        Analytics.trackEventWithDefaults(
            AnalyticsEvent.CLASS_END_FEEDBACK_ACTION,
            analyticsData,
        )
        // Only "very_good" depends on totalDays: with 0 it shows the in-app prompt first,
        // otherwise it goes straight to the review request. Every other alias opens the reasons
        // step in both branches.
        if (viewModel.appReview.value.totalDays == 0) {
            if (selectedOption == "very_good") {
                showReviewPrompt.value = true
            } else {
                feedbackStep.value = FeedbackStep.Reasons
            }
        } else {
            if (selectedOption == "very_good") {
                showReviewRequest.value = true
            } else {
                feedbackStep.value = FeedbackStep.Reasons
            }
        }
    }
}
