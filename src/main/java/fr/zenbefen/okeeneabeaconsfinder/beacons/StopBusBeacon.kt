/*
 * Turns the older point-of-interest beacon into a bus-stop request beacon with its own default
 * name, kind and action texts. Its only change in behaviour is the more-information action, which
 * records an analytics event and opens a fixed feedback address instead of talking to the
 * peripheral. The tracker and URL opener are kept just for that action.
 */
package fr.zenbefen.okeeneabeaconsfinder.beacons

import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsEvent
import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsTracker
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.openUrl.CanOpenUrl
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanReadMyMovEOInformation

class StopBusBeacon(
    advertisementData: AdvertisementData,
    peripheral: PeripheralWrapper,
    communicator: CanCommunicateWithPeripheral,
    private val tracker: AnalyticsTracker,
    private val urlOpener: CanOpenUrl,
    myMovEOInformationReader: CanReadMyMovEOInformation
) : OldPointOfInterestBeacon(
    advertisementData,
    peripheral,
    communicator,
    MR.strings.BusStopRequest_defaultName.desc(),
    myMovEOInformationReader
) {
    companion object {
        const val FEEDBACK_URL = "http://feedback.example/"
    }

    override val kind = BeaconKind.BUS_STOP_REQUEST
    override val actionsTexts = BeaconActionsTexts(
        BeaconActionTexts.Replay.busStopRequest,
        BeaconActionTexts.MoreInformation.giveFeedback
    )

    /**
     * Completes with null right after asking the opener to open the URL, so onComplete does not
     * report whether the page actually opened; the options are unused and no command reaches the
     * peripheral.
     */
    override fun moreInformation(options: BeaconTriggerOptions, onComplete: (Exception?) -> Unit) {
        tracker.track(AnalyticsEvent.stopBusGiveFeedback())
        urlOpener.openUrl(FEEDBACK_URL)
        onComplete(null)
    }
}
