/*
 * A media browser service whose session turns play and stop commands, headset buttons and audio
 * focus changes into named session events. onCreate builds the session in the stopped state and
 * publishes its token; a play command through MediaSessionCallback requests focus, starts the
 * service in the foreground and activates the session, while onStop and onDestroy abandon focus
 * and deactivate it. Focus changes arrive through the listener of the lazily built focus request
 * and become interruption events. The service offers nothing to browse: every client gets a root
 * with no children.
 */
package fr.zenbefen.mymoveo.audioMenu

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import fr.zenbefen.mymoveo.R

/**
 * File-private ids: only code in this file can use these values.
 */
private const val NOTIFICATION_ID = 6968
private const val EMPTY_MEDIA_ROOT_ID = "empty_root_id"

/**
 * The media session of the audio menu. Playing takes the audio focus and tells that the audio
 * session is activated; a tap on the headset's button triggers the menu; losing and regaining the
 * focus interrupt the session; stopping releases everything. Events reach AudioMenuController as
 * session events named after AudioMenuMediaSessionEvents.
 */
class BackgroundAudioService : MediaBrowserServiceCompat() {
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Built once on first use, so requestAudioFocus and abandonAudioFocusRequest receive the same
     * request object and its listener.
     */
    private val audioFocusRequest by lazy {
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener { onAudioFocusChange(it) }
            .build()
    }
    private val audioManager: AudioManager
        get() = getSystemService(AUDIO_SERVICE) as AudioManager

    override fun onCreate() {
        super.onCreate()
        // The session starts stopped, with fixed metadata, and its callback is set before the
        // token is handed to clients.
        mediaSession = MediaSessionCompat(this, "BackgroundAudioService").apply {
            setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, getString(R.string.AudioMenuSettings_section_title))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, getString(R.string.CFBundleName))
                    .build()
            )
            setPlaybackState(playbackState(PlaybackStateCompat.STATE_STOPPED))
            setCallback(MediaSessionCallback())
        }
        // Clients connecting through a media browser reach the session through this token.
        sessionToken = mediaSession.sessionToken
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media button intents are passed to the session, which calls onMediaButtonEvent below;
        // other intents are ignored by handleIntent.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Every client gets the same root, and onLoadChildren answers it with an empty list.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) =
        BrowserRoot(EMPTY_MEDIA_ROOT_ID, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    /**
     * stop runs before release because it still sets the session's state.
     */
    override fun onDestroy() {
        stop()
        mediaSession.release()
        super.onDestroy()
    }

    /**
     * Every state offers play, stop and play/pause, so controllers can send onPlay and onStop
     * whatever the state; the position is unknown and the speed 1.
     */
    private fun playbackState(state: Int) = PlaybackStateCompat.Builder()
        .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_PAUSE)
        .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
        .build()

    /**
     * Events carry no extras: the receiver tells them apart only by the enum constant's name.
     */
    private fun send(event: AudioMenuMediaSessionEvents) {
        mediaSession.sendSessionEvent(event.name, null)
    }

    /**
     * Transient losses, ducking included, begin an interruption; regaining focus ends it with
     * resuming and a permanent loss ends it without resuming. Other focus values send nothing.
     */
    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                send(AudioMenuMediaSessionEvents.INTERRUPTION_BEGAN)
            AudioManager.AUDIOFOCUS_GAIN -> send(AudioMenuMediaSessionEvents.INTERRUPTION_ENDED_AND_SHOULD_RESUME)
            AudioManager.AUDIOFOCUS_LOSS -> send(AudioMenuMediaSessionEvents.INTERRUPTION_ENDED_BUT_MUST_NOT_RESUME)
        }
    }

    /**
     * Shared by onStop and onDestroy: it releases focus, deactivates the session and removes the
     * foreground notification, but it does not stop the service itself.
     */
    private fun stop() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)
        mediaSession.isActive = false
        mediaSession.setPlaybackState(playbackState(PlaybackStateCompat.STATE_STOPPED))
        stopForeground(true)
    }

    private inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            // When focus is refused nothing happens: the session stays inactive and no event is
            // sent.
            if (AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return
            // Started as well as bound, the service keeps running until stopSelf in onStop.
            ContextCompat.startForegroundService(this@BackgroundAudioService, Intent(this@BackgroundAudioService, BackgroundAudioService::class.java))
            mediaSession.isActive = true
            mediaSession.setPlaybackState(playbackState(PlaybackStateCompat.STATE_PLAYING))
            startForeground(
                NOTIFICATION_ID,
                MediaStyleHelper.from(this@BackgroundAudioService, mediaSession).setSmallIcon(R.drawable.ic_notification).build()
            )
            // Sent last, once the session is active and playing.
            send(AudioMenuMediaSessionEvents.AUDIO_SESSION_ACTIVATED)
        }

        override fun onStop() {
            stop()
            stopSelf()
        }

        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            val event = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            // Only the press of a headset key triggers, so a press and its release give one
            // TRIGGER, and these keys never reach the default play/pause handling. Other keys, and
            // intents without a key event, go to the default handling.
            if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode in headsetKeys) {
                send(AudioMenuMediaSessionEvents.TRIGGER)
                return true
            }
            return super.onMediaButtonEvent(mediaButtonEvent)
        }
    }

    private companion object {
        /**
         * The hook key and the three play/pause key codes all count as a tap on the headset's
         * button.
         */
        val headsetKeys = setOf(
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE
        )
    }
}
