/*
 * A payment method naming an app and its package, with type "app".
 */
package app.payment

data class AppProvider(override val type: String = "app", val app: String?, val packageName: String?): PaymentMethod()
