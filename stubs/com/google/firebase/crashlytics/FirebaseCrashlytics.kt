// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the real SDK needs the
// app's Firebase project and reports to Google. This one keeps the user id and the recorded
// non-fatal exceptions (with their custom keys) in memory on this machine and sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var isCrashlyticsCollectionEnabled: Boolean = false
    var userId: String? = null
        private set
    /** Recorded exceptions with their custom keys, oldest first. */
    val recorded = ArrayList<Pair<Throwable, Map<String, String>>>()

    fun setUserId(id: String) {
        userId = id
    }

    fun recordException(throwable: Throwable) = recordException(throwable, CustomKeysAndValues.Builder().build())

    fun recordException(throwable: Throwable, keysAndValues: CustomKeysAndValues) {
        synchronized(recorded) { recorded.add(throwable to keysAndValues.values) }
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

class CustomKeysAndValues private constructor(val values: Map<String, String>) {
    class Builder {
        private val values = LinkedHashMap<String, String>()
        fun putString(key: String, value: String): Builder = apply { values[key] = value }
        fun build() = CustomKeysAndValues(LinkedHashMap(values))
    }
}
