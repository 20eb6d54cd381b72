package app.conversation

import com.alvavia.student.models.FeedbackRequestModel

/**
 * Packs the fields into a FeedbackRequestModel. metadata may be null. Runs on the caller's
 * dispatcher.
 */
suspend fun submitFeedbackCoroutine(viewModel: ConversationViewModel,userId: String,
                                            subject: String,
                                            message: String,
                                            rating: Int,
                                            metadata: Map<String, String>?): Any? {
        return viewModel.userRepository.submitSessionFeedback(FeedbackRequestModel(userId, subject, message, rating, metadata))
}
