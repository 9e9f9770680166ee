/*
 * Describes each supported beacon hardware model by its BeaconKind, the service UUIDs and iBeacon
 * region UUIDs that identify it, and the Volume.Format its volume is sent in. The secondary
 * constructors accept one service UUID string or a set, with regions as a vararg, and pass them on
 * to the primary constructor. The companion builds seven predefined models from the region
 * constants in IBeaconRegion's companion and exposes them through all.
 */
package fr.zenbefen.okeeneabeaconsfinder.hardware

import com.benasher44.uuid.uuidFrom
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Service
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Volume
import fr.zenbefen.okeeneabeaconsfinder.formatters.HexStringFormatter
import fr.zenbefen.okeeneabeaconsfinder.settings.VolumePreference
import java.util.UUID

data class BeaconHardware (
    val beaconType: BeaconKind,
    val services: Set<UUID>,
    val iBeaconRegions : Set<IBeaconRegion>,
    val volumeFormat: Volume.Format
) {

    /**
     * The vararg regions pass through toSet, so a region given twice is kept once.
     */
    constructor(beaconType: BeaconKind, services: Set<UUID>, volumeFormat: Volume.Format, vararg iBeaconRegions: IBeaconRegion) : this(beaconType, services, iBeaconRegions.toSet(), volumeFormat)
    /**
     * Wraps a single service UUID string in a one-element set; a malformed string makes uuidFrom
     * fail while the model is being built.
     */
    constructor(beaconType: BeaconKind, services: String, volumeFormat: Volume.Format, vararg iBeaconRegions: IBeaconRegion) : this(beaconType, setOf(uuidFrom(services)), volumeFormat, *iBeaconRegions)

    /**
     * The conversion is done by VolumePreference.inFormat; this method only supplies the model's
     * format.
     */
    fun encodeVolume(volume: VolumePreference): Volume = volume.inFormat(volumeFormat)

    /**
     * Value type around one UUID, so two regions with the same UUID are equal and collapse into
     * one inside a set.
     */
    data class IBeaconRegion (val uuid: UUID) {
        constructor(uuid: String) : this( uuidFrom(uuid) )

        // Each constant is parsed from its string once, the first time this companion is accessed.
        companion object {
            // Square Beacons
            val square = IBeaconRegion("DD9CD5FA-F2F3-4335-9F57-98EEE8F9DD4C")

            val nPlusH = IBeaconRegion("AF050A95-AC11-40B3-A588-781F89EA0DB1")

            // E+ BLE
            val eoPlusBLEPedestrianLight = IBeaconRegion("E4623595-35AC-4890-B137-B8FDBAB6A8A8")

            // E+ BLE
            val eoPlusBLESound = IBeaconRegion("1ACBAD6E-E1A5-4838-A62A-22D35D00C35B")

            // Echo
            val echo = IBeaconRegion("8E31DB71-940E-42AB-9B3F-CF94BABAE93B")

            val sncf = IBeaconRegion("943C2880-4E17-4488-ACC5-F031808165E2")

            val ratp = IBeaconRegion("D39D4C59-EE47-4EAC-9410-2EAC12CE8AEC")

            val eoj = IBeaconRegion("D6598426-4C1A-4597-8340-3AC3AE090BE8")

            // BIV UCI NEO
            val bivUCINEO = IBeaconRegion("9BCFB4D2-9915-40A0-8097-8715EC958128")

            // BLE REMOTE
            val bleRemote = IBeaconRegion("D5B3E3C4-7323-49E8-8F76-838EDFFE223C")

            // Audio Player
            val audioPlayer = IBeaconRegion("92994012-54FC-4D03-8CA0-A09A9150D4CF")

            // PF BUS RR23 - Arrêt
            val rr23StopBus = IBeaconRegion("341227D7-3061-408C-BED0-A180C1B49D78")

            // PF BUS RR23 - Borne
            val rr23Borne = IBeaconRegion("E3A7F6F4-1999-476E-A4EB-F3F5A30894D0")

            val fs22 = IBeaconRegion("5BD50D46-3E63-4710-9C74-77E22791B671")
        }
    }


    companion object {

        // One service UUID per value of the first byte (00 to FF), the rest being fixed
        private fun squareServicesUuids(): Set<UUID> =
            (0..0xFF).map { uuidFrom("${HexStringFormatter.format("%02X", it)}9CD5FA-F2F3-4335-9F57-98EEE8F9DD4C") }.toSet()

        /**
         * Gets 256 service UUIDs from squareServicesUuids: for it = 10 the prefix is "0A", giving
         * 0A9CD5FA-F2F3-4335-9F57-98EEE8F9DD4C. The prefix DD gives the same UUID as
         * IBeaconRegion.square. A set plus vararg regions selects the first secondary constructor.
         */
        val square = BeaconHardware(
            beaconType = BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL,
            services = squareServicesUuids(),
            volumeFormat = Volume.Format.Steps, // Volume is expressed as a number of steps
            iBeaconRegions = arrayOf(
                IBeaconRegion.square
            )
        )

        /**
         * Goes through the string constructor. None of these nine regions is used by any other
         * model here.
         */
        val nPlusH = BeaconHardware(
            beaconType = BeaconKind.POINT_OF_INTEREST,
            services =  "4DD54619-C8DE-01B5-0543-45ED203E7756",
            volumeFormat = Volume.Format.Decibels,
            iBeaconRegions = arrayOf(
                IBeaconRegion.nPlusH,
                IBeaconRegion.eoPlusBLEPedestrianLight,
                IBeaconRegion.eoPlusBLESound,
                IBeaconRegion.echo,
                IBeaconRegion.sncf,
                IBeaconRegion.ratp,
                IBeaconRegion.audioPlayer,
                IBeaconRegion.rr23StopBus,
                IBeaconRegion.rr23Borne
            )
        )

        val eoj = BeaconHardware(
            beaconType = BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL,
            services = "0D43D59F-9E21-4DD1-B19D-673966C6F360",
            volumeFormat = Volume.Format.Decibels,
            iBeaconRegions = arrayOf(
                IBeaconRegion.eoj
            )
        )

        /**
         * Uses the same step volume format as square, but is identified by one fixed service UUID
         * rather than 256.
         */
        val fs22 = BeaconHardware(
            beaconType = BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL,
            services = "4CDDF9E8-EE98-579F-3543-F3F2FAD59C00",
            volumeFormat = Volume.Format.Steps, // Volume is expressed as a number of steps
            iBeaconRegions = arrayOf(
                IBeaconRegion.fs22
            )
        )

        val bivUCINEO = BeaconHardware(
            beaconType = BeaconKind.POINT_OF_INTEREST,
            services = "06BF6DF3-D36B-40C0-B819-A4963E569345",
            volumeFormat = Volume.Format.Decibels,
            iBeaconRegions = arrayOf(
                IBeaconRegion.bivUCINEO
            )
        )

        /**
         * The service UUID string is identical to the UUID of IBeaconRegion.bleRemote.
         */
        val bleRemote = BeaconHardware(
            beaconType = BeaconKind.BLE_REMOTE,
            services = "D5B3E3C4-7323-49E8-8F76-838EDFFE223C",
            volumeFormat = Volume.Format.Decibels,
            iBeaconRegions = arrayOf(
                IBeaconRegion.bleRemote
            )
        )

        /**
         * Has no iBeacon regions, so it can only be matched through the two UUIDs taken from
         * Service. Passing a set for both regions and services selects the primary constructor.
         */
        val phitech = BeaconHardware(
            beaconType = BeaconKind.POINT_OF_INTEREST,
            services =  setOf(Service.phitechBT900.uuid, Service.phitechNINA.uuid),
            volumeFormat = Volume.Format.Decibels,
            iBeaconRegions = emptySet()
        )

        /**
         * This is a getter, so every access builds a new seven-element list of the same instances,
         * in this fixed order.
         */
        val all: List<BeaconHardware>
            get() = listOf(
                square,
                nPlusH,
                eoj,
                fs22,
                bivUCINEO,
                bleRemote,
                phitech
            )

    }


}
