package app.payment

// Payment Provider class for Share
data class ShareProvider(override val type: String = "share"): PaymentMethod()
