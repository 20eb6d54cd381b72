/*
 * Verifies an OTP through AuthApi and copies the response data into a JSONObject. The data must be
 * a non-null Map, or the cast throws.
 */
package app.remote

import com.alvavia.student.models.VerifyApiRequestModel
import com.alvavia.student.network.AuthApi
import org.json.JSONObject

class VerifyOtpCall(
    private val holder: ApiHolder,
    private val model: VerifyApiRequestModel
) : ApiCall<JSONObject> {
    override suspend fun execute(): JSONObject {
        return JSONObject((holder.api as AuthApi).verifyOTP(model).data as Map<String, Any>)
    }
}
