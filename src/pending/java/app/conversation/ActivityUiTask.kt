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
import app.attribution.hasCameraPermission
import app.attribution.hasNotificationPermission
import app.attribution.PaymentUtils.logException
import app.attribution.queryUpiApps
import com.alvavia.student.pages.login.LoginActivity
import com.facebook.appevents.AppEventsLogger
import permissions.PermissionUtils
import storage.CameraUtil

class ActivityUiTask(
    private val kind: Int,
    private val host: WebAppInterface
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                Toast.makeText(
                    host.activity,
                    "Downloading Failed!",
                    Toast.LENGTH_SHORT
                ).show()
            }

            1 -> {
                if (host.webView.canGoBack()) {
                    host.webView.goBack()
                } else {
                    host.activity.finish()
                }
            }

            2 -> {
                Toast.makeText(
                    host.activity,
                    "Error in opening video. Please try again. If not opening then report to us",
                    Toast.LENGTH_SHORT
                ).show()
            }

            3 -> {
                try {
                    host.activity.apply {
                        val intent = Intent(this, LoginActivity::class.java).apply {
                            putExtra("disable_contact_fetch", true)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                        finishAffinity()
                    }
                } catch (e: Exception) {
                    Log.e("Error", e.message!!)
                }
            }

            4 -> {
                if (!host.activity.hasNotificationPermission() && Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(
                        host.activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        102
                    )
                }
            }

            5 -> {
                Toast.makeText(
                    host.activity,
                    "Some problem in recording audio. Please try again. If not opening then report to us",
                    Toast.LENGTH_SHORT
                ).show()
            }

            6 -> {
                Toast.makeText(
                    host.activity,
                    "Some problem in recording video. Please try again. If not opening then report to us",
                    Toast.LENGTH_SHORT
                ).show()
            }

            7 -> {
                Toast.makeText(
                    host.activity,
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
                    with(CameraUtil.preferences!!.edit()) {
                        remove(it.key)
                        apply()
                    }
                }
                host.webView.apply {
                    clearCache(true)
                    clearHistory()
                }
                AppEventsLogger.clearUserID()
                AppEventsLogger.clearUserData()
                try {
                    Analytics.firebaseAnalytics?.resetAnalyticsData()
                    Analytics.mixpanel?.flush()
                    Analytics.mixpanel?.reset()
                    Analytics.amplitude?.flush()
                } catch (e: Exception) {
                    logException(null, e)
                }
                host.activity.runOnUiThread(
                    ActivityUiTask(
                        kind = 3,
                        host = host
                    )
                )
            }

            10 -> {
                if (
                    PermissionUtils.checkSelfPermission(
                        host.activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        host.activity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        104
                    )
                }
            }

            11 -> {
                if (!host.activity.hasCameraPermission()) {
                    ActivityCompat.requestPermissions(
                        host.activity,
                        arrayOf(Manifest.permission.CAMERA),
                        101
                    )
                }
            }

            else -> {
                host.activity.queryUpiApps(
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
