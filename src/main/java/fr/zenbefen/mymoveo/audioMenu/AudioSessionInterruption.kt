/*
 * Interruption states passed to the audio session's interruption callback.
 */
package fr.zenbefen.mymoveo.audioMenu

enum class AudioSessionInterruption {
	BEGAN,
	ENDED_AND_SHOULD_RESUME,
	ENDED_BUT_MUST_NOT_RESUME
}
