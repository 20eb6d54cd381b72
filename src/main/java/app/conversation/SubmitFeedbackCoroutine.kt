package app.conversation

import com.alvavia.student.models.FeedbackRequestModel

/**
 * Packs the fields into a FeedbackRequestModel. details may be null. Runs on the caller's
 * dispatcher.
 */
suspend fun submitFeedbackCoroutine(viewModel: ConversationViewModel,flow: String,
                                            feedbackOption: String,
                                            assignmentCode: String,
                                            totalDays: Int,
                                            details: Map<String, String>?): Any? {
        return viewModel.userRepository.submitSessionFeedback(FeedbackRequestModel(flow, feedbackOption, assignmentCode, totalDays, details))
}
