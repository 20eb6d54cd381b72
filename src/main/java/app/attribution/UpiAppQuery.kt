package app.attribution

import android.content.Context

/**
 * The UPI apps for the web page's "fetch_upi_apps" (ActivityUiTask): the page sells autopay
 * plans, so a query launched from the web asks Razorpay for the apps that support autopay.
 */
fun Context.queryUpiApps(launchedFromWeb: Boolean, callback: (Any?) -> Any?) {
    PaymentUtils.queryUpiApps(this, launchedFromWeb, callback)
}
