// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): the real SDK needs the
// app's Firebase project (google-services settings) and uploads to Google. This one keeps what the
// app hands it (user id, user properties, logged events) in memory on this machine and sends nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.UUID

class FirebaseAnalytics private constructor() {
    var collectionEnabled = true
        private set
    var userId: String? = null
        private set
    val userProperties = LinkedHashMap<String, String?>()
    /** Events logged while collection is enabled, oldest first: (name, params). */
    val events = ArrayList<Pair<String, Bundle?>>()
    private var appInstanceId: String = UUID.randomUUID().toString()

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun logEvent(name: String, params: Bundle?) {
        if (collectionEnabled) synchronized(events) { events.add(name to params) }
    }

    fun resetAnalyticsData() {
        userId = null
        userProperties.clear()
        synchronized(events) { events.clear() }
        appInstanceId = UUID.randomUUID().toString()
    }

    val firebaseInstanceId: String
        get() = appInstanceId

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics = instance ?: FirebaseAnalytics().also { instance = it }
    }
}
