package app.remote

import com.alvavia.student.models.LoginRequestModel
import com.alvavia.student.network.AuthApi
import repository.ApiHolder

class LoginCall(
    private val holder: ApiHolder,
    private val model: LoginRequestModel
) {
    /**
     * Throws ClassCastException unless holder.api is an AuthApi; returns only status.
     */
    suspend fun execute() = (holder.api as AuthApi).login(model).status
}
