package com.evmetor

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

/**
 * This service does not override onNewToken, so the lint check asking for it is suppressed.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class BlueoceanbrainFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Get the notification data from the message object
        val notificationData = remoteMessage.notification

        // Only proceed if you have notification data
        if (notificationData != null) {
            // Read the optional URL from the data payload
            val url: String? = try {
                remoteMessage.data["URL"]
            } catch (e: Exception) {
                Timber.e(e)
                ""
            }

            // Open MainActivity when the notification is tapped
            val intent = Intent(this, MainActivity::class.java)

            // Both null and the empty string from the catch are skipped, so the activity gets the
            // extra only when it is non-empty.
            if (!url.isNullOrEmpty()) {
                intent.putExtra("URL", url)
            }

            // FLAG_ONE_SHOT lets this PendingIntent be sent only once. FLAG_CANCEL_CURRENT keeps an
            // earlier message's PendingIntent, and its URL extra, from being reused under the same
            // request code; FLAG_IMMUTABLE is required from target SDK 31.
            val pendingIntent =
                PendingIntent.getActivity(
                    this,
                    0 /* Request code */,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )

            // Since Android 8, the notification is shown only on a channel that was already
            // created under this id.
            val channelId = getString(R.string.channel_id)

            val notificationBuilder =
                NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentTitle(notificationData.title)
                    .setContentText(notificationData.body)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // A fixed id of 0 means each new notification replaces the previous one instead of
            // stacking.
            val notificationId = 0

            // Build and show the notification
            notificationManager.notify(notificationId, notificationBuilder.build())

            // Log the message body
            Timber.d("Message notification body: %s", notificationData.body)
        }
    }
}
