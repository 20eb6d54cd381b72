package app.feedback

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Receives the Play review request. With a ReviewInfo the in-app review flow is launched and
 * onFinished runs when it ends; when the request fails, onFinished runs at once. Play does not say
 * whether a rating was given, so both paths end the same way.
 */
class ReviewFlowListener(
    private val reviewManager: ReviewManager,
    private val activity: Activity,
    private val onFinished: () -> Unit,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener { onFinished() }
        } else {
            onFinished()
        }
    }
}
