package app.payment

/** The request's payment_type of a payment method ("app", "upi", "card", "link", "share"). */
interface PaymentType {
    val type: String
}
