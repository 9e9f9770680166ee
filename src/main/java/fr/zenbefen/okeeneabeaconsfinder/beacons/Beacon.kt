package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.utils.join
import fr.zenbefen.okeeneabeaconsfinder.utils.quotedDesc

import kotlin.math.pow

import kotlinx.datetime.Instant

interface Beacon {

    /**
     * The default callback discards any error.
     */
    fun cancelTriggering(onComplete: (Exception?) -> Unit = { })

    /// Specifies if the beacon can stop, cancel or interrupt or do anything to end its message broadcasting.
    /// Returns `true` when the `Beacon` can fulfill this promise, that the message broadcasting ends if the beacon receives a message.
    val canStopMessageBroadcasting: Boolean
    val rssi: Int
    val androidRssiAt1m: Int
    /**
     * Log-distance estimate with path-loss exponent 2: 10^((rssiAt1m - rssi) / 20). With rssiAt1m
     * -59 and rssi -79 this gives 10 m. Equal values give 1 m.
     */
    val androidDistance
        get() = 10.0.pow((this.androidRssiAt1m - this.rssi).toDouble() / (10.0 * 2))

    val id: String

    /// The time when the RSSI was last updated.
    val rssiUpdatedAt: Instant

    val name: StringDesc

    val kind: BeaconKind

    /// Texts of the actions this beacon can handle.
    val actionsTexts: BeaconActionsTexts

    val canBeTriggered: Boolean

    fun canConnect()

    val supportsDiscreetListening: Boolean

    /// Indicates that the beacon is always in range.
    val isAlwaysInRange: Boolean

    /**
     * When the name equals the kind label, only the quoted name is used so the label is not spoken
     * twice. Otherwise the result is the label, a space, then the quoted name.
     */
    val accessibilityName: StringDesc
        get() =
            if (this.name == this.kind.label) this.name.quotedDesc().join()
            else (listOf(this.kind.label, " ".desc()) + this.name.quotedDesc()).join()


    fun dispose()

    /// Asks the beacon for more information.
    fun moreInformation(options: BeaconTriggerOptions, onComplete:  (Exception?) -> Unit = { })

    /// trigger: to start sending a message
    /// replay: to replay the message
    fun replay(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit = { })
    /// Play the message.
    fun trigger(options: BeaconTriggerOptions, onComplete:  (Exception?) -> Unit = { })

    fun updateRSSI(rssi: Int)
}
