/*
 * Hosts the navigation graph, wires its controller into the toolbar and bottom tab bar, and acts
 * as the hub other screens call to move between destinations. Before a navigation that needs data,
 * it builds a view model and stores it in MainApplication.viewModels, then calls navigate. After
 * setup it registers with MainApplication and starts a file auto-updater for the beacon names
 * database, which checks for updates whenever the activity is resumed.
 */
package fr.zenbefen.mymoveo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationBarView
import com.russhwolf.settings.Settings
import fr.zenbefen.mymoveo.alerts.AlertViewModel
import fr.zenbefen.mymoveo.alerts.showAlert
import fr.zenbefen.mymoveo.configureBLERemote.BLERemoteConfigurationViewModel
import fr.zenbefen.mymoveo.contactSupport.SupportInformation
import fr.zenbefen.mymoveo.fileUpdate.FileAutoUpdater
import fr.zenbefen.mymoveo.fileUpdate.KtorFileDownloader
import fr.zenbefen.mymoveo.fileUpdate.TimedUpdatePolicy
import fr.zenbefen.mymoveo.listen.ListenScreenViewModel
import fr.zenbefen.mymoveo.settings.Preference
import fr.zenbefen.mymoveo.settings.SettingsViewModel
import fr.zenbefen.mymoveo.settings.forSettings
import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.CanBeConfigured
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(R.layout.activity_main)
{
    private val TAG = this::class.java.simpleName

    /**
     * Null until onCreate reads it from the NavHostFragment; each use goes through a safe call, so
     * navigation requested before then is skipped.
     */
    var navController: NavController? = null
        private set

    private var beaconNamesUpdater: FileAutoUpdater? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout passed to the AppCompatActivity constructor is inflated during
        // super.onCreate, so the host fragment is found here; the cast throws if that view isn't a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // navController must be set first, since both setups skip their wiring when it is null.
        setupToolbar()
        setupBottomNavigation()

        MainApplication.mainActivityCreated(this)

        startCheckingForUpdates()
    }

    // Navigation Functions
    fun navigateToSearch() {
        navController?.navigate(R.id.action_homeFragment_to_beaconsListFragment)
        MainApplication.viewModels.beaconsList?.resumeScan()
    }

    fun navigateToSettings(settings: Preference.Settings) {
        // When forSettings returns null, nothing is stored and no navigation happens.
        val viewModel = SettingsViewModel.forSettings(settings, MainApplication.userPreferences, MainApplication.textToSpeech)
            ?: return

        MainApplication.viewModels.settings = viewModel

        navController?.navigate(R.id.action_myPreferencesFragment_to_settingsFragment)
    }

    fun contactSupport() {

        // An ACTION_SENDTO mailto: intent only matches mail apps, so startActivity throws
        // ActivityNotFoundException when none is installed; that case becomes an alert instead of
        // a crash.
        try {
            startActivity(intentToContactSupport())
        }
        catch (_: ActivityNotFoundException) {
            showAlert(AlertViewModel.noMailAppsInstalled())
        }
    }

    fun showHelp() {
        navController?.navigate(R.id.action_myPreferencesFragment_to_helpFragment)
    }

    fun navigateToListen(beacon: Beacon) {
        // Beacons implementing CanBeConfigured open the BLE remote configuration screen; all
        // others open the listen screen.
        if (beacon !is CanBeConfigured) {
            MainApplication.viewModels.listen = ListenScreenViewModel(beacon, MainApplication.userPreferences)
            navController?.navigate(R.id.action_beaconsListFragment_to_listenScreenFragment)
        } else {
            // The closeScreen lambda pops this screen through goBack when the view model invokes
            // it.
            val viewModel = BLERemoteConfigurationViewModel(beacon = beacon, closeScreen = { goBack() })

            MainApplication.viewModels.bleRemoteConfiguration = viewModel
            navController?.navigate(R.id.action_beaconsListFragment_to_bleRemoteConfigurationScreenFragment)
        }
    }

    fun goBack() {
        super.onPostResume() // required ; no idea why
        navController?.popBackStack()
    }

    // Checks for beacon names database updates each time the activity is resumed.
    private fun startCheckingForUpdates() {
        // The updater is created before the coroutine starts, because the loop reads
        // beaconNamesUpdater on every resume.
        createBeaconNamesUpdater()

        lifecycleScope.launch {
            // The block restarts each time the activity reaches RESUMED and is cancelled when it
            // drops below, so one check runs per resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Exceptions from the check are logged as warnings and stop there rather than
                // escaping the coroutine.
                try {
                    beaconNamesUpdater?.checkForUpdates()
                }
                catch (e: Exception) { Log.w(TAG, "Did fail to check for updates.", e) }
            }
        }
    }

    private fun createBeaconNamesUpdater() {
        val beaconNamesDatabaseFilePath = getDatabasePath("MyMovEO_Beacons.sqlite").absolutePath
        val updatePolicy = TimedUpdatePolicy(timeInterval = TimeInterval(1, TimeUnit.DAYS), settings = Settings())
        val fileDownloader = KtorFileDownloader()

        beaconNamesUpdater = FileAutoUpdater(
            localPath = beaconNamesDatabaseFilePath,
            remoteUrl = "https://api.beacons.example/databases/beacons.sqlite",
            updatePolicy = updatePolicy, downloader = fileDownloader
        )
    }

    // Setup Toolbar
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        navController?.let {
            // Both listed destinations count as top level, so the toolbar shows no up arrow on
            // them; the fallback returning false reports up navigation as unhandled.
            val appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.homeFragment, R.id.myPreferencesFragment))
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()

            toolbar.setupWithNavController(it, appBarConfiguration)
        }
    }

    private fun setupBottomNavigation() {
        val bottomNavigationView = findViewById<NavigationBarView>(R.id.tab_bar)

        navController?.let {
            bottomNavigationView.setupWithNavController(it)
        }
        // A destination with an arguments bundle sets the bar background from its
        // BottomBarBackground resource; if the key is absent, getInt yields 0 and
        // setBackgroundResource(0) removes the background.
        navController?.addOnDestinationChangedListener { _, _, bundle ->
            bundle?.let {
                bottomNavigationView.setBackgroundResource(it.getInt("BottomBarBackground"))
            }
        }
    }

    private fun intentToContactSupport(): Intent {
        val supportInformation = SupportInformation()

        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportInformation.mailRecipient))
        intent.putExtra(Intent.EXTRA_SUBJECT, supportInformation.mailSubject.toString(this))
        intent.putExtra(Intent.EXTRA_TEXT, supportInformation.mailBody.toString(this))

        return intent
    }
}
