// Stand-in for the system's media session service, which Robolectric lacks: it links each media
// session to the controllers of its token, so that their transport controls reach the session's
// callback, and the session's events, metadata and playback state reach them; and it delivers a tap on the headset's
// button to the session that has a callback, as the system does. Registered in robolectric.properties.
package fr.zenbefen.mymoveo.host

import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

object HostMediaSessions {
    internal val sessions = mutableListOf<ShadowHostMediaSession>()
    internal val controllers = mutableListOf<MediaController>()

    fun reset() {
        sessions.clear()
        controllers.clear()
    }

    internal fun sessionOf(token: MediaSession.Token) = sessions.lastOrNull { it.session.sessionToken == token }

    /** A tap on the headset's button, as the system hands it to the media session. */
    fun pressHeadsetButton() {
        val tap = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)
        sessions.last().dispatch { onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, tap)) }
    }
}

@Implements(MediaSession::class)
class ShadowHostMediaSession : ShadowMediaSession() {
    @RealObject
    lateinit var session: MediaSession
    private var callback: MediaSession.Callback? = null
    private var handler = Handler(Looper.getMainLooper())
    internal var metadata: MediaMetadata? = null
    internal var playbackState: PlaybackState? = null

    private val controllers
        get() = HostMediaSessions.controllers.filter { it.sessionToken == session.sessionToken }
            .map { Shadow.extract<ShadowMediaController>(it) }

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        this.callback = callback
        handler?.let { this.handler = it }
        HostMediaSessions.sessions.remove(this)
        HostMediaSessions.sessions += this
    }

    @Implementation
    protected fun sendSessionEvent(event: String, extras: Bundle?) {
        // Each controller callback runs on the session's handler here, whereas on Android it runs
        // on the handler it was registered with.
        controllers.flatMap { it.callbacks }.forEach { handler.post { it.onSessionEvent(event, extras) } }
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        this.metadata = metadata
        controllers.forEach { it.setMetadata(metadata) }
    }

    @Implementation
    protected fun setPlaybackState(state: PlaybackState?) {
        playbackState = state
        controllers.forEach { it.setPlaybackState(state) }
        // Playback states likewise reach controller callbacks on the session's handler, not on
        // each callback's own handler.
        controllers.flatMap { it.callbacks }.forEach { handler.post { it.onPlaybackStateChanged(state) } }
    }

    internal fun dispatch(action: MediaSession.Callback.() -> Unit) {
        handler.post { callback?.action() }
    }
}

@Implements(MediaController::class)
class ShadowHostMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        HostMediaSessions.controllers += controller
        HostMediaSessions.sessionOf(token)?.let { session ->
            setMetadata(session.metadata)
            setPlaybackState(session.playbackState)
        }
    }
}

@Implements(MediaController.TransportControls::class)
class ShadowHostTransportControls {
    @RealObject
    private lateinit var controls: MediaController.TransportControls

    private val session: ShadowHostMediaSession?
        get() {
            val controller = MediaController.TransportControls::class.java.getDeclaredField("this$0")
                .apply { isAccessible = true }.get(controls) as MediaController
            return HostMediaSessions.sessionOf(controller.sessionToken)
        }

    @Implementation
    protected fun play() {
        session?.dispatch { onPlay() }
    }

    @Implementation
    protected fun stop() {
        session?.dispatch { onStop() }
    }
}
