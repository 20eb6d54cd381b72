// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core), an ad/attribution SDK that
// talks to Facebook's servers: a plain stand-in that only notes its setup and sends nothing.
package com.facebook

import android.content.Context

object FacebookSdk {
    @JvmStatic
    var isInitialized = false
        private set
    @JvmStatic
    var isDebugEnabled = false
        private set

    /** Set once fullyInitialize has run (the real SDK then turns on its automatic collection). */
    @JvmStatic
    var isFullyInitialized = false
        private set

    @JvmStatic
    fun sdkInitialize(context: Context) {
        isInitialized = true
    }

    @JvmStatic
    fun setIsDebugEnabled(enabled: Boolean) {
        isDebugEnabled = enabled
    }

    @JvmStatic
    fun fullyInitialize() {
        isFullyInitialized = true
    }
}
