/*
 * Checks SQLiteBeaconNamesRepository over the database file MyMovEO_Beacons.sqlite. Names are
 * looked up by major and minor in the language that CanProvideLanguageCode gives at call time. A
 * pair without a name in that language takes another language's name. The first test expects
 * MyMovEOInformationInDatabase to give a beacon advertised as EC00010002 the same name that
 * nameFor(1, 2) returns.
 */
package fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository

import fr.zenbefen.okeeneabeaconsfinder.beaconNamesRepository.sqldelight.DriverFactory
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.AdvertisementData
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanProvideLanguageCode
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.MyMovEOInformationInDatabase
import com.juul.kable.peripheral
import fr.zenbefen.okeeneabeaconsfinder.bluetoothScanner.PeripheralWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SQLiteBeaconNamesRepositoryTest {
    /**
     * A mutable field that the provider's getter reads on every lookup, so assigning it between
     * calls switches the language of the next name.
     */
    private var language = "en"
    private val repository = SQLiteBeaconNamesRepository(
        object : CanProvideLanguageCode {
            override val currentLanguageCode get() = language
        },
        "MyMovEO_Beacons.sqlite",
        DriverFactory(RuntimeEnvironment.getApplication())
    )

    @Test
    fun aBeaconGetsTheNameOfTheShippedDatabaseForItsMajorAndMinor() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val peripheral = PeripheralWrapper(scope.peripheral("00:00:00:00:00:04"), "00:00:00:00:00:04", scope)
        val information = runBlocking {
            // Only the advertised name is varied; the peripheral merely completes the arguments of
            // readInformationOf.
            MyMovEOInformationInDatabase(repository).readInformationOf(peripheral, AdvertisementData(name = "EC00010002"))
        }
        assertEquals("Town hall stop", information.name)
    }

    @Test
    fun theUsersLanguageComesFirstThenTheBeaconsDefaultLanguage() {
        assertEquals("Town hall stop", repository.nameFor(1, 2))
        language = "fr"
        assertEquals("Arrêt Mairie", repository.nameFor(1, 2))
        // German has no name for (1, 2) here, so the French one is returned. (3, 4) likewise gives
        // its only stored name.
        language = "de"
        assertEquals("Arrêt Mairie", repository.nameFor(1, 2))
        assertEquals("Médiathèque", repository.nameFor(3, 4))
        // A pair missing from the database gives null rather than throwing.
        assertNull(repository.nameFor(9, 9))
    }
}
