/*
 * Bridges user preferences to beacon actions. triggerOptions packs the preference values into one
 * BeaconTriggerOptions, and each Beacon extension builds those options before calling the beacon's
 * own trigger, replay or moreInformation with the given onComplete.
 */
package fr.zenbefen.mymoveo.beaconsList

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconTriggerOptions
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences

fun UserPreferences.triggerOptions(): BeaconTriggerOptions {
    return BeaconTriggerOptions(
        message = pointOfInterestMessagePreference.message,
        volume = volumePreference,
        language = languagePreference,
        discreetly = discreetListeningEnabled
    )
}

fun Beacon.triggerAccordingTo(
    preferences: UserPreferences,
    triggerOption: TriggerOption,
    onComplete: (Exception?) -> Unit = { }
) {
    // Discreet mode applies only to manual triggers, so an automatic trigger always has discreetly
    // false, even when the user enabled discreet listening.
    val enabled =
        preferences.discreetListeningEnabled && triggerOption == TriggerOption.MANUAL
    trigger(
        options = preferences.triggerOptions().copy(
            discreetly = enabled
        ),
        onComplete = onComplete
    )
}

fun Beacon.replayAccordingTo(
    preferences: UserPreferences,
    onComplete: (Exception?) -> Unit = { }
) {
    // Unlike triggerAccordingTo, replay keeps the discreet preference exactly as the user set it,
    // whatever started the first play.
    replay(preferences.triggerOptions(), onComplete = onComplete)
}

fun Beacon.moreInformationAccordingTo(
    preferences: UserPreferences,
    onComplete: (Exception?) -> Unit = { }
) {
    moreInformation(preferences.triggerOptions(), onComplete = onComplete)
}
