// Stand-in for Amplitude (com.amplitude:analytics-android): the real SDK uploads events to Amplitude's
// servers. This one keeps the user id and tracked events in memory on this machine; flush() empties
// the queue without sending it anywhere.
package com.amplitude.android

import android.content.Context

class Configuration(val apiKey: String, val context: Context)

open class Amplitude(val configuration: Configuration) {
    var userId: String? = null
        private set
    /** Tracked events not yet flushed: (event type, properties). */
    val queue = ArrayList<Pair<String, Map<String, Any?>?>>()

    fun setUserId(userId: String?): Amplitude {
        this.userId = userId
        return this
    }

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude {
        synchronized(queue) { queue.add(eventType to eventProperties?.toMap()) }
        return this
    }

    fun flush() {
        synchronized(queue) { queue.clear() }
    }
}
