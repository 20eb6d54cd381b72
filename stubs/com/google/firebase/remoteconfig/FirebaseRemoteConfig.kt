// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served on Maven Central).
// There is no Remote Config server here: values are the defaults set with setDefaultsAsync (an XML
// resource in Remote Config's defaults format, or a map), made active by fetchAndActivate.
package com.google.firebase.remoteconfig

import android.app.Application
import android.content.Context
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    /** Reads <defaultsMap><entry><key/><value/></entry>…</defaultsMap> from res/xml. */
    fun setDefaultsAsync(resourceId: Int) {
        val parser = appContext().resources.getXml(resourceId)
        val values = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) values[key!!] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        setDefaultsAsync(values)
    }

    fun setDefaultsAsync(values: Map<String, Any>) {
        synchronized(this) { values.forEach { (k, v) -> defaults[k] = v.toString() } }
    }

    /** Nothing to fetch from: the defaults become the active values. */
    fun fetchAndActivate(): Boolean = synchronized(this) {
        val changed = active != defaults
        active.clear(); active.putAll(defaults)
        changed
    }

    fun getString(key: String): String = synchronized(this) { active[key] ?: defaults[key] ?: "" }

    /** Remote Config's boolean reading: "1", "true", "t", "yes", "y", "on" are true. */
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        /** The real SDK gets its context from FirebaseApp; here it is the running Application. */
        private fun appContext(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

val com.google.firebase.Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
