package app.payment

import android.app.Activity
import android.webkit.WebView
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import org.json.JSONObject

/**
 * Runs a payment through Razorpay's checkout in the sheet's WebView (PaymentCallback kind 1) and
 * hands its outcome to the view model. As a Runnable it re-checks the payment in flight, which
 * PaymentActivity posts 3 s after Razorpay's activity result.
 */
class RazorpayHelper(var razorpay: Razorpay?, var viewModel: PaymentViewModel?) : Runnable {

    /** Shows the checkout in webView, under the given key (razorPaySubs or razorPayCaw). */
    fun attach(webView: WebView, key: String) {
        razorpay?.setWebView(webView)
        razorpay?.changeApiKey(key)
    }

    /** Submits the initiated payment; caw marks the card-and-wallet (recurring) checkout. */
    fun open(activity: Activity, init: PaymentInitModel, caw: Boolean) {
        val payload = JSONObject().apply {
            put("amount", init.amount)
            put("currency", init.currency)
            put("email", init.email)
            put("contact", init.contact)
            put("description", init.description)
            init.orderId?.let { put("order_id", it) }
            init.subscriptionId?.let { put("subscription_id", it) }
            init.customerId?.let { put("customer_id", it) }
            if (caw) put("recurring", "1")
            put("method", init.paymentProvider.type)
            // The UPI ID or the card that the method was chosen with.
            when (val method = init.paymentProvider) {
                is UpiProvider -> put("vpa", method.upiId)
                is CardProvider -> with(method.cardDetails) {
                    put("card[name]", name)
                    put("card[number]", number)
                    put("card[expiry_month]", expiryMonth)
                    put("card[expiry_year]", expiryYear)
                    put("card[cvv]", cvv)
                }
                else -> {}
            }
        }
        razorpay?.submit(payload, object : PaymentResultWithDataListener {
            override fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?) {
                viewModel?.handleResult(init, PaymentResult(reason = "razorpay", state = "SUCCESS", appId = razorpayPaymentId), 2)
            }

            override fun onPaymentError(code: Int, response: String?, paymentData: PaymentData?) {
                viewModel?.showError(ErrorState(
                    "Payment Failed",
                    code.toString(),
                    paymentData?.data,
                    paymentProvider = init.paymentProvider,
                    paymentGateway = init.paymentGateway
                ))
            }
        })
    }

    override fun run() {
        val vm = viewModel ?: return
        val init = vm.getProcessingInit() ?: return
        if (init.merchantSubsId != null) {
            vm.handleResult(init, PaymentResult(reason = "razorpay"), 2)
        }
    }
}

/** What PaymentActivity's callbacks share: the view model, the Razorpay helper and the UPI-app opener. */
class PaymentManager(
    var viewModel: PaymentViewModel? = null,
    var razorpayHelper: RazorpayHelper? = null,
    var upiHandler: Any? = null,
)
