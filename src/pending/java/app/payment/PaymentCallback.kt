package app.payment

import analytics.TypedWrapper
import android.webkit.WebView
import app.actions.ResultHandler
import com.alvavia.student.pages.payment.PaymentActivity
import com.google.android.gms.internal.measurement.L1_2
import com.razorpay.Razorpay
import util.MathUtils

/**
 * With kind 0, selected must be a PaymentMethod. With any other kind it must be a WebView. A wrong
 * type throws ClassCastException.
 */
class PaymentCallback(private val kind: Int, private val activity: PaymentActivity): (Any?) -> Unit {
    override fun invoke(selected: Any?) {
        when (kind) {
            0 -> {
                val method = selected as PaymentMethod
                val paymentManager = activity.paymentManager
                val viewModel = paymentManager.X as PaymentViewModel

                // For UPI the provider is not set here. The id goes to isValidVpa, and the result
                // is handed to a ResultHandler that holds this method.
                if (method is UpiProvider) {
                    // Clear gateway for UPI payments
                    viewModel.setGatewayName(gateway = null)
                    val upiId = method.upiId

                    val resultHandler = ResultHandler(
                        payment = method,
                        paymentManager = paymentManager
                    )

                    // Validate the UPI id through Razorpay
                    val razorpayHelper = paymentManager.Y as L1_2
                    (razorpayHelper.X as Razorpay).isValidVpa(
                        upiId,
                        TypedWrapper(resultFunction = resultHandler)
                    )
                } else {
                    // Set payment provider directly for non-UPI payments
                    viewModel.setPaymentProvider(method)
                }
            }
            else -> {

                val webView = selected as WebView
                val paymentManager = activity.paymentManager
                val viewModel = paymentManager.X as PaymentViewModel
                val processingInfo = viewModel.processingInit

                // When there is no processingInit, nothing happens.
                processingInfo?.let { it ->
                    val isPackage = it.flowType == "package"

                    val razorpayHelper = paymentManager.Y as L1_2
                    val paymentGateway = it.paymentGateway

                    // In the package flow, only "rzp_caw" uses razorPayCaw with true. Any other
                    // gateway, null included, uses razorPaySubs with false.
                    if (isPackage) {

                        // Get Razorpay API keys
                        val razorPayKeys = MathUtils.getApiKeys()

                        // Select keys based on gateway
                        if (paymentGateway == "rzp_caw") {
                            razorpayHelper.j(webView, razorPayKeys.razorPayCaw)
                            razorpayHelper.o(activity, it, true)
                        } else {
                            razorpayHelper.j(webView, razorPayKeys.razorPaySubs)
                            razorpayHelper.o(activity, it, false)
                        }

                    } else {

                        // Link and share URLs are opened in PaymentStateHandler's processing
                        // state. They get no gateway step here.
                        when (val provider = it.paymentProvider) {
                            is LinkProvider -> {
                                // Do Nothing
                            }
                            is ShareProvider -> {
                                // Do Nothing
                            }
                            else -> {

                                // Outside the package flow, the default runs the other way: "rzp"
                                // uses razorPaySubs with false, while null or unknown gateways use
                                // razorPayCaw with true.
                                when (paymentGateway) {

                                    "phonepe" -> {
                                        // A provider that is not an AppProvider is passed on as
                                        // null.
                                        if (provider is AppProvider) {
                                            (paymentManager.b as TypedWrapper).openPaymentApp(activity, it.url, provider)
                                        } else {
                                            (paymentManager.b as TypedWrapper).openPaymentApp(activity, it.url, null)
                                        }
                                    }

                                    "rzp" -> {

                                        // Get Razorpay API keys
                                        val razorPayKeys = MathUtils.getApiKeys()

                                        razorpayHelper.j(webView, razorPayKeys.razorPaySubs)
                                        razorpayHelper.o(activity, it, false)
                                    }

                                    else -> {

                                        // Get Razorpay API keys
                                        val razorPayKeys = MathUtils.getApiKeys()

                                        razorpayHelper.j(webView, razorPayKeys.razorPayCaw)
                                        razorpayHelper.o(activity, it, true)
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
