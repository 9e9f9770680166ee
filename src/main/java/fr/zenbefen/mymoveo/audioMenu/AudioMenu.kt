/*
 * Runs a single-button spoken menu. Each call to trigger() either picks the option the speaker is
 * saying right now, or, when nothing is being said, queues spoken options chosen from the current
 * state: active, beacon selected, search running, error, trigger mode. A pick is recognised by
 * comparing the current utterance with the known option texts, or by pulling a quoted name out of
 * it and matching that name against the beacon list. The host sets callbacks, calls activate, then
 * feeds in beacons, errors and search start and end. Cancelling the handle that activate returns
 * deactivates the menu and clears its state.
 */
package fr.zenbefen.mymoveo.audioMenu

import android.content.Context
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import dev.icerock.moko.resources.format
import fr.zenbefen.mymoveo.beaconsList.TriggerOption
import fr.zenbefen.mymoveo.beaconsList.moreInformationAccordingTo
import fr.zenbefen.mymoveo.beaconsList.replayAccordingTo
import fr.zenbefen.mymoveo.beaconsList.triggerAccordingTo
import fr.zenbefen.mymoveo.utils.TimeInterval
import fr.zenbefen.okeeneabeaconsfinder.MR
import fr.zenbefen.okeeneabeaconsfinder.beacons.Beacon
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconKind
import fr.zenbefen.okeeneabeaconsfinder.beacons.BeaconTriggerOptions
import fr.zenbefen.okeeneabeaconsfinder.communicationProtocol.Message
import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError
import fr.zenbefen.okeeneabeaconsfinder.settings.PointsOfInterestMessagePreference
import fr.zenbefen.okeeneabeaconsfinder.settings.UserPreferences
import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable
import java.util.concurrent.TimeUnit

/**
 * A single tap communication interface for use with the audio menu accessibility feature.
 *
 * Lets the user carry on quick dialogues with nearby beacons.
 *
 * - parameter audioSession: An object which will manage audio sessions for this class.
 * - parameter speaker: An object which will say utterances for the user.
 * - parameter vibrator: An object used to announce new beacons for the user.
 * - parameter preferences: The current user preferences as chosen in settings.
 * - parameter context: The context used to resolve the spoken texts.
 *
 */
internal class AudioMenu(
    private val audioSession: CanActivateAudioSession,
    private val speaker: CanSpeak,
    vibrator: CanVibrate,
    private val preferences: UserPreferences,
    private val context: Context
): CanTriggerAudioMenu {
    private val announcer = NewBeaconsAnnouncer(speaker, vibrator)
    /**
     * The setter invokes onActivationChange on every assignment, even when the value is unchanged.
     * For example, deactivate setting false on an already inactive menu still fires it.
     */
    override var isActive = false
        set(value) {
            field = value
            this.onActivationChange?.invoke()
        }
    private var onActivationChange: (() -> Unit)? = null
    private var onError: ((Exception) -> Unit)? = null
    private var onStartSearch: ((TriggerOption) -> Unit)? = null
    private var onStopSearch: (() -> Unit)? = null
    /**
     * Only deactivate clears this. searchDidEnd leaves it in place, so trigger keeps repeating the
     * error during a later search.
     */
    private var reportedError: NordenorError? = null
    private var beacons: List<Beacon> = emptyList()
    private var triggerOption = TriggerOption.MANUAL
    private var searchIsInProgress = false
    /**
     * The selection is kept as a name string, not as a Beacon, and selectedBeacon looks it up
     * again in the latest list on every access. If that beacon leaves the list, isBeaconSelected
     * stays true while selectedBeacon is null.
     */
    private var selectedBeaconName: String? = null
    private val currentUtteranceBeingSaid: StringDesc?
        get() = this.speaker.currentUtterance?.speechString
    private val shouldSpeakAboutMoreInformationAction: Boolean
            get() {
                // The more-information option is offered for points of interest unless the
                // preference is ALL, and always for bus stop requests. Any other kind, or no
                // resolvable selection, gives false.
                if (this.selectedBeacon?.kind == BeaconKind.POINT_OF_INTEREST &&
                    this.preferences.pointOfInterestMessagePreference != PointsOfInterestMessagePreference.ALL) {
                    return true
                }
                if (this.selectedBeacon?.kind == BeaconKind.BUS_STOP_REQUEST) {
                    return true
                }
                return false
            }
    private val selectedBeaconUsesDiscreetListening: Boolean
            get() {
                // A selection that cannot be resolved counts as not supporting discreet listening.
                return this.preferences.discreetListeningEnabled &&
                        (this.selectedBeacon?.supportsDiscreetListening ?: false)
            }
    private val isSpeaking: Boolean
        get() = this.speaker.isSpeaking
    private val isBeaconSelected: Boolean
        get() = this.selectedBeaconName != null
    /**
     * These checks compare the speaker's current utterance with each option text using ==.
     * selectCurrentlyAnnouncedOption tests them in a fixed order, so the first match wins.
     */
    private val isOfferingHelp: Boolean
        get() = this.currentUtteranceBeingSaid == Options.help.text
    private val isSayingToStartManualTriggerSearch: Boolean
        get() = this.currentUtteranceBeingSaid == Options.startManualTriggerSearch.text
    private val isSayingToStartAutomaticTriggerSearch: Boolean
        get() = this.currentUtteranceBeingSaid == Options.startAutomaticTriggerSearch.text
    private val isSayingToStopTheSearch: Boolean
        get() = this.currentUtteranceBeingSaid == Options.stopTheSearch.text
    private val isSayingToGoBack: Boolean
        get() = this.currentUtteranceBeingSaid == Options.goBack.text
    private val isAskingForMoreInformation: Boolean
        get() = this.currentUtteranceBeingSaid == optionsMoreInformationText
    private val optionsMoreInformationText: StringDesc?
        get() = this.selectedBeacon?.actionsTexts?.moreInformation?.audioMenuActionText
    private val optionsReplayText: StringDesc?
        get() = this.selectedBeacon?.actionsTexts?.replay?.audioMenuActionText
    private val isAskingToTriggerJingle: Boolean
        get() = this.currentUtteranceBeingSaid == Options.triggerJingle.text
    private val isAskingToRepeat: Boolean
        get() = this.currentUtteranceBeingSaid == this.optionsReplayText

    /**
     * Each text is both spoken as an option and later matched against the current utterance, so
     * one value serves both purposes.
     */
    private enum class Options(val text: StringDesc) {
        startManualTriggerSearch(MR.strings.AudioMenu_options_startManualTriggerSearch.desc()),
        startAutomaticTriggerSearch(MR.strings.AudioMenu_options_startAutomaticTriggerSearch.desc()),
        help(MR.strings.AudioMenu_options_help.desc()),
        stopTheSearch(MR.strings.AudioMenu_options_stopTheSearch.desc()),
        goBack(MR.strings.AudioMenu_options_stopAndGoBack.desc()),
        triggerJingle(MR.strings.AudioMenu_options_triggerJingle.desc())
    }

    /**
     * onError is stored and isActive set before the session is requested. Errors raised during
     * activation reach the callback, and beacon updates that arrive before onActivated already see
     * an active menu.
     */
    override fun activate(onError: (Exception) -> Unit): Cancellable {
        this.onError = onError
        this.isActive = true
        return this.activateAudioSession()
    }

    override fun updateBeacons(beacons: List<Beacon>) {
        this.beacons = beacons
        // Passes the full list plus two flags computed at this moment. The first needs no selected
        // beacon and an idle speaker. The second needs an active menu, no selected beacon and
        // manual triggering.
        this.announcer.announceNewBeacons(
            beacons,
            this.noBeaconsAreSelected && !this.isSpeaking,
            this.isActive && this.noBeaconsAreSelected && this.isTriggeringBeaconsManually,
        )
    }

    override fun reportError(error: NordenorError) {
        // The error is stored even while the menu is inactive, but it is spoken right away only
        // when the menu is active.
        this.reportedError = error
        if (this.isActive) {
            this.sayThatAnErrorOccurred(error)
        }
    }

    override fun setOnStartSearch(action: (TriggerOption) -> Unit) {
        this.onStartSearch = action
    }

    override fun setOnStopSearch(action: () -> Unit) {
        this.onStopSearch = action
    }

    override fun setOnActivationChange(action: () -> Unit) {
        this.onActivationChange = action
    }

    /**
     * The mode is stored before the branch runs, so isTriggeringBeaconsManually already reflects
     * the new search. An inactive menu records the state and says nothing.
     */
    override fun searchDidStart(triggerOption: TriggerOption) {
        this.searchIsInProgress = true
        this.triggerOption = triggerOption
        when {
            !this.isActive -> Unit
            this.isTriggeringBeaconsManually -> this.sayThatSearchIsInProgress()
            else -> this.sayThatAutomaticTriggeringIsActivated()
        }
    }

    override fun searchDidEnd() {
        // Only the flag is cleared; triggerOption and any reported error are kept.
        this.searchIsInProgress = false
    }

    override fun trigger() {
        // Branch order decides what a tap means. A tap during speech always picks the current
        // option. Otherwise, examples: with a beacon selected, its actions are listed; with no
        // search running, the start options and help are offered; during a manual search with no
        // error, the beacons are listed and then the stop option; during an automatic search, only
        // the stop option is said.
        when {
            !this.isActive -> Unit
            this.isSpeaking -> this.selectCurrentlyAnnouncedOption()
            this.isBeaconSelected -> this.enumerateOptionsForSelectedBeacon()
            !this.searchIsInProgress -> this.enumerateOptionsWhenSearchIsNotInProgress()
            this.reportedError != null -> this.sayThatAnErrorOccurred(this.reportedError!!)
            this.isTriggeringBeaconsManually -> this.enumerateAvailableBeacons()
            else -> this.sayThatSearchCanBeStopped()
        }
    }

    override fun didSelect(beacon: Beacon) {
        // The name is converted to a string with the same context that beacon() uses for
        // comparison, so the lookup matches.
        this.selectedBeaconName = beacon.name.toString(context)
    }

    override fun didDeselectBeacon() {
        this.selectedBeaconName = null
    }

    private fun activateAudioSession(): Cancellable {
        // onActivated announces activation, interruptions go to interrupted, and session errors go
        // to fail. onCancelAlso makes cancelling the returned handle run deactivate.
        return this.audioSession.activate(
            onActivated = {
                this.speaker.say(MR.strings.AudioMenu_hasBeenActivated.desc())
            },
            onInterruption = { interruption ->
                this.interrupted(interruption)
            },
            onError = { error ->
                this.fail(error)
            }
        ).onCancelAlso {
            this.deactivate()
        }
    }

    /**
     * Setting isActive fires the activation callback before the rest of the state is reset.
     * triggerOption is kept.
     */
    private fun deactivate() {
        this.isActive = false
        this.reportedError = null
        this.selectedBeaconName = null
        this.searchIsInProgress = false
        this.clearBeacons()
        this.stop()
    }

    private fun fail(error: Exception) {
        // Deactivating first means the error callback sees a menu that is already inactive.
        this.deactivate()
        this.onError?.invoke(error)
    }

    private fun clearBeacons() {
        this.beacons = emptyList()
    }

    private fun interrupted(interruption: AudioSessionInterruption) {
        // Any other interruption value is ignored.
        when (interruption) {
            AudioSessionInterruption.BEGAN -> this.pause()
            AudioSessionInterruption.ENDED_AND_SHOULD_RESUME -> this.resume()
            AudioSessionInterruption.ENDED_BUT_MUST_NOT_RESUME -> this.resumeNotAllowed()
            else -> Unit
        }
    }

    private fun selectCurrentlyAnnouncedOption() {
        // Every action stops the speaker, which drops the options still queued after the chosen
        // one. The fallback pulls a quoted name from the utterance. If no beacon matches, for
        // example during a loading or error message, it just stops speaking.
        when {
            this.isOfferingHelp -> this.help()
            this.isSayingToStartManualTriggerSearch -> this.startTheSearch(TriggerOption.MANUAL)
            this.isSayingToStartAutomaticTriggerSearch -> this.startTheSearch(TriggerOption.AUTOMATIC)
            this.isSayingToStopTheSearch -> this.stopTheSearch()
            this.isSayingToGoBack -> this.goBackToList()
            this.isAskingForMoreInformation -> this.askSelectedBeaconForMoreInformation()
            this.isAskingToTriggerJingle -> this.askSelectedBeaconToTriggerJingle()
            this.isAskingToRepeat -> this.askSelectedBeaconToRepeat()
            else -> {
                val name = this.currentlyAnnouncedBeaconName
                if (name != null) {
                    this.selectBeaconNamed(name)
                } else {
                    this.stop()
                }
            }
        }
    }

    private fun help() {
        this.stop()
        this.speaker.say(MR.strings.AudioMenuSettings_section_subDescription.desc())
    }

    private fun startTheSearch(triggerOption: TriggerOption) {
        // Speech stops before the host callback, and searchDidStart is then called directly, so
        // the search announcement does not depend on the host.
        this.stop()
        this.onStartSearch?.invoke(triggerOption)
        this.searchDidStart(triggerOption)
    }

    private fun stopTheSearch() {
        this.stop()
        this.onStopSearch?.invoke()
    }

    private fun goBackToList() {
        this.stop()
        // Triggering is cancelled before deselecting, because selectedBeacon resolves through the
        // name and would be null afterwards.
        this.selectedBeacon?.cancelTriggering()
        this.didDeselectBeacon()
        // Queues an utterance with a two-second post-utterance delay before the beacon list.
        this.speaker.say("".desc(), postUtteranceDelay = TimeInterval(2, TimeUnit.SECONDS))
        this.enumerateAvailableBeacons()
    }

    private fun askSelectedBeaconForMoreInformation() {
        this.selectedBeacon?.moreInformationAccordingTo(preferences)
        this.stop()
    }

    private fun askSelectedBeaconToTriggerJingle() {
        // The jingle request carries the user's volume and language preferences.
        this.selectedBeacon?.trigger(
            BeaconTriggerOptions(
                Message.JINGLE,
                this.preferences.volumePreference,
                this.preferences.languagePreference
            )
        )
        this.stop()
    }

    private fun askSelectedBeaconToRepeat() {
        this.selectedBeacon?.replayAccordingTo(preferences)
        this.stop()
    }

    private fun selectBeaconNamed(name: String) {
        // The name is set first so triggerSelectedBeacon can resolve it. Stopping afterwards cuts
        // off the announcements of the remaining beacons.
        this.selectedBeaconName = name
        this.triggerSelectedBeacon()
        this.stop()
    }

    private val currentlyAnnouncedBeaconName: String?
        get() {
            // This is null when the utterance has no quoted text or no beacon has that name.
            return this.currentlyAnnouncedBeacon?.name?.toString(this.context)
        }

    private fun stop() {
        this.speaker.stop()
    }

    private fun pause() {
        this.speaker.pause()
    }

    private fun resume() {
        this.speaker.resume()
    }

    private fun resumeNotAllowed() {
        // An interruption that ends without permission to resume is handled like a failure, with a
        // dedicated exception.
        this.deactivate()
        this.onError?.invoke(AudioMenuResumingNotAllowedException(this.context))
    }

    private val noBeaconsAreSelected: Boolean
        get() = this.selectedBeacon == null

    private val isTriggeringBeaconsManually: Boolean
        get() = this.triggerOption == TriggerOption.MANUAL

    /** Say an action that can take longer by providing a longer delay. */
    private fun sayLongAction(message: StringDesc) {
        this.speaker.say(message, postUtteranceDelay = TimeInterval(1, TimeUnit.SECONDS))
    }

    /** Say a quick action by providing a shorter delay. */
    private fun sayQuickAction(message: StringDesc) {
        this.speaker.say(message, postUtteranceDelay = TimeInterval(500, TimeUnit.MILLISECONDS))
    }

    private fun sayThatSearchIsInProgress() {
        this.speaker.say(MR.strings.Loading.desc())
    }

    private fun sayThatAnErrorOccurred(error: NordenorError) {
        // The reason is spoken before the recovery suggestion, each only when it is non-null. An
        // error with neither says nothing.
        error.localizedReason?.let { reason ->
            this.speaker.say(reason)
        }
        error.localizedRecoverySuggestion?.let { recovery ->
            this.speaker.say(recovery)
        }
    }

    private fun sayThatAutomaticTriggeringIsActivated() {
        this.speaker.say(MR.strings.AudioMenu_options_automaticTriggering_activated.desc())
    }

    private fun sayThatNoBeaconsAreNearby() {
        this.speaker.say(MR.strings.AudioMenu_trigger_whenNoBeacons.desc())
    }

    private fun sayThatOneBeaconIsNearby() {
        // This is reached only when the count is exactly one, so first() has an element.
        val beacon = this.beacons.first()
        this.speaker.say(MR.strings.AudioMenu_trigger_whenOneBeacon.desc())
        // Index 0 is announced as number 1 by beaconNamed.
        this.sayLongAction(this.beaconNamed(beacon.accessibilityName.toString(this.context), 0))
    }

    private fun sayThatManyBeaconsAreNearby() {
        // With three beacons, the header is formatted with 3, and then the beacons are announced
        // as numbers 1 to 3, each with the longer delay.
        this.speaker.say(MR.strings.AudioMenu_trigger_whenManyBeacons.format(this.beacons.count()))
        this.beacons.mapIndexed { index, beacon ->
            this.beaconNamed(beacon.accessibilityName.toString(this.context), index)
        }.forEach {
            this.sayLongAction(it)
        }
    }

    private fun beaconNamed(name: String, atIndex: Int): StringDesc {
        // atIndex + 1 turns the zero-based index into a one-based number. nameFrom can recover the
        // beacon from this text only if the formatted string puts the name inside double quotes.
        return MR.strings.AudioMenu_beaconNearbyAnnouncement.format(atIndex + 1, name)
    }

    private fun sayThatSearchCanBeStopped() {
        this.sayQuickAction(Options.stopTheSearch.text)
    }

    private fun enumerateOptionsForSelectedBeacon() {
        // Options are spoken in this order: more information, jingle, replay, go back. An option
        // whose text is null is skipped.
        if (this.shouldSpeakAboutMoreInformationAction) {
            this.optionsMoreInformationText?.let {
                this.sayQuickAction(it)
            }
        }
        if (this.selectedBeaconUsesDiscreetListening) {
            this.sayQuickAction(Options.triggerJingle.text)
        }
        this.optionsReplayText?.let {
            this.sayQuickAction(it)
        }
        this.sayQuickAction(Options.goBack.text)
    }

    private fun enumerateAvailableBeacons() {
        // The stop-search option always follows, even after saying that no beacons are nearby.
        when (this.beacons.count()) {
            0 -> this.sayThatNoBeaconsAreNearby()
            1 -> this.sayThatOneBeaconIsNearby()
            else -> this.sayThatManyBeaconsAreNearby()
        }
        this.sayThatSearchCanBeStopped()
    }

    private fun triggerSelectedBeacon() {
        // Passing the current trigger mode makes the beacon's triggering follow the running
        // search.
        this.selectedBeacon?.triggerAccordingTo(
            this.preferences,
            triggerOption = this.triggerOption
        )
    }

    private fun enumerateOptionsWhenSearchIsNotInProgress() {
        // The options are spoken as manual search, then automatic search, then help.
        this.sayQuickAction(Options.startManualTriggerSearch.text)
        this.sayQuickAction(Options.startAutomaticTriggerSearch.text)
        this.sayQuickAction(Options.help.text)
    }

    private val currentlyAnnouncedBeacon: Beacon?
        get() {
            return this.beacon(this.nameFrom(this.currentUtteranceBeingSaid))
        }
    private val selectedBeacon: Beacon?
        get() {
            return this.beacon(this.selectedBeaconName)
        }

    private fun beacon(name: String?): Beacon? {
        // Names are compared as context-resolved strings. If two beacons share a name, the first
        // in the list wins.
        return this.beacons.find { beacon ->
            beacon.name.toString(this.context) == name
        }
    }

    /** Extracts the quoted beacon name from an announced utterance. */
    private fun nameFrom(utterance: StringDesc?): String? {
        // The match is greedy, running from the first double quote to the last on one line. For
        // example, `2: "Main "North" door"` gives `"Main "North" door"`, and drop and dropLast
        // then strip only the outer quotes.
        val regex = """".*"""".toRegex()
        return utterance?.toString(this.context)?.let { string ->
            regex.find(string)?.let { matchResult ->
                matchResult.value.drop(1).dropLast(1)
            }
        }
    }
}
