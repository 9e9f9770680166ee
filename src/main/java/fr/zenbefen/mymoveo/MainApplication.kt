/*
 * Builds the app-wide services when the process starts and routes screen actions to whichever
 * MainActivity is registered. onCreate stores the instance for the companion accessors. It then
 * starts text-to-speech, analytics and crash reporting, and creates the home and preferences view
 * models. Their callbacks navigate, show alerts or start activities. Picking a trigger option on
 * home builds a new beacons list view model over a fresh provider chain. MainActivity must call
 * mainActivityCreated so that activity-bound actions, permission requests and the audio menu have
 * a host.
 */
package fr.zenbefen.mymoveo

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.nordenor.beacons.MyMovEOBeaconsFinder
import dev.icerock.moko.permissions.PermissionsControllerImpl
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.mymoveo.alerts.alertFrom
import fr.zenbefen.mymoveo.alerts.showAlert
import fr.zenbefen.mymoveo.analytics.MixpanelAnalyticsTracker
import fr.zenbefen.mymoveo.audioMenu.AudioMenuController
import fr.zenbefen.mymoveo.audioMenu.CanActivateAudioMenu
import fr.zenbefen.mymoveo.beaconsList.BeaconsForScreenshotsProvider
import fr.zenbefen.mymoveo.beaconsList.BeaconsListViewModel
import fr.zenbefen.mymoveo.beaconsList.CanTriggerBeaconsAutomatically
import fr.zenbefen.mymoveo.beaconsList.HysteresisBeaconsInRangeStrategy
import fr.zenbefen.mymoveo.beaconsList.SampleBLERemoteBeacon
import fr.zenbefen.mymoveo.beaconsList.SampleBeacon
import fr.zenbefen.mymoveo.beaconsList.SampleBeaconsProvider
import fr.zenbefen.mymoveo.beaconsList.TriggerOption
import fr.zenbefen.mymoveo.beaconsList.delayingDisappearance
import fr.zenbefen.mymoveo.beaconsList.hidingBeaconsWhichCannotBeTriggered
import fr.zenbefen.mymoveo.beaconsList.onlyBeaconsInRangeAccordingTo
import fr.zenbefen.mymoveo.beaconsList.removingAudiblePedestrianSignalDuplicatesAccordingTo
import fr.zenbefen.mymoveo.beaconsList.removingBeaconsNotUpdatedAfter
import fr.zenbefen.mymoveo.beaconsList.triggeringBeaconAutomatically
import fr.zenbefen.mymoveo.home.HomeViewModel
import fr.zenbefen.mymoveo.home.SettingsActivity
import fr.zenbefen.mymoveo.home.User
import fr.zenbefen.mymoveo.home.UserInMemory
import fr.zenbefen.mymoveo.home.UserInPreferences
import fr.zenbefen.mymoveo.logging.DLog
import fr.zenbefen.mymoveo.settings.MyPreferencesViewModel
import fr.zenbefen.mymoveo.settings.SettingsViewModel
import fr.zenbefen.mymoveo.settings.forPresentingDiscreetListeningFeature
import fr.zenbefen.mymoveo.tutorial.TutorialActivity
import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.analytics.AnalyticsTracker
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.openEIS.CanOpenEIS
import fr.zenbefen.okeeneabeaconsfinder.openUrl.CanOpenUrl
import fr.zenbefen.okeeneabeaconsfinder.settings.SavedInPreferencesUserPreferences
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

/**
 * Application-wide owner of the view models and shared services. Everything that needs an activity
 * goes through mainActivity, so those actions do nothing until MainActivity registers itself, nor
 * once it is destroyed.
 */
class MainApplication : Application(), CanOpenEIS, CanOpenUrl {
	/**
	 * Shared slots read through the companion; home and myPreferences are filled in onCreate, the
	 * others when their screens are prepared.
	 */
	private val viewModels = ViewModels()
	/**
	 * Rebound to each new MainActivity lifecycle in mainActivityCreated, and handed to the
	 * production finder so it can ask for permissions.
	 */
	private val permissionsController = PermissionsControllerImpl(applicationContext = this)
	/**
	 * Main-thread scope given to the production finder through a lambda; nothing here cancels it.
	 */
	private val scope = CoroutineScope(Dispatchers.Main)
	private var mainActivity: MainActivity? = null
	/**
	 * Package of the companion app, used both for its launch intent and for its store listing URL.
	 */
	private val eisPackageName = "fr.zenbefen.ucineo"
	/**
	 * Set in onCreate; a provider chain built before that would throw on this uninitialised
	 * property.
	 */
	private lateinit var analyticsTracker: AnalyticsTracker

	companion object {
		/**
		 * Set first thing in onCreate; every companion accessor below throws if called earlier.
		 */
		private lateinit var instance: MainApplication
		lateinit var textToSpeech: TextToSpeech
			private set

		val viewModels: ViewModels
			get() = instance.viewModels

		/**
		 * Each read builds a new SavedInPreferencesUserPreferences, so callers never share an
		 * instance.
		 */
		val userPreferences: UserPreferences
			get() = SavedInPreferencesUserPreferences()

		fun openSettings() {
			// Uses startNewActivity because the application context needs FLAG_ACTIVITY_NEW_TASK
			// to start an activity.
			instance.startNewActivity(Intent(Settings.ACTION_SETTINGS))
		}

		fun mainActivityCreated(activity: MainActivity) {
			instance.mainActivityCreated(activity)
		}

		fun findBeaconsForScreenshots() {
			instance.beaconsForScreenshotsProvider.findBeacons()
		}
	}

	override fun onCreate() {
		super.onCreate()
		DLog.log("App (onCreate) [version = '${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})']")
		instance = this
		// Must exist before createViewModels, since building the home view model reads
		// audioMenuController, whose lazy initialiser takes this engine.
		textToSpeech = TextToSpeech(this) { _ ->
			// The initialisation status is not used
		}

		analyticsTracker = MixpanelAnalyticsTracker(this)
		Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)
		createViewModels()
	}

	override fun onTerminate() {
		super.onTerminate()
		audioMenuController.terminate()
	}

	override fun openEISForBeaconWithIdentifier(identifier: String) {
		// getLaunchIntentForPackage returns null when the app is not installed, so the store
		// listing is opened instead.
		val intent = intentToOpenEISForIdentifier(identifier) ?: intentToOpenEISPlayStoreListing()
		open(intent)
	}

	override fun openUrl(url: String) {
		val intent = Intent(Intent.ACTION_VIEW).apply {
			data = Uri.parse(url)
		}
		open(intent)
	}

	private fun open(intent: Intent) {
		try {
			// With no registered activity nothing opens and nothing is logged; a missing handler
			// (no browser, no store app) is only logged.
			mainActivity?.startActivity(intent)
		}
		catch (e: ActivityNotFoundException) {
			Log.e("MyMovEO", "Activity not found $e")
		}
	}

	/**
	 * Lazy, so it is created only on first use by findBeaconsForScreenshots or by the screenshot
	 * provider choice.
	 */
	private val beaconsForScreenshotsProvider by lazy { BeaconsForScreenshotsProvider(this) }
	/**
	 * First touched while building the home view model, which makes it wrap textToSpeech and the
	 * preferences of that moment.
	 */
	private val audioMenuController by lazy { AudioMenuController(this, textToSpeech, userPreferences) }

	private fun createViewModels() {
		// The alert, support and help callbacks all go through mainActivity, so they do nothing
		// while no activity is registered.
		viewModels.myPreferences = MyPreferencesViewModel(
			userPreferences,
			onOpenSettings = { settings ->
				mainActivity?.navigateToSettings(settings)
			},
			{ alertViewModel ->
				mainActivity?.let {
					it.alertFrom(alertViewModel).show()
				}
			},
			{ mainActivity?.contactSupport() },
			{ mainActivity?.showHelp() },
		)
		viewModels.home = HomeViewModel(
			user,
			audioMenuController.audioMenu,
			{ triggerOption ->
				viewModels.beaconsList = beaconsListViewModel(triggerOption, audioMenuController.audioMenu)
				mainActivity?.navigateToSearch()
			},
			{
				startNewActivity(Intent(this, TutorialActivity::class.java))
			},
			{ 
				// Stored before SettingsActivity starts so the new activity can read it from the
				// shared slots.
				viewModels.settings = SettingsViewModel.forPresentingDiscreetListeningFeature(userPreferences)
				startNewActivity(Intent(this, SettingsActivity::class.java))
			},
			{ alertViewModel ->
				mainActivity?.let {
					it.showAlert(alertViewModel)
				}
			}
		)
	}

	/**
	 * Triggering a beacon opens the listen screen, and stopping the search pops back, both through
	 * the registered activity.
	 */
	private fun beaconsListViewModel(triggerOption: TriggerOption, audioMenu: CanActivateAudioMenu) = BeaconsListViewModel(
		beaconsProvider = createBeaconsProviderAccordingToFlavor(),
		triggerOption = triggerOption,
		preferences = userPreferences,
		audioMenu = audioMenu,
		onTrigger = { beacon ->
			mainActivity?.navigateToListen(beacon)
		},
		onSearchStopped = {
			mainActivity?.goBack()
		},
	)

	/**
	 * Recomputed on every read; in screenshot mode a fresh in-memory user already marked as having
	 * seen the tutorial and the discreet-listening feature.
	 */
	private val user: User
		get() = if (isTakingScreenshots()) UserInMemory().apply {
			didSeeTutorial = true
			didSeeDiscreetListeningFeature = true
		}
		else UserInPreferences()

	private fun createBeaconsProviderAccordingToFlavor(): CanTriggerBeaconsAutomatically {
		return if (isTakingScreenshots()) {
			beaconsForScreenshotsProvider
		}
		else {
			createProductionBeaconsProvider()
		}
	}

	/**
	 * Wraps the finder in a chain of stages, each taking the previous stage's output: range
	 * filtering with a 10-second disappearance delay, hiding untriggerable beacons, de-duplicating
	 * signals, dropping beacons not updated within 4 seconds, then automatic triggering.
	 */
	private fun createProductionBeaconsProvider() =
		MyMovEOBeaconsFinder
			.create(
				permissionsController,
				this,
				this,
				analyticsTracker,
				userPreferences,
				"MyMovEO_Beacons.sqlite",
				this,
				{ scope },
			)
			.onlyBeaconsInRangeAccordingTo(HysteresisBeaconsInRangeStrategy().delayingDisappearance(TimeInterval(10, TimeUnit.SECONDS)))
			.hidingBeaconsWhichCannotBeTriggered()
			// keep a single beacon among Audible Pedestrian Signal duplicates
			.removingAudiblePedestrianSignalDuplicatesAccordingTo(preferences = userPreferences)
			.removingBeaconsNotUpdatedAfter(TimeInterval(4, TimeUnit.SECONDS))
			.triggeringBeaconAutomatically(preferences = userPreferences)

	private fun createSampleBeaconsProvider() = SampleBeaconsProvider(
		listOf(
			SampleBeacon(
				name = "Feu sonore".desc(), kind = BeaconKind.AUDIBLE_PEDESTRIAN_SIGNAL,
			),
			SampleBeacon(
				name = "Balise sonore".desc(), kind = BeaconKind.POINT_OF_INTEREST,
			),
			SampleBeacon(
				name = MR.strings.SoundBeacon_defaultName.desc(), kind = BeaconKind.POINT_OF_INTEREST,
			),
			SampleBeacon(
				name = "BIV".desc(), kind = BeaconKind.POINT_OF_INTEREST,
				onMoreInformation = {
					openEISForBeaconWithIdentifier("ab:cd")
				},
			),
			SampleBLERemoteBeacon(
				name = "BLE Remote".desc()
			),
		)
	)

	private fun intentToOpenEISForIdentifier(identifier: String): Intent? {
		val intent = packageManager.getLaunchIntentForPackage(eisPackageName)
		// The beacon identifier travels to the other app under this extra key; nothing is added
		// when there is no launch intent.
		intent?.putExtra("MYMOVEO_MAC", identifier)
		return intent
	}

	private fun intentToOpenEISPlayStoreListing(): Intent {
		val intent = Intent(Intent.ACTION_VIEW).apply {
			data = Uri.parse("https://play.google.com/store/apps/details?id=$eisPackageName")
			// Limits the intent to the store app; if that app is absent, open catches
			// ActivityNotFoundException.
			setPackage("com.android.vending") // force the Play Store app
		}
		return intent
	}

	private fun startNewActivity(intent: Intent) {
		// Replaces any flags already on the intent instead of adding to them.
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		startActivity(intent)
	}

	private fun mainActivityCreated(mainActivity: MainActivity) {
		this.mainActivity = mainActivity
		// Dropped once destroyed, so later actions don't reach a dead activity.
		mainActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
			if (event == Lifecycle.Event.ON_DESTROY && this.mainActivity === mainActivity) this.mainActivity = null
		})
		// Binding to each new activity ties permission prompts to the one currently alive.
		permissionsController.bind(mainActivity.lifecycle, mainActivity.supportFragmentManager)
		// The audio menu follows the latest activity as well.
		audioMenuController.attachTo(mainActivity)
	}

	private fun isTakingScreenshots(): Boolean {
		// True only for this exact flavor, the debug build type and this version name together;
		// any other build uses the real finder and the saved user.
		return BuildConfig.FLAVOR == "afterscanFrance" &&
				BuildConfig.BUILD_TYPE == "debug" &&
				BuildConfig.VERSION_NAME == "2.0.41"
	}
}
