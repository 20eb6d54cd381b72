package app.payment

import org.json.JSONObject

/**
 * Error state
 */
data class ErrorState(
    val message: String,
    val errorCode: String? = null,
    val errorData: JSONObject? = null,
    val errorVideo : String? = null,
    val paymentProvider: PaymentMethod?,
    val paymentGateway: String? = null
) : PaymentConfig()
