package app.payment

import org.json.JSONObject

/**
 * Success state
 */
data class SuccessState(
    val data: Any?,
    val result: JSONObject
) : PaymentConfig()
