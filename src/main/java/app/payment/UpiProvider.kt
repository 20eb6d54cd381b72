package app.payment

// Payment Provider class for UPI
data class UpiProvider(override val type: String = "upi", val upiId: String): PaymentMethod()
