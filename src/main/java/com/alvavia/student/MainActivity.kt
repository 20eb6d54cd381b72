/*
 * Splash activity that routes each launch. It turns a deep link or a notification intent into a
 * URL plus analytics properties, then opens the login screen or the web screen depending on
 * whether a user token is stored. onCreate also asks the Facebook SDK for a deferred app link and
 * saves it. onNewIntent re-routes only when the new intent yields a URL. openWebOrLogin always
 * finishes this activity, so the splash screen does not stay in the back stack.
 */
package com.alvavia.student

import analytics.Analytics
import analytics.AnalyticsEvent
import app.attribution.PaymentUtils
import storage.CameraUtil
import com.alvavia.student.pages.login.LoginActivity
import com.alvavia.student.pages.web.WebActivity
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)

        // The callback runs asynchronously and saves whatever target URI Facebook returns,
        // independent of the routing that follows.
        AppLinkData.fetchDeferredAppLinkData(this) { fbData ->
            if (fbData != null) {
                FacebookSdk.fullyInitialize()
                val deferredDeeplink = fbData.targetUri.toString()
                PaymentUtils.saveDeferredDeeplink(this, deferredDeeplink)
            }
        }

        val launch = parseLaunchIntent(intent)
        // With neither a deep link nor a valid notification link, routing still happens with a
        // null URL and APP_OPENED is logged with empty properties.
        openWebOrLogin(launch?.first)
        Analytics.trackEvent(
            AnalyticsEvent.APP_OPENED,
            launch?.second ?: JSONObject()
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val launch = parseLaunchIntent(intent)
        val url = launch?.first
        if (url != null) {
            openWebOrLogin(url)
        }
    }

    fun openWebOrLogin(url: String?) {
        // Requires CameraUtil.preferences to be set already, which MainApplication.onCreate
        // ensures; a missing token counts as signed out.
        val userToken = CameraUtil.preferences!!.getString("user_token", null)
        if (userToken == null) {
            val intent = Intent(this@MainActivity, LoginActivity::class.java)
            // The two flags are separate bits, so adding them equals OR-ing them; the login screen
            // becomes the only activity in a fresh task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK
            if (url != null) {
                intent.putExtra("url", url)
            }
            startActivity(intent)
            finishAffinity()
        } else {
            val intent = Intent(this@MainActivity, WebActivity::class.java)
            if (url != null) {
                intent.putExtra("url", url)
            }
            startActivity(intent)
            finish()
        }
    }

    fun parseLaunchIntent(intent: Intent?): Pair<String, JSONObject>? {
        val action = intent?.action
        val data = intent?.data
        // A VIEW action or any https data URI is treated as a deep link; everything else falls
        // through to the notification extras below.
        if (action == Intent.ACTION_VIEW || (data != null && data.toString().startsWith("https"))) {
            val dataStr = data.toString()
            val params = JSONObject()
            params.put("url", dataStr)
            params.put("source", "deeplink")

            // Deep links containing "app-ad" are also stored through the same call used for
            // deferred links.
            if (dataStr.contains("app-ad")) {
                PaymentUtils.saveDeferredDeeplink(this, dataStr)
            }
            return Pair(dataStr, params)
        }

        val link = intent?.getStringExtra("link")
        val payload = intent?.getStringExtra("payload")
        // A notification launch needs a non-empty "link" extra that URLUtil accepts; otherwise no
        // URL is returned.
        if (link == null || link.isEmpty() || !URLUtil.isValidUrl(link)) {
            return null
        }
        val title = intent?.getStringExtra("name")
        val params = JSONObject()
        params.put("title", title ?: "")
        params.put("source", "notification")
        params.put("url", link.toString())
        // Payload keys are copied over the base properties, so a payload of {"source":"x"}
        // replaces "notification" with "x"; a malformed payload is ignored and the base properties
        // are kept.
        if (payload != null) {
            try {
                val json = JSONObject(payload)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params.put(key, json.get(key))
                }
            } catch (e: Exception) {
                // ignore payload parse errors
            }
        }
        return Pair(link.toString(), params)
    }
}
