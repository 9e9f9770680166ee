/*
 * Builds a beacon whose name and kind come only from its advertised name, matched against a fixed
 * table. Triggering writes one phitechTrigger command and ignores every trigger option. The Info
 * table is resolved once, at construction, from the part of the advertisement name before the
 * first "-". The characteristic to write is chosen on each trigger from the advertised service
 * UUIDs. replay simply triggers again, while cancelTriggering and moreInformation do nothing.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.ResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Characteristic
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Command
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Service

/**
 * PHITEC beacons
 *
 * @property advertisementData advertisement data of the beacon
 * @property peripheral peripheral of the beacon
 * @property communicator use to communicate with the peripheral
 */
class PhitechBeacon(
    advertisementData: AdvertisementData,
    peripheral: PeripheralWrapper,
    communicator: CanCommunicateWithPeripheral
) : CommunicatingBeacon("".desc(), advertisementData, peripheral, communicator) {
    /**
     * Computed once at construction, so kind and name stay fixed for the life of this object.
     */
    private val info: Info = Info.from(advertisementData)

    override val kind: BeaconKind
        get() = info.kind
    override val canBeTriggered = true
    override val canStopMessageBroadcasting = false
    override val actionsTexts =
        BeaconActionsTexts(BeaconActionTexts.Replay.pointOfInterest, null)
    override val isAlwaysInRange = true

    // The name always comes from the advertised model; assignments are ignored
    override var name: StringDesc
        get() = info.name
        set(_) {}

    // Discreet listening is not supported for these beacons
    override val supportsDiscreetListening = false

    /**
     * Volume, language and message in options are not used, and the same command is sent every
     * time.
     */
    override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        sendCommand(Command.phitechTrigger(triggerCharacteristic()), onComplete)
    }

    override fun cancelTriggering(onComplete: (Exception?) -> Unit) {}
    override fun moreInformation(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {}

    override fun replay(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        trigger(options, onComplete)
    }

    /**
     * Uses the BT900 characteristic when the advertisement lists the BT900 service UUID, and the
     * NINA characteristic in every other case, including an empty service list.
     */
    private fun triggerCharacteristic() =
        if (advertisementData.servicesUuids.contains(Service.phitechBT900.uuid)) {
            Characteristic.phitechBT900
        } else {
            Characteristic.phitechNINA
        }

    /**
     * Pairs a display name with a beacon kind for one advertised model prefix.
     */
    private class Info(nameResource: StringResource, val kind: BeaconKind) {
        val name: ResourceStringDesc = nameResource.desc()

        companion object {
            // Used for any prefix missing from known, so an unrecognised model reads as PAM of
            // kind POINT_OF_INTEREST.
            private val default = Info(
                nameResource = MR.strings.Phitech_name_pam,
                kind = BeaconKind.POINT_OF_INTEREST
            )
            // Keys are matched exactly and case-sensitively against the advertised prefix.
            private val known = mapOf(
                "S10" to Info(
                    nameResource = MR.strings.Phitech_name_s10,
                    kind = BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL
                ),
                "ARP" to Info(
                    nameResource = MR.strings.Phitech_name_arp,
                    kind = BeaconKind.POINT_OF_INTEREST
                ),
                "BIV" to Info(
                    nameResource = MR.strings.Phitech_name_biv,
                    kind = BeaconKind.POINT_OF_INTEREST
                ),
                "PAM" to Info(
                    nameResource = MR.strings.Phitech_name_pam,
                    kind = BeaconKind.POINT_OF_INTEREST
                ),
            )

            // Looks up the text before the first "-", or the whole name if it has none. For
            // example, "S10-42" gives "S10", which maps to AUDIBLE_PEDESTRIAN_SIGNAL. "XYZ-1"
            // gives "XYZ", which falls back to the default entry.
            fun from(advertisementData: AdvertisementData) =
                known[advertisementData.name.substringBefore("-")] ?: default
        }
    }
}
