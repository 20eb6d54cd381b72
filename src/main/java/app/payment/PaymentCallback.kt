/*
 * Acts on a value delivered to a payment callback, and the action depends on the kind fixed at
 * construction. With kind 0, a chosen UPI id is first checked through Razorpay with a
 * ResultHandler getting the result, while other payment methods start on the PaymentViewModel at
 * once. With kind 2, the detected UPI app lists are copied into the view model's UI state. With
 * any other kind, the WebView is attached to Razorpay and checkout opens, or the payment goes to
 * the UPI handler, based on the processing data's flow type and gateway.
 */
package app.payment

import analytics.TypedWrapper
import android.webkit.WebView
import app.actions.ResultHandler
import com.alvavia.student.pages.payment.PaymentActivity
import com.razorpay.Razorpay
import model.UpiAppLists
import util.MathUtils

/**
 * With kind 0, selected must be a PaymentMethod, with kind 2 the UpiAppLists found on the device.
 * With any other kind it must be a WebView. A wrong
 * type throws ClassCastException.
 */
class PaymentCallback(private val kind: Int, private val activity: PaymentActivity): (Any?) -> Unit {
    /**
     * Each branch casts the argument without checking its type, so the type contract in the class
     * doc must hold.
     */
    override fun invoke(selected: Any?) {
        when (kind) {
            0 -> {
                val method = selected as PaymentMethod
                val paymentManager = activity.paymentManager
                val viewModel = paymentManager.viewModel as PaymentViewModel

                // Only a UpiProvider takes the validation path, and startPayment is not called for
                // it here; what follows validation is left to the ResultHandler passed below.
                if (method is UpiProvider) {
                    // Clear the last error for UPI payments
                    viewModel.lastError = null
                    val upiId = method.upiId

                    val resultHandler = ResultHandler(
                        payment = method,
                        paymentManager = paymentManager
                    )

                    // Validate the UPI id through Razorpay
                    val razorpayHelper = paymentManager.razorpayHelper as RazorpayHelper
                    (razorpayHelper.razorpay as Razorpay).isValidVpa(
                        upiId,
                        TypedWrapper(resultFunction = resultHandler)
                    )
                } else {
                    // Set payment provider directly for non-UPI payments
                    viewModel.startPayment(method)
                }
            }
            // The UPI apps found on the device, from PaymentUtils.queryUpiApps
            2 -> {
                val lists = selected as UpiAppLists
                val viewModel = activity.getPaymentViewModel()
                // Writes back a copy of the current state that changes only the three lists and
                // appsFetched, so every other UI field keeps its value.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    supportedMainApps = lists.configUpiApps,
                    supportedAllApps = lists.upiAppsAll,
                    allMainApps = lists.upiApps,
                    appsFetched = true
                )
            }
            else -> {

                val webView = selected as WebView
                val paymentManager = activity.paymentManager
                val viewModel = paymentManager.viewModel as PaymentViewModel
                // With no processing data the whole branch does nothing and the WebView is never
                // attached.
                val processingInfo = viewModel.getProcessingInit()

                processingInfo?.let { it ->
                    val isPackage = it.flowType == "package"

                    val razorpayHelper = paymentManager.razorpayHelper as RazorpayHelper
                    val paymentGateway = it.paymentGateway

                    // Package flows ignore the provider and pick keys from the gateway alone:
                    // "rzp_caw" uses razorPayCaw with true, and any other gateway, null included,
                    // uses razorPaySubs with false.
                    if (isPackage) {

                        // Get Razorpay API keys
                        val razorPayKeys = MathUtils.getApiKeys()

                        // Select keys based on gateway
                        if (paymentGateway == "rzp_caw") {
                            razorpayHelper.attach(webView, razorPayKeys.razorPayCaw)
                            razorpayHelper.open(activity, it, true)
                        } else {
                            razorpayHelper.attach(webView, razorPayKeys.razorPaySubs)
                            razorpayHelper.open(activity, it, false)
                        }

                    } else {

                        // Link and share providers need no WebView here, because
                        // PaymentStateHandler opens or shares their url in its processing branch.
                        when (val provider = it.paymentProvider) {
                            is LinkProvider -> {
                                // Do Nothing
                            }
                            is ShareProvider -> {
                                // Do Nothing
                            }
                            else -> {

                                // "rzp" takes the razorPaySubs/false pair and any other value,
                                // null included, takes razorPayCaw/true. Across every branch,
                                // razorPayCaw always goes with true and razorPaySubs with false.
                                when (paymentGateway) {

                                    "phonepe" -> {
                                        // Only an AppProvider is passed on, so the handler can
                                        // target that app; every other provider passes null.
                                        if (provider is AppProvider) {
                                            (paymentManager.upiHandler as TypedWrapper).openPaymentApp(activity, it.url, provider)
                                        } else {
                                            (paymentManager.upiHandler as TypedWrapper).openPaymentApp(activity, it.url, null)
                                        }
                                    }

                                    "rzp" -> {

                                        // Get Razorpay API keys
                                        val razorPayKeys = MathUtils.getApiKeys()

                                        razorpayHelper.attach(webView, razorPayKeys.razorPaySubs)
                                        razorpayHelper.open(activity, it, false)
                                    }

                                    else -> {

                                        // Get Razorpay API keys
                                        val razorPayKeys = MathUtils.getApiKeys()

                                        razorpayHelper.attach(webView, razorPayKeys.razorPayCaw)
                                        razorpayHelper.open(activity, it, true)
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }

    }
}
