/*
 * Drives the home screen: the search buttons and the audio menu both start a search through the
 * same onSearch callback, and each appearance re-activates the audio menu and may show one
 * onboarding step. The activation handle is kept so the next appearance cancels it before
 * activating again. Activation errors become an OK alert showing the error's localized message.
 */
package fr.zenbefen.mymoveo.home

import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.alerts.AlertViewModel
import fr.zenbefen.mymoveo.audioMenu.CanActivateAudioMenu
import fr.zenbefen.mymoveo.beaconsList.TriggerOption
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

class HomeViewModel(
    private val user: User,
    private val audioMenu: CanActivateAudioMenu,
    private val onSearch: (TriggerOption) -> Unit,
    private val onShowTutorial: () -> Unit,
    private val onShowDiscreetListeningFeature: () -> Unit,
    private val onShowAlert: (AlertViewModel) -> Unit,
) {

    val title: Int = R.string.HomeScreen_title
    val startManualTriggerSearch: Int = R.string.HomeScreen_startManualSearching
    val startAutomaticTriggerSearch: Int = R.string.HomeScreen_startAutomaticSearching

    init {
        // Registered once at construction, so a search started from the audio menu reaches
        // onSearch directly.
        audioMenu.setOnStartSearch(onSearch)
    }

    private var audioMenuActivation: Cancellable? = null

    fun startSearch(triggerOption: TriggerOption) {
        audioMenu.searchDidStart(triggerOption)
        onSearch(triggerOption)
    }

    fun didAppear() {
        startAudioMenu()
        presentOnBoarding()
    }

    private fun startAudioMenu() {
        audioMenuActivation?.cancel()
        // Clears any earlier search state before the new activation.
        audioMenu.searchDidEnd()
        audioMenuActivation = audioMenu.activate { error ->
            onShowAlert(AlertViewModel.ok(null, error.localizedMessage))
        }
    }

    private fun presentOnBoarding() {
        // At most one step per appearance: the tutorial first, then the discreet listening feature
        // on a later appearance once the tutorial is marked seen.
        if (user.didSeeTutorial.not()) {
            user.seesTutorial()
            onShowTutorial()
        } else if (user.didSeeDiscreetListeningFeature.not()) {
            user.seesDiscreetListeningFeature()
            onShowDiscreetListeningFeature()
        }
    }

}
