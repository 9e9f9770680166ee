/*
 * Plays the raw audio tutorial through a MediaPlayer controlled from a MediaController.
 * showMediaControlsOverlayInView anchors the controller to a view, and Control adapts the player
 * to it. listenToAudioTutorial first stops and releases any previous player, so only one plays at
 * a time; stop hides the controls and releases the player.
 */
package fr.zenbefen.mymoveo.tutorial

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.MediaController
import fr.zenbefen.mymoveo.R

/**
 * Plays the audio tutorial, with media controls shown over a view.
 */
class TutorialPlayer(private val context: Context) {
    private var mediaPlayer: MediaPlayer? = null
    private val mediaController = MediaController(context)

    fun listenToAudioTutorial() {
        stop()
        // When the player cannot be created, nothing plays and the controls stay hidden.
        val player = MediaPlayer.create(context, R.raw.audio_tutorial) ?: return
        mediaPlayer = player
        mediaController.setMediaPlayer(Control(player))
        player.start()
        // show(0) keeps the controls up until hide is called.
        mediaController.show(0)
    }

    fun showMediaControlsOverlayInView(view: View) {
        mediaController.setAnchorView(view)
    }

    fun stop() {
        mediaController.hide()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private class Control(private val player: MediaPlayer) : MediaController.MediaPlayerControl {
        override fun start() = player.start()
        override fun pause() = player.pause()
        override fun getDuration() = player.duration
        override fun getCurrentPosition() = player.currentPosition
        override fun seekTo(position: Int) = player.seekTo(position)
        override fun isPlaying() = player.isPlaying
        override fun getBufferPercentage() = 100
        override fun canPause() = true
        override fun canSeekBackward() = true
        override fun canSeekForward() = true
        override fun getAudioSessionId() = player.audioSessionId
    }
}
