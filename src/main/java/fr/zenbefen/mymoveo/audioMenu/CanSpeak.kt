/*
 * Speech output contract. The StringDesc overload wraps the text and a delay, which defaults to
 * zero milliseconds, into a SpeechUtterance and passes it to the utterance overload.
 */
package fr.zenbefen.mymoveo.audioMenu

import dev.icerock.moko.resources.desc.StringDesc
import fr.zenbefen.mymoveo.utils.TimeInterval
import java.util.concurrent.TimeUnit

interface CanSpeak {
    val isSpeaking: Boolean
    fun say(
        speechString: StringDesc,
        postUtteranceDelay: TimeInterval = TimeInterval(0L, TimeUnit.MILLISECONDS)
    ) {
        say(SpeechUtterance(speechString, postUtteranceDelay))
    }
    fun say(utterance: SpeechUtterance)
    fun stop()
    fun pause()
    fun resume()
    val currentUtterance: SpeechUtterance?
}
