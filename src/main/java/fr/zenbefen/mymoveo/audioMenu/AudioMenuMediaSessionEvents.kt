package fr.zenbefen.mymoveo.audioMenu

/**
 * Session events that BackgroundAudioService sends to AudioMenuController, by their names.
 */
enum class AudioMenuMediaSessionEvents {
    AUDIO_SESSION_ACTIVATED,
    TRIGGER,
    INTERRUPTION_BEGAN,
    INTERRUPTION_ENDED_BUT_MUST_NOT_RESUME,
    INTERRUPTION_ENDED_AND_SHOULD_RESUME
}
