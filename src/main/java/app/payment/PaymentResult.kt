package app.payment

import org.json.JSONObject

/**
 * What a UPI app returned to PaymentActivity (request 2000): the extras it set and the activity
 * result code.
 */
data class PaymentResult(
    var reason: String? = null,
    val isNonRecoverableFailure: Boolean? = null,
    val state: String? = null,
    val transactionStatus: String? = null,
    val appId: String? = null,
    val status: String? = null,
    val responseCode: String? = null,
    val resultCode: Int = 0,
) {
    private fun toJson(): JSONObject = JSONObject().apply {
        put("reason", reason)
        put("is_non_recoverable_failure", isNonRecoverableFailure)
        put("state", state)
        put("transaction_status", transactionStatus)
        put("app_id", appId)
        put("status", status)
        put("response_code", responseCode)
        put("result_code", resultCode)
    }

    /** The result as sent with a failed payment. */
    fun failureDetails(): JSONObject = toJson().put("result", "failure")

    /** The result as sent with a successful payment. */
    fun successDetails(): JSONObject = toJson().put("result", "success")
}
