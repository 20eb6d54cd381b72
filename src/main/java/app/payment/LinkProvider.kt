package app.payment

// Payment Provider class for Link
data class LinkProvider(override val type: String = "link"): PaymentMethod()
