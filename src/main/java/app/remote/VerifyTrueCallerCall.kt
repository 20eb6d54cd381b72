/*
 * Sends the model to AuthApi's verifyTrueCaller endpoint and turns the response data into a
 * JSONObject. The data must be a non-null Map, or the cast throws.
 */
package app.remote

import com.alvavia.student.models.VerifyTrueCallerApiRequestModel
import com.alvavia.student.network.AuthApi
import org.json.JSONObject

class VerifyTrueCallerCall(
    private val holder: ApiHolder,
    private val model: VerifyTrueCallerApiRequestModel
) : ApiCall<JSONObject> {
    override suspend fun execute(): JSONObject {
        return JSONObject((holder.api as AuthApi).verifyTrueCaller(model).data as Map<String, Any>)
    }
}
