package app.feedback

import app.conversation.AppReviewData
import app.conversation.AudioRecordData
import app.conversation.ConversationViewModel

// kind 0 resets the app review, 1 resets the audio recording, anything else hides the custom view.
internal class FeedbackAction(
    private val viewModel: ConversationViewModel,
    private val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // No assignment code is passed here, so unlike dismissFeedback it is not carried
                // over into the reset data.
                viewModel.setAppReviewData(
                    AppReviewData(active = false),
                )
            }
            1 -> {
                viewModel.audioRecordFlow.value =
                    AudioRecordData(active = false)
            }
            else -> {
                // Any kind other than 0 or 1 ends here, so an unexpected value hides the custom
                // view.
                viewModel.hideCustomView()
            }
        }
    }
}
