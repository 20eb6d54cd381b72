/*
 * Holds what a checkout needs, such as the payer contact, amount, order or subscription ids, flow
 * type, gateway and provider; email, description and currency have defaults.
 */
package app.payment

data class PaymentInitModel(
    val email: String = "void@razorpay.com",
    val contact: String,
    val description: String = "Sample Academy Transaction",
    val amount: String,
    val currency: String = "INR",
    val orderId : String?,
    val subscriptionId: String?,
    val url: String?,
    val merchantSubsId: String?,
    val planId: Int,
    val flowType: String,
    val paymentProvider: PaymentMethod,
    val paymentGateway: String?,
    val customerId: String?
)
