/*
 * Bundles the message, volume, language and discreet flag used to trigger a beacon; every field
 * has a default, so callers name only what differs.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import com.nordenor.beacons.LanguagePreference

import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Message
import fr.zenbefen.okeeneabeaconsfinder.settings.VolumePreference

data class BeaconTriggerOptions(
		val message: Message = Message.MESSAGE_1,
		val volume: VolumePreference = VolumePreference.NORMAL,
		val language: LanguagePreference = LanguagePreference.devicePreferredLanguage,
		val discreetly: Boolean = false
)
