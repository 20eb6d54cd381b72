/*
 * Carries out one UI action on the web host's activity, picked by an integer kind fixed at
 * construction. The actions are short error toasts, back navigation, permission prompts, history
 * clearing, logout with a return to login, or a UPI app query. Instances are Runnables that
 * callers hand to the activity to run. The logout branch itself chains a second instance with kind
 * 3.
 */
package app.conversation

import analytics.Analytics
import analytics.PrefKey
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.actions.UiCallbackHandler
import app.attribution.PaymentUtils.hasCameraPermission
import app.attribution.PaymentUtils.hasNotificationPermission
import app.attribution.PaymentUtils.logException
import app.attribution.queryUpiApps
import com.alvavia.student.pages.login.LoginActivity
import com.facebook.appevents.AppEventsLogger
import androidx.core.content.ContextCompat
import storage.CameraUtil

/**
 * Both fields are read only in run, so an instance repeats the same action each time it runs.
 */
class ActivityUiTask(
    private val kind: Int,
    private val host: WebAppInterface
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                Toast.makeText(
                    host.context,
                    "Downloading Failed!",
                    Toast.LENGTH_SHORT
                ).show()
            }

            1 -> {
                // Back pops the web view's own history first, and the activity finishes only when
                // that history has nothing left.
                if (host.webView.canGoBack()) {
                    host.webView.goBack()
                } else {
                    host.context.finish()
                }
            }

            2 -> {
                Toast.makeText(
                    host.context,
                    "Error in opening video. Please try again. If not opening then report to us",
                    Toast.LENGTH_SHORT
                ).show()
            }

            3 -> {
                try {
                    host.context.apply {
                        // The login screen gets a flag telling it not to fetch contacts, and
                        // CLEAR_TASK with NEW_TASK makes it the sole activity of a fresh task.
                        val intent = Intent(this, LoginActivity::class.java).apply {
                            putExtra("disable_contact_fetch", true)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                        // finishAffinity also closes this activity and any below it that share its
                        // affinity, so back cannot return to the signed-out web page.
                        finishAffinity()
                    }
                } catch (e: Exception) {
                    Log.e("Error", e.message!!)
                }
            }

            4 -> {
                // The prompt shows only on Android 13 and above, where POST_NOTIFICATIONS is a
                // runtime permission, and only while it is not yet granted; request code 102 comes
                // back in the activity's permission result callback.
                if (!hasNotificationPermission(host.context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        host.context,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        102
                    )
                }
            }

            5 -> {
                Toast.makeText(
                    host.context,
                    "Some problem in recording audio. Please try again. If not opening then report to us",
                    Toast.LENGTH_SHORT
                ).show()
            }

            6 -> {
                Toast.makeText(
                    host.context,
                    "Some problem in recording video. Please try again. If not opening then report to us",
                    Toast.LENGTH_SHORT
                ).show()
            }

            7 -> {
                Toast.makeText(
                    host.context,
                    "Some problem in uploading review. Please try again. If not opening then report to us",
                    Toast.LENGTH_SHORT
                ).show()
            }

            8 -> {
                host.webView.clearHistory()
            }

            9 -> {
                // Logout: drop stored keys, web data and analytics identity, then return to login
                PrefKey.entries.forEach {
                    // Each PrefKey entry is removed in its own edit and applied asynchronously,
                    // and preferences must already be initialised for the !! to pass.
                    with(CameraUtil.preferences!!.edit()) {
                        remove(it.key)
                        apply()
                    }
                }
                host.webView.apply {
                    // Passing true also deletes the cache's disk files, not just the in-memory
                    // cache.
                    clearCache(true)
                    clearHistory()
                }
                AppEventsLogger.clearUserID()
                AppEventsLogger.clearUserData()
                // A failure in any analytics reset is only logged, so logout still reaches the
                // login screen, but the calls after the failing one are skipped.
                try {
                    Analytics.firebaseAnalytics?.resetAnalyticsData()
                    Analytics.mixpanel?.flush()
                    Analytics.mixpanel?.reset()
                    Analytics.amplitude?.flush()
                } catch (e: Exception) {
                    logException(null, e)
                }
                // Login is started through a kind 3 task; runOnUiThread runs it at once when
                // already on the UI thread and otherwise posts it.
                host.context.runOnUiThread(
                    ActivityUiTask(
                        kind = 3,
                        host = host
                    )
                )
            }

            10 -> {
                // Read access to storage is checked against the platform and requested with code
                // 104 only when it is not granted.
                if (
                    ContextCompat.checkSelfPermission(
                        host.context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        host.context,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        104
                    )
                }
            }

            11 -> {
                // The camera is requested with code 101 only when the helper reports no camera
                // permission.
                if (!hasCameraPermission(host.context)) {
                    ActivityCompat.requestPermissions(
                        host.context,
                        arrayOf(Manifest.permission.CAMERA),
                        101
                    )
                }
            }

            else -> {
                // Any kind not listed above, such as 12 or -1, queries installed UPI apps as a
                // web-launched request, and a kind 8 callback handler gets the result.
                host.context.queryUpiApps(
                    launchedFromWeb = true,
                    callback = UiCallbackHandler(
                        kind = 8,
                        host = host
                    )
                )
            }
        }
    }
}
