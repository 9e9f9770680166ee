/*
 * Speaks SpeechUtterance items through Android TextToSpeech and tracks which one is playing. say
 * queues the text under a random ID stored in utterancesQueue, then queues a silence under a
 * shared ID when a delay is set. The progress listener maps a started ID back to its utterance and
 * removes it when done. During the trailing silence, the finished utterance stays current through
 * previousUtterance. pause stops the engine but keeps the queue, so resume can speak each
 * unfinished utterance again in order.
 */
package fr.zenbefen.mymoveo.audioMenu

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.UUID

private const val SILENCE_ID = "SILENCE"

class TTSSpeaker(
    private val context: Context,
    private val tts: TextToSpeech
) : CanSpeak {
    private var previousUtterance: SpeechUtterance? = null
    override var currentUtterance: SpeechUtterance? = null
        private set
    /**
     * Insertion-ordered so resume replays pending utterances in their original order; entries
     * leave only in onDone or stop.
     */
    private val utterancesQueue: LinkedHashMap<String, SpeechUtterance> = linkedMapOf()

    override val isSpeaking: Boolean get() = tts.isSpeaking && currentUtterance != null
    override fun say(utterance: SpeechUtterance) {
        speak(utterance)
        addSilenceIfNeeded(utterance)
    }

    override fun stop() {
        previousUtterance = null
        currentUtterance = null
        utterancesQueue.clear()
        tts.stop()
    }

    override fun pause() {
        tts.stop()
    }

    override fun resume() {
        // Copies before clearing because say adds each entry back under a new ID; an interrupted
        // utterance restarts from its beginning.
        utterancesQueue.toMap().let { queue ->
            utterancesQueue.clear()
            queue.forEach { say(it.value) }
        }
    }

    init {
        tts.setOnUtteranceProgressListener(TTSListener())
    }

    private fun speak(utterance: SpeechUtterance) {
        val utteranceId = UUID.randomUUID().toString()
        utterancesQueue[utteranceId] = utterance
        tts.speak(
            /* text = */ utterance.speechString.toString(context),
            /* queueMode = */ TextToSpeech.QUEUE_ADD,
            /* params = */ null,
            /* utteranceId = */ utteranceId
        )
    }

    private fun addSilenceIfNeeded(utterance: SpeechUtterance) {
        val toAdd = utterance.postUtteranceDelay.milliseconds
        if (toAdd > 0L) {
            tts.playSilentUtterance(
                /* durationInMs = */ toAdd,
                /* queueMode = */ TextToSpeech.QUEUE_ADD,
                /* utteranceId = */ SILENCE_ID
            )
        }
    }

    private inner class TTSListener: UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            if (utteranceId == SILENCE_ID) {
                // A silence follows the text that just finished, so the utterance whose delay is
                // running is still reported as current.
                currentUtterance = previousUtterance
                previousUtterance = null
            } else if (utteranceId != null) {
                currentUtterance = utterancesQueue[utteranceId]
            }
        }

        override fun onDone(utteranceId: String?) {
            if (utteranceId == SILENCE_ID) {
                previousUtterance = null
                currentUtterance = null
            } else if (utteranceId != null) {
                previousUtterance = currentUtterance
                currentUtterance = null
                utterancesQueue.remove(utteranceId)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            onDone(utteranceId)
        }
    }
}
