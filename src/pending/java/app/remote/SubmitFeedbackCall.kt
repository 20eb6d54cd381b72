package app.remote

import com.alvavia.student.models.FeedbackRequestModel
import com.alvavia.student.network.UserApi
import repository.ApiHolder

class SubmitFeedbackCall(
    private val holder: ApiHolder,
    private val model: FeedbackRequestModel
) {
    /**
     * Throws ClassCastException unless holder.api is a UserApi; returns only data.
     */
    suspend fun execute() = (holder.api as UserApi).submitClassFeedback(model).data
}
