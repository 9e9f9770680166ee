/*
 * Defines a beacon with fixed default data whose actions all report success at once by calling
 * their callback with a null error. Only moreInformation does more: it first runs the handler
 * given to the constructor. Signal strength is the only state that changes, through updateRSSI.
 * Connecting and disposing do nothing.
 */
package fr.zenbefen.mymoveo.beaconsList

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconActionTexts
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconActionsTexts
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconTriggerOptions

import java.util.UUID

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Unless passed in, each instance gets a new random UUID as its id and the creation instant as
 * rssiUpdatedAt. The class is open, so subclasses can override these actions.
 */
open class SampleBeacon(
    override val id: String = UUID.randomUUID().toString(),
    override val name: StringDesc = "A beacon".desc(),
    override val kind: BeaconKind = BeaconKind.POINT_OF_INTEREST,
    override var rssi: Int = -20,
    override val rssiUpdatedAt: Instant = Clock.System.now(),
    override val androidRssiAt1m: Int = 0,
    override val canBeTriggered: Boolean = true,
    override val supportsDiscreetListening: Boolean = false,
    override val actionsTexts: BeaconActionsTexts = BeaconActionsTexts(
        replay = BeaconActionTexts.Replay.pointOfInterest,
        moreInformation = BeaconActionTexts.MoreInformation.default,
    ),
    override val canStopMessageBroadcasting: Boolean = true,
    override val isAlwaysInRange: Boolean = false,
    private val onMoreInformation: () -> Unit = {},
) : Beacon {

    override fun trigger(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        onComplete(null)
    }

    override fun replay(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        onComplete(null)
    }

    override fun moreInformation(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        // Runs before onComplete, so when completion is reported the handler's effects have
        // already happened.
        onMoreInformation()
        onComplete(null)
    }

    override fun cancelTriggering(onComplete: (Exception?) -> Unit) {
        onComplete(null)
    }

    override fun updateRSSI(rssi: Int) {
        // rssiUpdatedAt is a val and does not change here, so it keeps the construction time.
        this.rssi = rssi
    }

    override fun canConnect() {}

    override fun dispose() {}
}
