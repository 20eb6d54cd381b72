/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications, records each one in
 * analytics, and hands refreshed tokens to registerToken. onMessageReceived reads title, body,
 * image, link, group and payload from the message and passes them to showNotification. The payload
 * is parsed as JSON: it can mark the push as silent and can carry attribution fields that
 * trackAttribution forwards. The shown notification opens MainActivity with the link and payload
 * as extras.
 */
package com.alvavia.student.services

import analytics.Analytics
import analytics.AnalyticsEvent

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.alvavia.student.MainActivity
import com.alvavia.student.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.attribution.PaymentUtils.logException

import androidx.core.content.ContextCompat

import java.net.URL

class FCM : FirebaseMessagingService() {
    /**
     * Coroutine scope on the main dispatcher, used only by onNewToken.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(
            "FCM",
            "Notification: ${remoteMessage.notification?.title}, ${remoteMessage.data}"
        )
        // The notification block wins for title, body and image; data supplies only link, group
        // and payload then.
        if (remoteMessage.notification != null) {
            remoteMessage.notification?.let {
                if(remoteMessage.data.isNotEmpty()){
                    val data = remoteMessage.data
                    val link = data["link"]
                    val group = data["group"]
                    val payload = data["payload"]
                    showNotification(it.title, it.body, it.imageUrl?.toString(),link,group,payload)
                }else
                    showNotification(it.title, it.body, it.imageUrl?.toString(),null,null,null)

            }
        } else {
            // Data-only pushes use the data keys title, body and image_url; a message with neither
            // notification nor data shows nothing.
            val data = remoteMessage.data
            if (data.isNotEmpty()) {
                showNotification(data["title"], data["body"], data["image_url"],data["link"],data["group"],data["payload"])
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun showNotification(
        title: String?,
        body: String?,
        imageUrl: String?,
        link: String?,
        group: String?,
        payload: String?
    ){
        // Every call creates the channel again, so it exists before the first notify; on API
        // levels below O channels are not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "arise_channel",
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = getString(R.string.app_description)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        // A missing, empty or invalid payload becomes an empty object, so the later has() checks
        // simply fail.
        val notificationPayload = if (!payload.isNullOrEmpty()) {
            try {
                org.json.JSONObject(payload)
            } catch (e: Exception) {
                org.json.JSONObject()
            }
        } else {
            org.json.JSONObject()
        }

        // Payload keys are copied last, so a payload key such as "title" overwrites the field put
        // above; org.json drops keys put with a null value.
        val analyticsPayload = org.json.JSONObject().apply {
            put("title", title)
            put("body", body)
            put("image_url", imageUrl)
            put("link", link)
            put("group", group)
            if (!payload.isNullOrEmpty()) {
                try {
                    val payloadJson = org.json.JSONObject(payload)
                    payloadJson.keys().forEach { key ->
                        put(key, payloadJson.get(key))
                    }
                } catch (_: Exception) {
                }
            }
        }

        // Example: payload {"is_silent": true} logs NOTIFICATION_SHOWN and attribution, then
        // returns without posting anything.
        val isSilent = notificationPayload.has("is_silent") && notificationPayload.getBoolean("is_silent")

        if (isSilent) {
            Analytics.trackEventWithDefaults(AnalyticsEvent.NOTIFICATION_SHOWN, analyticsPayload, 4)
            trackAttribution(notificationPayload)
            return
        }

        // Attribution is tracked before the permission check, so it is recorded even if no
        // notification is posted.
        if (notificationPayload.has("event_type")) {
            trackAttribution(notificationPayload)
        }

        val builder = NotificationCompat.Builder(this, "arise_channel")
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setGroup(group)
            .setGroupSummary(false)

        // The image is downloaded synchronously on the calling thread before the notification is
        // built.
        if (imageUrl != null) {
            // An image that can't be fetched leaves the notification without its picture.
            val image = try { URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) } } catch (e: Exception) { null }
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
        } else {
            builder.setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(body)
            )
        }

        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, clearing any existing
        // task.
        val intent = Intent(this, MainActivity::class.java).apply{
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK;
        }
        if (link != null) {
            intent.putExtra("link", link)
        }
        if (payload != null) {
            intent.putExtra("payload", payload)
        }
        // toInt keeps only the low 32 bits of the millisecond clock, so the ID may be negative.
        val notificationId = System.currentTimeMillis().toInt()
        // The notification ID is the request code, so each notification keeps its own PendingIntent
        // with its own link and payload extras.
        val pending = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder.setContentIntent(pending)
        val notificationManager = NotificationManagerCompat.from(this)
        // Without POST_NOTIFICATIONS granted, nothing is posted and no NOTIFICATION_SHOWN event is
        // logged.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)!= PackageManager.PERMISSION_GRANTED)
            return

        // Whether notifications are enabled is sent with the analytics event alongside the message
        // fields.
        val isEnabled = notificationManager.areNotificationsEnabled()

        analyticsPayload.put("is_notification_enabled", isEnabled)

        Analytics.trackEventWithDefaults(AnalyticsEvent.NOTIFICATION_SHOWN, analyticsPayload, 4)

        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Logs an app event only when event_type is "attribution_record" and event_name is present,
     * e.g. {"event_type":"attribution_record","event_name":"x"} logs "x". Any JSON error is passed
     * to logException instead of being thrown.
     */
    fun trackAttribution(notificationPayload: org.json.JSONObject) {
        try {
            val eventType = if (notificationPayload.has("event_type")) notificationPayload.getString("event_type") else null
            val eventName = if (notificationPayload.has("event_name")) notificationPayload.getString("event_name") else null
            if (eventType == "attribution_record" && eventName != null) {
                Analytics.trackAppEventSimple(applicationContext, eventName)
            }
        } catch (e: Exception) {
            logException(null, e)
        }
    }

    /**
     * Hands each new token to registerToken in a coroutine on the main scope.
     */
    override fun onNewToken(token: String) {
        scope.launch {
           registerToken(this@FCM, token)
       }
    }
}
