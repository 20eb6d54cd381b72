/*
 * Logs in through AuthApi and returns the response's status field, not its data.
 */
package app.remote

import com.alvavia.student.models.LoginRequestModel
import com.alvavia.student.network.AuthApi

class LoginCall(
    private val holder: ApiHolder,
    private val model: LoginRequestModel
) : ApiCall<Boolean> {
    override suspend fun execute() = (holder.api as AuthApi).login(model).status
}
