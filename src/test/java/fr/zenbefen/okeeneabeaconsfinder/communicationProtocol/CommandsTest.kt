/*
 * Checks the bytes, characteristic and request kind of the commands that each beacon kind sends,
 * and the user-id header of the BLE remote. Beacons get a fake CanCommunicateWithPeripheral that
 * only records each Command, and idle() after every action lets the work launched on the
 * Dispatchers.Main scope run before the next action. The last test instead runs an
 * AudioStreamingCommandRequest against the simulated beacons. Audio frames reach a fake player
 * until the end, and the beacon is then disconnected.
 */
package fr.zenbefen.okeeneabeaconsfinder.communicationProtocol

import com.juul.kable.Peripheral
import com.juul.kable.peripheral
import com.nordenor.beacons.LanguagePreference
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.mymoveo.host.SimulatedBeacon
import fr.zenbefen.mymoveo.host.SimulatedBeacons
import fr.zenbefen.mymoveo.idle
import fr.zenbefen.okeeneabeaconsfinder.beacons.AudioPedestrianSignalBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BIVBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconTriggerOptions
import fr.zenbefen.okeeneabeaconsfinder.beacons.OldPointOfInterestBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.PhitechBeacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.PointOfInterestBeacon
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import fr.zenbefen.okeeneabeaconsfinder.communication.CanCommunicateWithPeripheral
import fr.zenbefen.okeeneabeaconsfinder.discreetListening.AudioStreamingCommandRequest
import fr.zenbefen.okeeneabeaconsfinder.discreetListening.CanPlayAudio
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanOpenEIS
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.MyMovEOInformationFromPeripheral
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.NoMyMovEOInformationReader
import fr.zenbefen.okeeneabeaconsfinder.settings.VolumePreference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommandsTest {
    /**
     * Commands are kept in the order sent, so sent[i] is the i-th command that any action
     * produced.
     */
    private val sent = mutableListOf<Command>()
    private val communicator = object : CanCommunicateWithPeripheral {
        override suspend fun sendCommandTo(peripheral: Peripheral, command: Command) {
            sent += command
        }
    }
    private val scope = CoroutineScope(Dispatchers.Main)
    private val peripheral = PeripheralWrapper(scope.peripheral("00:00:00:00:00:01"), "00:00:00:00:00:01", scope)
    /**
     * MESSAGE_2, HIGH and FRENCH, which the expected bytes below encode.
     */
    private val options = BeaconTriggerOptions(Message.MESSAGE_2, VolumePreference.HIGH, LanguagePreference.FRENCH)
    /**
     * The language travels as the ASCII bytes of its code.
     */
    private val fr = "fr".toByteArray()

    /**
     * Advertises one service UUID. The two audible pedestrian signal beacons below differ only in
     * that UUID, and they encode the same options differently.
     */
    private fun advertising(service: String) = AdvertisementData(name = "S10-0042", servicesUuids = setOf(UUID.fromString(service)))

    @Test
    fun soundBeaconsGetTheMessageVolumeAndLanguageAndStreamWhenDiscreet() {
        val beacon = PointOfInterestBeacon("Hall".desc(), AdvertisementData(), peripheral, communicator, NoMyMovEOInformationReader)
        listOf({ beacon.trigger(options) }, { beacon.trigger(options.copy(discreetly = true)) }, { beacon.replay(options) },
            { beacon.cancelTriggering() }).forEach { it(); idle() }

        // Opcode 0x01 comes first. Next come two bytes that MESSAGE_2 and HIGH give as 2 and 84,
        // then "fr". The upload also carries a disconnection command on its own characteristic.
        assertArrayEquals(byteArrayOf(0x01, 2, 84) + fr, sent[0].data)
        assertEquals(Characteristic.upload, sent[0].characteristic)
        assertEquals(Characteristic.disconnection, sent[0].associatedDisconnectionCommand!!.characteristic)
        assertTrue(sent[0].newRequest() is SimpleCommandRequest)
        // A discreet trigger appends 0 and 2 to the same bytes and is sent through an
        // audio-streaming request instead of a simple one.
        assertArrayEquals(byteArrayOf(0x01, 2, 84) + fr + byteArrayOf(0, 2), sent[1].data)
        assertTrue(sent[1].newRequest() is AudioStreamingCommandRequest)
        assertArrayEquals(byteArrayOf(0x02), sent[2].data)
        assertArrayEquals(byteArrayOf(0x04), sent[3].data)
    }

    @Test
    fun otherKindsSendTheirOwnCommands() {
        val square = AudioPedestrianSignalBeacon(advertising("DD9CD5FA-F2F3-4335-9F57-98EEE8F9DD4C"), peripheral, communicator, NoMyMovEOInformationReader)
        val eoj = AudioPedestrianSignalBeacon(advertising("0D43D59F-9E21-4DD1-B19D-673966C6F360"), peripheral, communicator, NoMyMovEOInformationReader)
        val biv = BIVBeacon(AdvertisementData(), peripheral, communicator, object : CanOpenEIS { override fun openEISForBeaconWithIdentifier(identifier: String) = Unit }, MyMovEOInformationFromPeripheral)
        val phitech = PhitechBeacon(advertising("569A1101-B87F-490C-92CB-11BA5EA5167C"), peripheral, communicator)
        val old = OldPointOfInterestBeacon(AdvertisementData(), peripheral, communicator, myMovEOInformationReader = NoMyMovEOInformationReader)
        listOf({ square.trigger(options) }, { square.cancelTriggering() }, { eoj.trigger(options.copy(language = LanguagePreference.ENGLISH)) },
            { eoj.cancelTriggering() }, { biv.trigger(options) }, { phitech.trigger(options) },
            { old.trigger(options.copy(message = Message.JINGLE_AND_MESSAGE_1)) }, { old.moreInformation(options) }).forEach { it(); idle() }

        // square.cancelTriggering sends nothing, so sent[1] is already eoj's trigger. The square
        // beacon sends HIGH as 2, and eoj sends it as 84.
        assertArrayEquals("square volume in steps, no cancel in French", byteArrayOf(0x11, 2) + fr, sent[0].data)
        assertArrayEquals(byteArrayOf(0x11, 84) + "en".toByteArray(), sent[1].data)
        // eoj's cancelTriggering is the bare opcode 0x12.
        assertArrayEquals(byteArrayOf(0x12), sent[2].data)
        assertEquals(Characteristic.BIVUpload, sent[3].characteristic)
        assertEquals(Characteristic.BIVDisconnection, sent[3].associatedDisconnectionCommand!!.characteristic)
        assertEquals(Characteristic.phitechBT900, sent[4].characteristic)
        assertTrue(sent[4].newRequest() is PhitechCommandRequest)
        // The Phitech command has its own request kind and no disconnection command, and the
        // beacon counts as an audible pedestrian signal.
        assertNull(sent[4].associatedDisconnectionCommand)
        assertEquals(BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL, phitech.kind)
        // The old point-of-interest beacon sends JINGLE_AND_MESSAGE_1 as MESSAGE_1's code, and
        // moreInformation sends MESSAGE_2's code, in byte 1.
        assertEquals(Message.MESSAGE_1.code, sent[5].data[1])
        assertEquals(Message.MESSAGE_2.code, sent[6].data[1])
    }

    @Test
    fun bleRemoteRequestsCarryTheUserIdHeader() {
        // Keeps the high nibble of 0x20 and the low nibble of 0xAB: 0x2 and 0xB give 0x2B.
        assertEquals(0x2B.toByte(), UserId.left4Bits(of = 0x20, withRight4BitsOf = 0xAB.toByte()))
        val header = UserId.default.requestHeader()
        // In the default header, byte 0 is 1, byte 3 is 3, and byte 1 has 2 in its high nibble.
        assertEquals(listOf<Byte>(1, 3), listOf(header[0], header[3]))
        assertEquals(0x20, header[1].toInt() and 0xF0)
        // The volume command is that header followed by the ASCII text "VOL-2" for LOW.
        assertArrayEquals(header + "VOL-2".toByteArray(), Command.bleRemoteSetVolume(VolumePreference.LOW).data)
        assertEquals(Characteristic.BLERemoteUpload, Command.bleRemoteSetVolume(VolumePreference.LOW).characteristic)
    }

    @Test
    fun audioIsStreamedUntilTheEndFrameThenTheBeaconIsDisconnected() {
        // Installs the simulated beacons, and idle() lets the setup finish before the peripheral
        // connects to them.
        SimulatedBeacons.install()
        idle()
        val streamed = mutableListOf<ByteArray>()
        var ended = false
        val player = object : CanPlayAudio {
            override fun stream(data: ByteArray) { streamed += data }
            override fun noMoreDataWillBeReceived() { ended = true }
            override suspend fun waitUntilFinishedPlaying() = Unit
            override fun stop() = Unit
        }
        val request = AudioStreamingCommandRequest(Command.triggerPointOfInterestDiscreetly(Message.MESSAGE_1, VolumePreference.NORMAL, LanguagePreference.FRENCH), player)
        var states = emptyList<CommandRequest.State>()
        // toList collects until the request's flow completes, so states ends up holding every
        // state emitted.
        scope.launch {
            peripheral.connect()
            states = request.sendTo(peripheral).toList()
        }
        // Gives the simulated exchange time to stream and disconnect. The assertions read values
        // filled inside the launched coroutine.
        idle(3000)

        // ByteArray equality is by identity, so the frames are compared as lists.
        assertEquals(SimulatedBeacon.AUDIO_FRAMES.map { it.toList() }, streamed.map { it.toList() })
        assertTrue(ended)
        // A completed stream emits one state only, COMMUNICATION_DID_END.
        assertEquals(listOf(CommandRequest.State.COMMUNICATION_DID_END), states)
        assertEquals(SimulatedBeacon.DISCONNECTION, SimulatedBeacons.beaconNamed("AP00010001").writes.last().first)
    }
}
