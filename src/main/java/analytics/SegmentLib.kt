package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Sets Firebase Analytics user properties from a map (values as text). */
object SegmentLib {
    @JvmStatic
    fun setProperties(context: Context, properties: Map<String, Any?>) {
        val analytics = FirebaseAnalytics.getInstance(context)
        properties.forEach { (name, value) -> analytics.setUserProperty(name, value?.toString()) }
    }
}
