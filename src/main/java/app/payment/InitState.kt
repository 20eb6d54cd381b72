package app.payment

import org.json.JSONObject

/**
 * Init state (payment started)
 */
data class InitState(
    val data: JSONObject
) : PaymentConfig()
