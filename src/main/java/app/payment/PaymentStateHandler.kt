/*
 * Reacts to one payment screen state, and the block finishes synchronously. Loading turns the
 * chosen app package into an AppProvider and starts payment. Init sends analytics events, and
 * processing opens a link url in a browser or shares it. Success schedules a redirect dispatch
 * after five seconds, and error asks the view model to retry. Each instance holds a single state,
 * so a new handler is built for every state change.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import analytics.Analytics
import analytics.AnalyticsEvent
import app.attribution.PaymentUtils
import app.dispatch.DispatchRunnable
import com.alvavia.student.pages.payment.PaymentActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Branches on the concrete PaymentConfig subtype and acts on that state's data.
 */
class PaymentStateHandler(
    private val state: PaymentConfig,
    private val paymentState: PaymentState,
    private val activity: PaymentActivity,
    private val redirectUrl: String?,
    continuation: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    // Runs as the payment screen's LaunchedEffect block, once per new state.
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // handle() never suspends, so the continuation is unused and the block completes with Unit
        // at once.
        handle()
        return Unit
    }

    fun handle(){
        when (state) {
            is LoadingState -> {
                // The timestamps in these logs record when each state was handled.
                Log.d("PaymentActivity", "SelectedApp: ${PaymentUtils.getCurrentTimestamp()}")

                // A package is read only when paymentState.type is non-null; a null type leaves the
                // provider unchanged.
                val selectedPackageName: String? = paymentState.type?.let{
                    paymentState.paymentApp
                }
                // The search order sets priority. For example, a package missing from
                // supportedMainApps but found in both other lists resolves to its supportedAllApps
                // entry.
                val updatedPaymentProvider: AppProvider? = selectedPackageName?.let { packageName ->
                    // 1. Try to find the payment app in supported main apps
                    paymentState.supportedMainApps.firstOrNull { it.packageName == packageName }
                        ?: // 2. Try to find the payment app in supported all apps
                        paymentState.supportedAllApps.firstOrNull { it.packageName == packageName }
                        ?: // 3. Try to find the payment app in all main apps
                        paymentState.allMainApps.firstOrNull { it.packageName == packageName }
                }?.let { upiApp ->
                    AppProvider(app = upiApp.name, packageName = upiApp.packageName)
                }

                if(updatedPaymentProvider !=null){
                    // A null provider leaves payment unstarted; this comes from a null type, a
                    // null paymentApp or a package found in no list.
                    activity.getPaymentViewModel().startPayment(updatedPaymentProvider)
                }

            }
            is InitState -> {
                Log.d("PaymentActivity", "AppInit: ${PaymentUtils.getCurrentTimestamp()}")

                // The same eventData object, with phonepe_version and page added, goes to both
                // trackEventWithDefaults and the Firebase event.
                val eventData = PaymentUtils.mergeJsonObjects(
                    PaymentUtils.buildAutopayEventJson(
                        productType = paymentState.type,
                        planId = paymentState.planId,
                        positioning = paymentState.positioning
                    ),
                    state.data
                )
                // Records the version code of the installed com.phonepe.app package alongside the
                // event.
                eventData.put(
                    "phonepe_version",
                    PaymentUtils.getAppVersionCode(activity, "com.phonepe.app")
                )
                eventData.put("page", "Payment Initiating")

                Analytics.trackEventWithDefaults(
                    AnalyticsEvent.PAYMENT_RESPONSE_SHOWN,
                    eventData,
                )

                // equals is null-safe on String?, so a null type is not "subscription" and counts
                // as a plain payment init.
                val initEvent = if(paymentState.type.equals("subscription")){
                    "Autopay Init From App"
                }
                else{
                    "Payment Init From App"
                }
                Analytics.trackAppEventSimple(activity, initEvent)

                Analytics.trackAppEventSimple(
                    activity,
                    "InitiateCheckout"
                )
                Analytics.trackFirebaseEvent("Book demo clicked", eventData)
            }
            is ProcessingState -> {
                Log.d("PaymentActivity", "Processing: ${PaymentUtils.getCurrentTimestamp()}")

                var state = state.data
                // Only link and share providers act here, and any other provider does nothing in
                // this state.
                if (state.paymentProvider is LinkProvider) {
                    state.url?.let {
                        try {
                            // A failure to start the activity, such as when no app handles the
                            // intent, is logged instead of crashing the screen.
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                            activity.startActivity(browserIntent)
                        } catch (e: Exception) {
                            PaymentUtils.logException(null, e)
                        }
                    }
                } else if(state.paymentProvider is ShareProvider) {
                    state.url?.let {

                        try {
                            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, "Make the payment using the url: $it")
                            }
                            // The chooser makes the user pick a target app each time rather than
                            // using a default.
                            activity.startActivity(Intent.createChooser(shareIntent, "Share Payment URL"))
                        } catch (e: Exception) {
                            PaymentUtils.logException(null, e)
                        }
                    }
                }
            }
            is SuccessState -> {
                Log.d("PaymentActivity", "Success: ${PaymentUtils.getCurrentTimestamp()}")

                // Dispatch waits 5000 ms on the main looper. Activity and paymentState stay referenced
                // until it runs.
                val handler = Handler(Looper.getMainLooper())
                val delayMillis = 5000L

                // Nothing here removes the posted callback, so every call to handle with a success
                // state schedules its own dispatch.
                handler.postDelayed({

                    val dispatchDelayedEvent = DispatchRunnable(redirectUrl, paymentState, activity)
                    dispatchDelayedEvent.run()
                }, delayMillis)
            }
            is ErrorState -> {
                Log.d("PaymentActivity", "Error: ${PaymentUtils.getCurrentTimestamp()}")
                // retryPayment runs on every handled ErrorState, and no retry count is kept here.
                activity.getPaymentViewModel().retryPayment()
            }
        }
    }
}
