/*
 * Holds text to speak and the silence that follows it, which is zero milliseconds by default.
 */
package fr.zenbefen.mymoveo.audioMenu

import dev.icerock.moko.resources.desc.StringDesc
import fr.zenbefen.mymoveo.utils.TimeInterval
import java.util.concurrent.TimeUnit

data class SpeechUtterance(
    var speechString: StringDesc,
    var postUtteranceDelay: TimeInterval = TimeInterval(0L, TimeUnit.MILLISECONDS)
)
