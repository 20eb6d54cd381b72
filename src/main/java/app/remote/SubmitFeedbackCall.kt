/*
 * Submits class feedback through UserApi and returns the Boolean data field of the response.
 */
package app.remote

import com.alvavia.student.models.FeedbackRequestModel
import com.alvavia.student.network.UserApi

class SubmitFeedbackCall(
    private val holder: ApiHolder,
    private val model: FeedbackRequestModel
) : ApiCall<Boolean> {
    override suspend fun execute() = (holder.api as UserApi).submitClassFeedback(model).data
}
