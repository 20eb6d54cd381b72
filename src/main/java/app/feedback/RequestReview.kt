/*
 * Starts the Play in-app review flow when the given flag is set. It ends the feedback flow through
 * dismissFeedback, either after the review request completes or, when no Activity is available,
 * right away.
 */
package app.feedback

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.conversation.ConversationViewModel
import com.google.android.play.core.review.ReviewManagerFactory

internal fun requestReview(
    context: Context,
    isSubmitting: MutableState<Boolean>,
    onReviewFinished: () -> Unit,
    viewModel: ConversationViewModel,
) {
    if (isSubmitting.value) {
        val activity = context as? Activity
        if (activity != null) {
            val reviewManager =
                ReviewManagerFactory.create(
                        activity.applicationContext ?: activity,
                )
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener(
                ReviewFlowListener(reviewManager, activity) { dismissFeedback(viewModel, onReviewFinished) },
            )
        } else {
            dismissFeedback(viewModel, onReviewFinished)
        }
        // The flag is cleared synchronously, before the review request completes, so the effect
        // rerun it triggers finds the flag false and does nothing.
        isSubmitting.value = false
    }
}
