// Stand-in for a text-to-speech engine, which Robolectric lacks: utterances are queued and each is
// "said" for a second (a silence for its own duration), with the progress listener told when each
// starts and ends; what is said is kept. Registered in robolectric.properties.
package fr.zenbefen.mymoveo.host

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech

@Implements(TextToSpeech::class)
class ShadowHostTextToSpeech : ShadowTextToSpeech() {
    private class Utterance(val id: String?, val text: String?, val milliseconds: Long)

    private val queue = ArrayDeque<Utterance>()
    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable { finishCurrentUtterance() }

    /** Every text said, in order. */
    val said = mutableListOf<String>()

    /** The text being said now, if any. */
    val saying: String?
        get() = queue.firstOrNull()?.text

    @Implementation
    override fun speak(text: CharSequence, queueMode: Int, params: Bundle?, utteranceId: String?): Int {
        enqueue(Utterance(utteranceId, text.toString(), 1000), queueMode)
        return TextToSpeech.SUCCESS
    }

    @Implementation
    protected fun playSilentUtterance(durationInMs: Long, queueMode: Int, utteranceId: String?): Int {
        enqueue(Utterance(utteranceId, null, durationInMs), queueMode)
        return TextToSpeech.SUCCESS
    }

    @Implementation
    protected fun isSpeaking() = queue.isNotEmpty()

    @Implementation
    override fun stop(): Int {
        handler.removeCallbacks(finish)
        queue.clear()
        return super.stop()
    }

    private fun enqueue(utterance: Utterance, queueMode: Int) {
        if (queueMode == TextToSpeech.QUEUE_FLUSH) stop()
        queue.addLast(utterance)
        if (queue.size == 1) startCurrentUtterance()
    }

    private fun startCurrentUtterance() {
        val utterance = queue.firstOrNull() ?: return
        utterance.text?.let { said += it }
        utterance.id?.let { utteranceProgressListener?.onStart(it) }
        handler.postDelayed(finish, utterance.milliseconds)
    }

    private fun finishCurrentUtterance() {
        val utterance = queue.removeFirstOrNull() ?: return
        utterance.id?.let { utteranceProgressListener?.onDone(it) }
        startCurrentUtterance()
    }
}
