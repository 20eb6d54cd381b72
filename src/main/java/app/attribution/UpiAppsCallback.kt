/*
 * Receives the UPI-capable apps that Razorpay reports, builds the app list through PaymentUtils
 * with the context, and hands it to the callback.
 */
package app.attribution

import android.content.Context
import com.razorpay.ApplicationDetails
import com.razorpay.RzpUpiSupportedAppsCallback

class UpiAppsCallback(private val context: Context, private
    val callback: (Any?) -> Any?, private val id: Int) : Any(), RzpUpiSupportedAppsCallback {
  override fun onReceiveUpiSupportedApps(rawData: List<ApplicationDetails>?) {
    when (id) {
      0 -> {
        // rawData must not be null; a null list throws here.
        val upiApps = PaymentUtils.buildUpiAppList(context, rawData!!)
        callback(upiApps)
      }
      else -> {
        val upiApps = PaymentUtils.buildUpiAppList(context, rawData!!)
        callback(upiApps)
      }
    }
  }
}
