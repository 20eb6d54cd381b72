package app.payment

// Payment Provider class for Card
data class CardProvider(override val type: String = "card", val cardDetails: DebitCardModel): PaymentMethod()
