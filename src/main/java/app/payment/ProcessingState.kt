package app.payment

/**
 * Processing state (waiting for payment result)
 */
data class ProcessingState(
    val data: PaymentInitModel
) : PaymentConfig()
