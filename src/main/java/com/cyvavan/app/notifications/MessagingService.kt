/*
 * Turns incoming Firebase push messages into system notifications that open the splash screen, but
 * only when the user's settings allow it. onMessageReceived checks that setting through the app's
 * net component and then hands the message to showNotification. showNotification reads the
 * "payload" JSON and the "text" entry from the message data, builds a one-shot pending intent,
 * makes sure the notification channel exists on Android O and later, and posts the notification.
 */
package com.cyvavan.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.SplashActivity
import logging.Logger
import org.json.JSONObject

class MessagingService : FirebaseMessagingService() {
    private fun showNotification(msg: RemoteMessage) {
        val app = applicationContext
        val appName = app.getString(R.string.app_name)

        val map = msg.data

        // The "payload" entry must parse as JSON with a string "appQuery" field, or this line or
        // the cast below throws before anything is posted.
        val inner = JSONObject(map["payload"])
        val appQuery = inner["appQuery"] as String
        val messageBody = map["text"]

        val intent = Intent(app, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        Logger.log("Firebase data: $appQuery")

        // The request code is the message object's hash, so each message gets its own pending
        // intent; from Android S a mutability flag is required, so FLAG_MUTABLE is added there.
        val pendingIntent =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    app,
                    msg.hashCode(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    app,
                    msg.hashCode(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val CHANNEL_ID = "cyvavan_channel"
        // Channels exist only from Android O; creating the same channel ID again on each message
        // keeps any settings the user has changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = "My Notifications"
            val description = "Cyvavan Notifications"
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                this.description = description
                enableLights(true)
                setVibrationPattern(longArrayOf(0, 300, 200, 300))

                enableVibration(true)

            }

            notificationManager.createNotificationChannel(channel)
        }
        val notificationBuilder = NotificationCompat.Builder(app, CHANNEL_ID)
            .setContentTitle(appName)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setSound(defaultSoundUri)
            .setColor(ContextCompat.getColor(app, R.color.azure))
            .setSmallIcon(R.drawable.ic_push_notification)

        // The ID is the text's hash, so messages with identical text replace each other; a missing
        // "text" entry throws here.
        notificationManager.notify(messageBody!!.hashCode(), notificationBuilder.build())
    }


    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The cast requires the application class to be App.
        val app = this.application as App
        val netComponent = app.netComponent
        // Only show the notification when the user has notifications turned on
        if (netComponent.settings().areNotificationsEnabled())
            showNotification(message)
    }

    companion object {
    }
}
