/*
 * Pairs each beacon action with two localized labels, one for the listen screen button and one for
 * the audio menu option, and groups ready-made pairs under MoreInformation and Replay so beacon
 * classes can pick a shared instance instead of building the strings themselves.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR

/**
 * The action name could depend on how the beacon behaves.
 */
data class BeaconActionTexts(
		val actionText: StringDesc,
		val audioMenuActionText: StringDesc
) {
	object MoreInformation {
		val default: BeaconActionTexts = BeaconActionTexts(
			actionText = MR.strings.ListenScreen_moreInformationButton.desc(),
			audioMenuActionText = MR.strings.AudioMenu_options_moreInformation.desc()
		)
		val giveFeedback: BeaconActionTexts = BeaconActionTexts(
				actionText = MR.strings.ListenScreen_giveFeedbackButton.desc(),
				audioMenuActionText = MR.strings.AudioMenu_options_giveFeedback.desc()
		)
		/**
		 * Reuses the same button text as default; only the audio menu label differs.
		 */
		val openEIS = BeaconActionTexts(
				actionText = MR.strings.ListenScreen_moreInformationButton.desc(),
				audioMenuActionText = MR.strings.AudioMenu_options_openEIS.desc()
		)
	}

	object Replay {
		val pointOfInterest: BeaconActionTexts = BeaconActionTexts(
			actionText = MR.strings.ListenScreen_replayButton.desc(),
			audioMenuActionText = MR.strings.AudioMenu_options_repeat.desc()
		)
		val audiblePedestrianSignal: BeaconActionTexts = BeaconActionTexts(
			actionText = MR.strings.ListenScreen_replayButton.desc(),
			audioMenuActionText = MR.strings.AudioMenu_options_retriggerOrExtendBroadcast.desc()
		)
		/**
		 * Bus stop requests use the retrigger button text, unlike the two other Replay entries,
		 * which share the replay button.
		 */
		val busStopRequest: BeaconActionTexts = BeaconActionTexts(
			actionText = MR.strings.ListenScreen_retriggerButton.desc(),
			audioMenuActionText = MR.strings.AudioMenu_options_triggerAgain.desc()
		)
	}
}
