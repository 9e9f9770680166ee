package fr.zenbefen.mymoveo.audioMenu

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.session.MediaButtonReceiver

private const val CHANNEL_ID = "fr.zenbefen.mymoveo.audioMenu.notifications.CHANNEL"

object MediaStyleHelper {
    /**
     * Build a notification using the information from the given media session. Makes heavy use of
     * [MediaMetadataCompat.getDescription] to extract the appropriate information.
     * @param context Context used to construct the notification.
     * @param mediaSession Media session to get information.
     * @return A pre-built notification with information from the given media session.
     */
    fun from(context: Context, mediaSession: MediaSessionCompat): NotificationCompat.Builder {
        val controller = mediaSession.controller
        val mediaMetadata = controller.metadata
        // Precondition: metadata must already be set on the session, because controller.metadata
        // is dereferenced without a null check.
        val description = mediaMetadata.description

        // Recreating an existing channel keeps its importance but updates its name and
        // description. The channel label therefore follows the current metadata.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setDescription(description.title?.toString())
                .setName(description.subtitle)
                .build()
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)

        builder.apply {
            setContentTitle(description.title)
            setContentText(description.subtitle)
            setSubText(description.description)
            setLargeIcon(description.iconBitmap)
            // Tapping the notification opens the session activity.
            setContentIntent(controller.sessionActivity)
            // Dismissing the notification sends a stop media button event.
            setDeleteIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_STOP
                )
            )
            // Public visibility shows the full content on the lock screen.
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
            // Shows the foreground-service notification at once instead of letting the platform
            // defer it.
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }

        return builder
    }
}
