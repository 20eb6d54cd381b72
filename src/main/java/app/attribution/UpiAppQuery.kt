package app.attribution

import android.content.Context
import callbacks.AppsCallback

/**
 * The UPI apps for the web page's "fetch_upi_apps" (ActivityUiTask): the page sells autopay
 * plans, so a query launched from the web asks Razorpay for the apps that support autopay.
 */
fun Context.queryUpiApps(launchedFromWeb: Boolean, callback: AppsCallback) {
    PaymentUtils.queryUpiApps(this, launchedFromWeb, callback)
}
