package prefs

import android.content.SharedPreferences
import app.conversation.WebAppInterface
import com.alvavia.student.pages.web.WebActivity

/**
 * Watches the app's SharedPreferences for WebActivity (kind 1, the only kind in use): when the
 * attribution data arrive after the page has started ("ad_data", or a deferred deep link from the
 * install referrer or a Facebook app link), they are handed to the page as at its bootstrap.
 */
class PreferenceChangeListener(private val kind: Int, private val activity: WebActivity) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (kind == 1 && (key == "ad_data" || key == "deferred_deeplink")) {
            activity.webBridge?.let { WebAppInterface.sendStoredDeepLinks(it) }
        }
    }
}
