package app.feedback

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.trackselection.c_2
import app.conversation.ConversationViewModel
import c5.B_2
import g6.f_2

internal fun requestReviewSuspend(
    context: Context,
    isSubmitting: MutableState<Boolean>,
    onReviewFinished: () -> Unit,
    sessionState: ConversationViewModel,
) {
    // This does nothing unless a request is pending. The flag is cleared afterwards, so the effect
    // keyed on it does not start a second request.
    if (isSubmitting.value) {
        val activity = context as? Activity
        if (activity != null) {
            val reviewManager =
                B_2(
                    f_2(
                        activity.applicationContext ?: activity,
                    ),
                )
            val request = reviewManager.u()
            request.b(
                c_2(reviewManager, activity, onReviewFinished, sessionState),
            )
        } else {
            // Without an Activity the review flow cannot start, so the feedback is dismissed
            // instead.
            dismissFeedback(sessionState, onReviewFinished)
        }
        isSubmitting.value = false
    }
}
