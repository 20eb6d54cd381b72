/*
 * Builds the lists of UPI payment apps shown for checkout, and offers small helpers for analytics
 * payloads, Remote Config lookups, permission and network checks, and opening other screens.
 * buildUpiAppList combines a fixed set of three apps, ordered by the Remote Config key
 * "payment_app_order", with the app details from the payment SDK. It also uses getAppVersionCode
 * to find which of those three are installed. queryUpiApps starts the SDK query, and its results
 * reach the caller through UpiAppsCallback. Several helpers read Remote Config each time they run,
 * so their output follows whatever values are active at that moment.
 */
package app.attribution

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import analytics.SegmentLib
import android.widget.Toast

import androidx.core.content.edit

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay

import analytics.Analytics
import analytics.AnalyticsEvent
import app.payment.UpiApp
import model.UpiAppLists
import androidx.core.content.ContextCompat
import com.alvavia.student.R
import storage.CameraUtil

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

object PaymentUtils {
    /**
     * Returns three lists. The first holds the configured apps present in appList, or is empty.
     * The second has those configured apps first, then every other appList entry with order 0. The
     * third holds the configured apps installed on the device, sorted by order. For example, the
     * config {"net.one97.paytm":0} gives that app order 0 against the defaults 1 and 2, so it
     * sorts first.
     */
    fun buildUpiAppList(context: Context, appList: List<ApplicationDetails>): UpiAppLists {
        var configUpiApps: MutableList<UpiApp> =  mutableListOf()
        val upiAppsAll: MutableList<UpiApp> = mutableListOf()
        val upiApps: MutableList<UpiApp> = mutableListOf()

        // Get app order config from Firebase Remote Config
        val remoteConfig = Firebase.remoteConfig
        // A missing or malformed config falls back to an empty object, so each optInt below
        // returns its default order of 1, 2 or 3.
        val appOrderConfig = try {
            JSONObject(remoteConfig.getString("payment_app_order"))
        } catch (e: Exception) {
            JSONObject()
        }
        
        val configUpiAppsList = arrayListOf(
            UpiApp(R.drawable.phonepe_logo, null, "PhonePe", "phonepe", "com.phonepe.app", 
                   order = appOrderConfig.optInt("com.phonepe.app", 1)),
            UpiApp(R.drawable.gpay_logo, null, "GPay", "gpay", "com.google.android.apps.nbu.paisa.user", 
                   order = appOrderConfig.optInt("com.google.android.apps.nbu.paisa.user", 2)),
            UpiApp(R.drawable.paytm_logo, null, "Paytm", "paytm", "net.one97.paytm",
                   order = appOrderConfig.optInt("net.one97.paytm", 3))
        )

        // sortBy is stable, so apps with equal order values keep the order in which they are
        // listed above.
        configUpiAppsList.sortBy { it.order }

        // Keep only the configured apps that are among the supported apps
        configUpiAppsList.removeAll { app ->
            val packageName = app.packageName
            // The match is by package name only, so a configured app that is absent from appList
            // is dropped even if it is installed.
            appList.none { it.packageName == packageName }
        }

        // configUpiApps stays empty when no configured app survives the filter; otherwise it gets
        // a shallow copy of the list.
        if (configUpiAppsList.size > 0) configUpiApps = configUpiAppsList.clone() as ArrayList<UpiApp>

        // Drops appList entries that a configured app already covers, so no package appears twice
        // in upiAppsAll.
        val allUpiAppsPackageFiltered = appList.filter { appDetail ->
            val contains = configUpiAppsList.map { it.packageName }.contains(appDetail.packageName)
            !contains
        }

        // SDK entries carry only the base64 icon and no drawable; their alias is the lowercased
        // app name.
        val allUpiAppsFiltered = allUpiAppsPackageFiltered.map { appDetail ->
            UpiApp(
                icon = null,
                iconBase64 = appDetail.iconBase64,
                name = appDetail.appName,
                alias = appDetail.appName.lowercase(),
                packageName = appDetail.packageName,
                order = 0
            )
        }

        // Configured apps come first in their sorted order, followed by the remaining SDK apps in
        // appList order.
        upiAppsAll.addAll(configUpiAppsList)
        upiAppsAll.addAll(allUpiAppsFiltered)

        // This list ignores appList and checks the device directly; a result of -1 means the
        // package lookup failed.
        if (PaymentUtils.getAppVersionCode(
                context,
                "com.phonepe.app"
            ) != -1L
        ) {
            upiApps.add(
                UpiApp(
                    icon = R.drawable.phonepe_logo,
                    iconBase64 = null,
                    name = "PhonePe",
                    alias = "phonepe",
                    packageName = "com.phonepe.app",
                    order = appOrderConfig.optInt("com.phonepe.app", 1)
                )
            )
        }

        if (PaymentUtils.getAppVersionCode(
                context,
                "com.google.android.apps.nbu.paisa.user"
            ) != -1L
        ) {
            upiApps.add(
                UpiApp(
                    icon = R.drawable.gpay_logo,
                    iconBase64 = null,
                    name = "GPay",
                    alias = "gpay",
                    packageName = "com.google.android.apps.nbu.paisa.user",
                    order = appOrderConfig.optInt("com.google.android.apps.nbu.paisa.user", 2)
                )
            )
        }

        if (PaymentUtils.getAppVersionCode(
                context,
                "net.one97.paytm"
            ) != -1L
        ) {
            upiApps.add(
                UpiApp(
                    icon = R.drawable.paytm_logo,
                    iconBase64 = null,
                    name = "Paytm",
                    alias = "paytm",
                    packageName = "net.one97.paytm",
                    order = appOrderConfig.optInt("net.one97.paytm", 3)
                )
            )
        }

        // Sorting applies the same Remote Config order to the installed list as to the configured
        // list.
        upiApps.sortBy { it.order }

        return UpiAppLists(configUpiApps, upiAppsAll, upiApps)
    }

    /**
     * Passes 0 to the callback for the autopay query and 1 for the plain UPI query.
     */
    fun queryUpiApps(
        context: Context,
        isAutoPay: Boolean,
        callback: (Any?) -> Any?
    ) {
        if (isAutoPay) {
            BaseRazorpay.getAppsWhichSupportAutoPayIntent(context, UpiAppsCallback(context, callback, 0))
        } else {
            BaseRazorpay.getAppsWhichSupportUpi(context, UpiAppsCallback(context, callback, 1))
        }
    }

    /**
     * Returns -1 when the package cannot be found. From API 28 it reads longVersionCode; before
     * that it widens the int versionCode.
     */
    fun getAppVersionCode(context: Context, packageName: String): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            -1L
        }
    }
    
    /**
     * Uses the device's default time zone and a 24-hour clock, giving a 19-character string.
     */
    fun getCurrentTimestamp(): String {
        val date = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(date)
    }

    @JvmStatic
    fun buildAutopayEventJson(
        productType: String?,
        planId: Int?,
        positioning: String?
    ): JSONObject {
        return JSONObject().apply {
            // Only an exact "subscription" maps to "Autopay"; null or any other value gives
            // "Normal".
            put("flow", if(productType== "subscription") "Autopay" else "Normal")
            // JSONObject.put with a null value removes the key, so any null argument is left out
            // of the event.
            put("payment_type", productType)
            put("plan_id", planId)
            put("positioning", positioning)
        }
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Looks keys up in the "mandate_event_name" JSON in this order: "<planId>_<productType>", then
     * planId alone, then productType, then "default". For planId 5 and "subscription" it tries
     * "5_subscription", "5", "subscription" and "default". A parse error, or no matching key,
     * returns the fixed text.
     */
    fun getMandateEventName(
        productType: String?,
        planId: Int?
    ): String {
        try {
            val remoteConfig = Firebase.remoteConfig
            val planEventNames = JSONObject(remoteConfig.getString("mandate_event_name"))
            if (planId != null && productType != null) {
                val planTypeKey = "${planId}_${productType}"
                if (planEventNames.has(planTypeKey)) {
                    return planEventNames.getString(planTypeKey)
                }
            }
            if (planId != null && planEventNames.has(planId.toString())) {
                return planEventNames.getString(planId.toString())
            }
            if (productType != null && planEventNames.has(productType)) {
                return planEventNames.getString(productType)
            }
            if (planEventNames.has("default")) {
                return planEventNames.getString("default")
            }

            return "Autopay Successful From App"
        } catch (e: Exception) {
            return "Autopay Successful From App"
        }
    }

    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    fun hasNotificationPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Notifications permission is granted by default on devices before Android 13
            true
        } else {
            // For Android 13 and above, check the POST_NOTIFICATIONS permission
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns true only when the active network uses Wi-Fi, cellular or Ethernet transport; any
     * other transport gives false. It checks transports only, not whether the network reaches the
     * internet.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    /**
     * Copies only String, Boolean, Long, Int and Float values. Nulls, Doubles and every other type
     * are skipped, so a value of 1.5 stored as a Double is lost.
     */
    fun toBundle(eventValues: HashMap<String, Any?>): Bundle {
        val params = Bundle()
        eventValues.forEach { (key, value) ->
            when (value) {
                is String -> params.putString(key, value)
                is Boolean -> params.putBoolean(key, value)
                is Long -> params.putLong(key, value)
                is Int -> params.putInt(key, value)
                is Float -> params.putFloat(key, value)
            }
        }
        return params
    }

    fun toJsonObject(value: HashMap<String, Any?>): JSONObject {
        val jsonObject = JSONObject()
        // A null value makes put remove the key, so null entries are missing from the result.
        value.forEach { (key, value) -> jsonObject.put(key, value) }
        return jsonObject
    }

    /**
     * Later objects overwrite earlier ones when keys clash, so merging {"a":1} with {"a":2} gives
     * {"a":2}. Any exception is logged and returns an empty object, losing every key.
     */
    fun mergeJsonObjects(vararg jsonObjects: JSONObject): JSONObject {
        return try {
            val mergedJsonObject = JSONObject()
            jsonObjects.forEach { jsonObject ->
                jsonObject.keys().forEach { key ->
                    mergedJsonObject.put(key, jsonObject[key])
                }
            }
            mergedJsonObject
        } catch (e: Exception) {
            logException(null, e)
            JSONObject()
        }
    }

    /**
     * Values are copied as they are. Nested JSONObject and JSONArray values stay JSON types, and
     * JSONObject.NULL stays as that sentinel rather than becoming Kotlin null.
     */
    fun toHashMap(value: JSONObject): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        value.keys().forEach { key ->
            map[key] = value[key]
        }
        return map
    }

    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI opens this app's own details screen in system settings.
        intent.data = Uri.parse("package:${context.packageName}")
        context.startActivity(intent, Bundle())
    }

    fun openWhatsApp(ctx: Context, number: String): Boolean {
        // Removes only plus signs and spaces, so "+12 34" becomes "1234"; dashes and other
        // characters stay.
        val waNumber = number.replace("+", "").replace(" ", "")
        val url = "https://api.whatsapp.com/send?phone=$waNumber&text="
        val waIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            setPackage("com.whatsapp")
        }
        // The intent is tied to the WhatsApp package, so it resolves only when that app is
        // installed. Otherwise the user sees a toast and the method returns false.
        if (waIntent.resolveActivity(ctx.packageManager) != null) {
            ctx.startActivity(waIntent)
            return true
        } else {
            Toast.makeText(
                ctx,
                "WhatsApp is not installed on this device.",
                Toast.LENGTH_LONG
            ).show()
            return false
        }
    }

    /**
     * Sends the URL and device id to two analytics calls and stores the URL in preferences. It
     * then sets a user property holding only the URL.
     */
    fun saveDeferredDeeplink(context: Context, targetUrl: String) {
        JSONObject().apply {
            put("deferred_deeplink", targetUrl)
            put("device_id", getAndroidId(context))
        }.let { props ->
            Analytics.trackEventWithDefaults(
                AnalyticsEvent.DEFERRED_DEEPLINK_DETECTED,
                props
            )
            Analytics.trackFirebaseEvent(
                "Deferred Deeplink Detected",
                props
            )
            // CameraUtil.preferences must be set before this runs, or the !! throws.
            CameraUtil.preferences!!.edit {
                putString("deferred_deeplink", targetUrl)
            }
            Analytics.sendMixpanelProperties(props)
            // This second object leaves out the device id and is turned into a map for SegmentLib.
            JSONObject().apply {
                put("deferred_deeplink", targetUrl)
            }.let { props -> toHashMap(props).let(
                { properties -> SegmentLib.setProperties(context, properties) }
            ) }
        }
    }

    fun logException(
        step: String?, exception: Exception
    ) {
        // The exception is always recorded; "step" is added as a custom key only when it is not
        // null.
        FirebaseCrashlytics.getInstance().recordException(exception, CustomKeysAndValues.Builder().apply {
            step?.let {
                putString("step",it)
            }
        }.build())
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The analytics event is sent only when the Remote Config flag "track_exception" is true;
        // a null message is left out of it.
        val shouldLogException = firebaseRemoteConfig.getBoolean("track_exception")
        if(shouldLogException){
            JSONObject().apply {
                step?.let { put("step", it) }
                exception.message?.let { put("error_message", it) }
            }.let { properties -> Analytics.trackEvent(
                AnalyticsEvent.APP_ERROR_CAPTURED,
                properties,
                false
            ) }
        }
    }
}
