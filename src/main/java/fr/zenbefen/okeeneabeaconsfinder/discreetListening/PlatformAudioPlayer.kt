/*
 * Supplies the MediaPlayer-based CanPlayAudio implementation.
 */
package fr.zenbefen.okeeneabeaconsfinder.discreetListening

object PlatformAudioPlayer {
    fun create(): CanPlayAudio {
        return MediaPlayerAudioPlayer()
    }
}
