package fr.zenbefen.mymoveo.utils

import android.content.Context
import android.media.MediaPlayer
import fr.zenbefen.mymoveo.R

object SimplePlayer {
    /**
     * Plays half a second of silence, then calls onComplete; at once when it can't be played.
     */
    fun playSilence(context: Context, onComplete: () -> Unit) {
        val player = MediaPlayer.create(context, R.raw.silence) ?: return onComplete()
        player.setOnCompletionListener {
            it.release()
            onComplete()
        }
        player.start()
    }
}
