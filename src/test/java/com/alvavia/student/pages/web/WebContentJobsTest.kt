package com.alvavia.student.pages.web

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.conversation.ContentState
import app.conversation.ErrorState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.CameraUtil

/** Jobs 10 (MainScreen's WebView is set up with its bridges and loads the web app) and 11 (a failed page shows
 * the error screen; Retry reloads the page). */
@RunWith(RobolectricTestRunner::class)
class WebContentJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)

    @Before fun setUp() {
        CameraUtil.preferences = prefs
        prefs.edit().clear().putString("user_token", "tok").putString("user_uuid", "u-1").commit()
    }

    @Test fun theWebAppLoadsAndAnErrorOffersRetry() {
        val activity = Robolectric.buildActivity(WebActivity::class.java, Intent(context, WebActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        val webView = shadowOf(activity.webView!!)
        assertEquals("https://portal.example/app_home", webView.lastLoadedUrl)
        assertNotNull(webView.getJavascriptInterface("AppEventHandler"))
        assertNotNull(webView.getJavascriptInterface("AndroidBlobDownloader"))

        activity.handleState(ErrorState("", ""), JSONObject())
        compose.onNodeWithText("Retry").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, webView.reloadInvocations)

        activity.handleState(ContentState, null)
        compose.waitForIdle()
        compose.onNodeWithText("Retry").assertDoesNotExist()
    }
}
