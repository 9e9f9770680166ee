package fr.zenbefen.okeeneabeaconsfinder.discreetListening

/**
 * Sink fed one frame at a time, then told the stream ended.
 */
interface CanPlayAudio {
    fun stream(data: ByteArray)
    fun noMoreDataWillBeReceived()
    suspend fun waitUntilFinishedPlaying()
    fun stop()
}
