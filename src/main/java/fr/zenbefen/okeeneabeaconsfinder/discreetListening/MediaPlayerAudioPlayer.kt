/*
 * Plays audio that arrives in chunks: each chunk is appended to an in-memory buffer that an
 * Android MediaPlayer reads through a MediaDataSource, and preparation starts once enough bytes
 * are held. When playback outruns the buffer, the player is reset, prepared again on the same
 * source, seeked back to where it stopped and restarted. A seek landing at or past the duration
 * ends playback, releasing the player and resuming the coroutine suspended in
 * waitUntilFinishedPlaying.
 */
package fr.zenbefen.okeeneabeaconsfinder.discreetListening

import android.media.AudioAttributes
import android.media.MediaDataSource
import android.media.MediaPlayer
import fr.zenbefen.okeeneabeaconsfinder.utils.CanLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MediaPlayerAudioPlayer : CanPlayAudio, CanLog {
    private class StreamDataSource : MediaDataSource(), CanLog {
        private var buffer: ByteArray = byteArrayOf()
        private var done: Boolean = false
        /**
         * Copies up to size bytes, clamped to what has arrived: with 10000 bytes stored, a read at
         * 8000 of 4096 copies and returns 2000, while a read at 12000 copies nothing and returns
         * 0.
         */
        override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
            buffer?.let {
                val startIndex = position.toInt()
                val pastIndex = min(this.buffer.size, startIndex + size)
                if (pastIndex < startIndex) {
                    return 0
                }
                this@StreamDataSource.buffer.copyInto(
                    destination = it,
                    destinationOffset = offset,
                    startIndex = startIndex,
                    endIndex = pastIndex
                )
                return pastIndex - startIndex
            } ?: return if (done) -1 else 0
        }

        override fun getSize(): Long {
            return buffer.size.toLong()
        }

        fun append(data: ByteArray) {
            buffer += data
        }

        override fun close() {
        }

        fun noMoreDataWillBeReceived() {
            done = true
        }

        /**
         * More than 6000 bytes, or any amount once the stream is complete.
         */
        fun hasEnoughData() = buffer.size > 6000 || done
    }

    private var isPrepared: Boolean = false
    private var isPreparing: Boolean = false
    private var didFinish: Boolean = false
    private var isBuffering: Boolean = false
    private var mediaPlayer: MediaPlayer? = null
    private var streamDataSource: StreamDataSource? = null
    /**
     * Position where playback ran out of data; while set, the next prepare seeks here instead of
     * marking the player ready.
     */
    private var playbackResumePosition: Int? = null
    private var continuation: CancellableContinuation<Unit>? = null

    /**
     * The player and its source must exist first, otherwise the null-safe append drops the bytes.
     */
    override fun stream(data: ByteArray) {
        createMediaPlayerIfNeeded()
        streamDataSource?.append(data)
        startPlayingIfNeeded()
    }

    override fun noMoreDataWillBeReceived() {
        streamDataSource?.noMoreDataWillBeReceived()
        startPlayingIfNeeded()
    }

    override suspend fun waitUntilFinishedPlaying() {
        return suspendCancellableCoroutine<Unit> {
            continuation = it
            // No player: nothing was streamed, or playback already ended and released it.
            if (didFinish || mediaPlayer == null) {
                releaseMediaPlayer()
                it.resume(value = Unit)
            } else {
                it.invokeOnCancellation {
                    releaseMediaPlayer()
                }
            }
        }
    }

    override fun stop() {
        releaseMediaPlayer()
    }

    /**
     * Clears every flag and drops player and source, so the next stream call starts on a fresh,
     * empty buffer; playbackResumePosition and continuation are kept.
     */
    private fun releaseMediaPlayer() {
        isPrepared = false
        isPreparing = false
        didFinish = false
        isBuffering = false
        mediaPlayer?.also {
            it.stop()
            it.reset()
            it.release()
        }
        mediaPlayer = null
        streamDataSource = null
    }

    private fun createMediaPlayerIfNeeded() {
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer()
        }
    }

    private fun createMediaPlayer(): MediaPlayer {
        val dataSource = StreamDataSource().also { streamDataSource = it }
        return MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            setDataSource(dataSource)
            // After a rebuffering prepare, a pending position turns this into a seek and the seek
            // listener sets the flags; a first prepare only marks the player ready, and a later
            // stream or noMoreDataWillBeReceived call starts it.
            setOnPreparedListener {
                playbackResumePosition?.apply {
                    seekTo(this)
                    playbackResumePosition = null
                } ?: run {
                    isPrepared = true
                    isPreparing = false
                    isBuffering = false
                }
            }
            setOnSeekCompleteListener {
                isPrepared = true
                isPreparing = false
                isBuffering = false
                // Resuming at 12000 of a 12000 ms track leaves nothing to play, so playback is
                // finished instead of restarted.
                if (currentPosition < duration) {
                    start()
                } else {
                    didFinish = true
                    releaseMediaPlayer()
                    continuation?.resume(value = Unit)
                }
            }
            // Completion may only mean the buffer ran out; the kept position lets
            // startPlayingIfNeeded rebuffer and resume there.
            setOnCompletionListener {
                playbackResumePosition = it.currentPosition
                startPlayingIfNeeded()
            }
        }
    }

    private fun startPlayingIfNeeded() {
        val hasEnoughData = streamDataSource?.hasEnoughData() ?: false
        val isPlaying = mediaPlayer?.isPlaying ?: false
        if (!isPrepared && !isPreparing && hasEnoughData) {
            isPreparing = true
            mediaPlayer?.prepareAsync()
        } else if (isPrepared && !isPlaying && hasEnoughData) {
            playbackResumePosition?.also {
                if (!isBuffering) startBuffering()
            } ?: run {
                if (!isBuffering) {
                    mediaPlayer?.start()
                }
            }
        }
    }

    /**
     * Reset drops the prepared state, so the same source, now holding more bytes, is set again and
     * prepared.
     */
    private fun startBuffering() {
        isBuffering = true
        mediaPlayer?.also {
            it.reset()
            it.setDataSource(streamDataSource)
            isPreparing = true
            it.prepareAsync()
        }
    }
}
