// Stand-in for com.facebook.appevents.AppEventsLogger (facebook-core), part of the plain Facebook
// stand-in: app activations and logged events are kept in memory on this machine; nothing is sent.
package com.facebook.appevents

import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.UUID

class AppEventsLogger private constructor() {
    /** Events logged and not yet flushed: (name, params). */
    val pending = ArrayList<Pair<String, Bundle?>>()
    /** Events handed over by flush(), oldest first. */
    val flushed = ArrayList<Pair<String, Bundle?>>()

    fun logEvent(eventName: String, parameters: Bundle?) {
        synchronized(this) { pending.add(eventName to parameters) }
    }

    fun flush() {
        synchronized(this) { flushed.addAll(pending); pending.clear() }
    }

    companion object {
        /** How many times the app was activated (app launches and resumes reported). */
        @JvmStatic
        var activations = 0
            private set
        private var userID: String? = null
        private var userData = ""
        private var deviceGuid: String? = null

        @JvmStatic
        fun activateApp(application: Application) {
            activations++
        }

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()

        @JvmStatic
        fun getAnonymousAppDeviceGUID(context: Context): String =
            deviceGuid ?: ("XZ" + UUID.randomUUID()).also { deviceGuid = it }

        @JvmStatic
        fun getUserID(): String? = userID

        @JvmStatic
        fun setUserID(id: String?) {
            userID = id
        }

        @JvmStatic
        fun clearUserID() {
            userID = null
        }

        @JvmStatic
        fun getUserData(): String = userData

        /** Keeps the given user fields (Facebook's keys em, fn, ln, ph, db, ge, ct, st, zp, country) as JSON. */
        @JvmStatic
        fun setUserData(
            email: String?, firstName: String?, lastName: String?, phone: String?, dateOfBirth: String?,
            gender: String?, city: String?, state: String?, zip: String?, country: String?
        ) {
            val keys = listOf("em", "fn", "ln", "ph", "db", "ge", "ct", "st", "zp", "country")
            val values = listOf(email, firstName, lastName, phone, dateOfBirth, gender, city, state, zip, country)
            userData = org.json.JSONObject().apply { keys.zip(values).forEach { (k, v) -> if (v != null) put(k, v) } }.toString()
        }

        @JvmStatic
        fun clearUserData() {
            userData = ""
        }
    }
}
