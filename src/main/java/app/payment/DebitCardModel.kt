package app.payment

// -------------------------
// Debit Card Model
// -------------------------
data class DebitCardModel(
    val name: String,
    val number: String,
    val cvv: String,
    val expiryMonth: String,
    val expiryYear: String
)
