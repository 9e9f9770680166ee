package fr.zenbefen.okeeneabeaconsfinder

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

/**
 * Property and object names copy the resource keys verbatim, with underscores, mixed case and
 * lowercase object names, so the naming inspections are silenced instead of renaming anything.
 * Renaming a member would break the link to its resource id and to every caller.
 */
@Suppress("CLASS_NAME_INVALID", "MemberVisibilityCanBePrivate", "ObjectPropertyName", "ObjectPropertyNaming")
actual object MR {
    /**
     * Each entry wraps the integer id from `R.string`, which is resolved at compile time from this
     * module's Android string resources. Deleting or renaming a string resource therefore breaks
     * the build here rather than failing silently when the text is looked up. The text itself is
     * only read later, when a caller resolves the resource against a context, so the locale in
     * effect at that moment decides the language.
     */
    actual object strings: ResourceContainer<StringResource> {
        /**
         * `R` lives in this same package, so no import is needed. Moving this file to another
         * package would require importing the module's `R` explicitly.
         */
        actual val Accessibility_Tab = StringResource(
            R.string.Accessibility_Tab)
        actual val Action_No = StringResource(R.string.Action_No)
        actual val Action_Yes = StringResource(R.string.Action_Yes)
        actual val Alert_later = StringResource(R.string.Alert_later)
        actual val Alert_ok = StringResource(R.string.Alert_ok)
        actual val Alert_openAppSettings = StringResource(
            R.string.Alert_openAppSettings)
        actual val AudioMenu_beaconNearbyAnnouncement = StringResource(
            R.string.AudioMenu_beaconNearbyAnnouncement)
        actual val AudioMenu_error_resumingNotAllowed = StringResource(
            R.string.AudioMenu_error_resumingNotAllowed)
        actual val AudioMenu_error_title = StringResource(R.string.AudioMenu_error_title)
        actual val AudioMenu_hasBeenActivated = StringResource(
            R.string.AudioMenu_hasBeenActivated)
        actual val AudioMenu_newBeaconNearby = StringResource(R.string.AudioMenu_newBeaconNearby)
        actual val AudioMenu_options_automaticTriggering_activated = StringResource(
            R.string.AudioMenu_options_automaticTriggering_activated
        )
        actual val AudioMenu_options_giveFeedback = StringResource(
            R.string.AudioMenu_options_giveFeedback)
        actual val AudioMenu_options_help = StringResource(R.string.AudioMenu_options_help)
        actual val AudioMenu_options_moreInformation = StringResource(
            R.string.AudioMenu_options_moreInformation)
        actual val AudioMenu_options_openEIS = StringResource(R.string.AudioMenu_options_openEIS)
        actual val AudioMenu_options_repeat = StringResource(R.string.AudioMenu_options_repeat)
        actual val AudioMenu_options_retriggerOrExtendBroadcast = StringResource(
            R.string.AudioMenu_options_retriggerOrExtendBroadcast
        )
        actual val AudioMenu_options_startAutomaticTriggerSearch = StringResource(
            R.string.AudioMenu_options_startAutomaticTriggerSearch
        )
        actual val AudioMenu_options_startManualTriggerSearch = StringResource(
            R.string.AudioMenu_options_startManualTriggerSearch
        )
        actual val AudioMenu_options_stopAndGoBack = StringResource(
            R.string.AudioMenu_options_stopAndGoBack)
        actual val AudioMenu_options_stopTheSearch = StringResource(
            R.string.AudioMenu_options_stopTheSearch)
        actual val AudioMenu_options_triggerAgain = StringResource(
            R.string.AudioMenu_options_triggerAgain)
        actual val AudioMenu_options_triggerJingle = StringResource(
            R.string.AudioMenu_options_triggerJingle)
        actual val AudioMenu_trigger_whenManyBeacons = StringResource(
            R.string.AudioMenu_trigger_whenManyBeacons)
        actual val AudioMenu_trigger_whenNoBeacons = StringResource(
            R.string.AudioMenu_trigger_whenNoBeacons)
        actual val AudioMenu_trigger_whenOneBeacon = StringResource(
            R.string.AudioMenu_trigger_whenOneBeacon)
        actual val AudioMenuSettings_pitchSection_title = StringResource(
            R.string.AudioMenuSettings_pitchSection_title)
        actual val AudioMenuSettings_rateSection_option_fast = StringResource(
            R.string.AudioMenuSettings_rateSection_option_fast)
        actual val AudioMenuSettings_rateSection_option_slow = StringResource(
            R.string.AudioMenuSettings_rateSection_option_slow)
        actual val AudioMenuSettings_rateSection_title = StringResource(
            R.string.AudioMenuSettings_rateSection_title)
        actual val AudioMenuSettings_section_description = StringResource(
            R.string.AudioMenuSettings_section_description)
        actual val AudioMenuSettings_section_subDescription = StringResource(
            R.string.AudioMenuSettings_section_subDescription
        )
        actual val AudioMenuSettings_section_title = StringResource(
            R.string.AudioMenuSettings_section_title)
        actual val AudioMenuSettings_voiceSection_option_systemVoice = StringResource(
            R.string.AudioMenuSettings_voiceSection_option_systemVoice
        )
        actual val AudioMenuSettings_voiceSection_title = StringResource(
            R.string.AudioMenuSettings_voiceSection_title)
        actual val AudioPlayerBeacon_defaultName = StringResource(
            R.string.AudioPlayerBeacon_defaultName
        )
        actual val AutomaticTriggeringSettings_intervalSection_option = StringResource(
            R.string.AutomaticTriggeringSettings_intervalSection_option
        )
        actual val AutomaticTriggeringSettings_intervalSection_title = StringResource(
            R.string.AutomaticTriggeringSettings_intervalSection_title
        )
        actual val AutomaticTriggeringSettings_section_option_all = StringResource(
            R.string.AutomaticTriggeringSettings_section_option_all
        )
        actual val AutomaticTriggeringSettings_section_option_pedestrianLight = StringResource(
            R.string.AutomaticTriggeringSettings_section_option_pedestrianLight
        )
        actual val AutomaticTriggeringSettings_section_option_sound = StringResource(
            R.string.AutomaticTriggeringSettings_section_option_sound
        )
        actual val AutomaticTriggeringSettings_section_title = StringResource(
            R.string.AutomaticTriggeringSettings_section_title)
        actual val BLERemote_configurationInProgress = StringResource(
            R.string.BLERemote_configurationInProgress)
        actual val BLERemote_configurationSucceeded = StringResource(
            R.string.BLERemote_configurationSucceeded)
        actual val BLERemote_defaultName = StringResource(R.string.BLERemote_defaultName)
        actual val BLERemote_error = StringResource(R.string.BLERemote_error)
        /**
         * Entries are in plain character-code order: every uppercase letter sorts before every
         * lowercase one, so `BLERemote_*` comes before `BeaconsListScreen_*`. The order has no
         * effect on behaviour; it only keeps lookups and diffs predictable.
         */
        actual val BeaconsListScreen_automaticTriggering_activated = StringResource(
            R.string.BeaconsListScreen_automaticTriggering_activated
        )
        actual val BeaconsListScreen_restartScan = StringResource(
            R.string.BeaconsListScreen_restartScan)
        actual val BeaconsListScreen_scanIsStopped = StringResource(
            R.string.BeaconsListScreen_scanIsStopped)
        actual val BeaconsListScreen_title = StringResource(R.string.BeaconsListScreen_title)
        actual val BivUcineo_defaultName = StringResource(R.string.BivUcineo_defaultName)
        actual val BusStopRequest_defaultName = StringResource(R.string.BusStopRequest_defaultName)
        actual val Button_listenToAudioTutorial = StringResource(
            R.string.Button_listenToAudioTutorial
        )
        /**
         * This key is handled like any other string. It still needs a matching entry in the
         * Android string resources, or `R.string.CFBundleName` will not exist and compilation
         * stops here.
         */
        actual val CFBundleName = StringResource(R.string.CFBundleName)
        actual val ContactSupport_error_noMailApps = StringResource(
            R.string.ContactSupport_error_noMailApps
        )
        actual val HomeScreen_accessibilityAutomaticScanButtonActivate = StringResource(
            R.string.HomeScreen_accessibilityAutomaticScanButtonActivate
        )
        actual val HomeScreen_accessibilityManualScanButtonActivate = StringResource(
            R.string.HomeScreen_accessibilityManualScanButtonActivate
        )
        actual val HomeScreen_startAutomaticSearching = StringResource(
            R.string.HomeScreen_startAutomaticSearching)
        actual val HomeScreen_startManualSearching = StringResource(
            R.string.HomeScreen_startManualSearching)
        actual val HomeScreen_title = StringResource(R.string.HomeScreen_title)
        actual val Issue_bluetoothPoweredOff_reason = StringResource(
            R.string.Issue_bluetoothPoweredOff_reason
        )
        actual val Issue_bluetoothPoweredOff_recoverySuggestion = StringResource(
            R.string.Issue_bluetoothPoweredOff_recoverySuggestion
        )
        actual val Issue_bluetoothRestricted_reason = StringResource(
            R.string.Issue_bluetoothRestricted_reason
        )
        actual val Issue_bluetoothUnauthorized_reason = StringResource(
            R.string.Issue_bluetoothUnauthorized_reason
        )
        actual val Issue_bluetoothUnauthorized_recoverySuggestion = StringResource(
            R.string.Issue_bluetoothUnauthorized_recoverySuggestion
        )
        actual val Issue_bluetoothUnsupported_reason = StringResource(
            R.string.Issue_bluetoothUnsupported_reason
        )
        actual val Issue_locationDisabled_message = StringResource(
            R.string.Issue_locationDisabled_message
        )
        actual val Issue_locationUnauthorized_message = StringResource(
            R.string.Issue_locationUnauthorized_message
        )
        actual val Issue_locationUnauthorized_title = StringResource(
            R.string.Issue_locationUnauthorized_title
        )
        actual val LanguageSettingsScreen_section_description = StringResource(
            R.string.LanguageSettingsScreen_section_description
        )
        actual val ListenScreen_giveFeedbackButton = StringResource(
            R.string.ListenScreen_giveFeedbackButton)
        actual val ListenScreen_moreInformationButton = StringResource(
            R.string.ListenScreen_moreInformationButton)
        actual val ListenScreen_okButton_whenMessageBroadcastingCanBeStopped = StringResource(
            R.string.ListenScreen_okButton_whenMessageBroadcastingCanBeStopped
        )
        actual val ListenScreen_okButton_whenMessageBroadcastingCannotBeStopped = StringResource(
            R.string.ListenScreen_okButton_whenMessageBroadcastingCannotBeStopped
        )
        actual val ListenScreen_replayButton = StringResource(R.string.ListenScreen_replayButton)
        actual val ListenScreen_retriggerButton = StringResource(
            R.string.ListenScreen_retriggerButton)
        actual val ListenScreen_triggerJingleButton = StringResource(
            R.string.ListenScreen_triggerJingleButton)
        actual val Loader_accessibilityLabel = StringResource(R.string.Loader_accessibilityLabel)
        actual val Loading = StringResource(R.string.Loading)
        actual val MyPreferencesScreen_audioMenuSettings = StringResource(
            R.string.MyPreferencesScreen_audioMenuSettings
        )
        actual val MyPreferencesScreen_automaticTriggeringSettings = StringResource(
            R.string.MyPreferencesScreen_automaticTriggeringSettings
        )
        actual val MyPreferencesScreen_contactSupportSettings = StringResource(
            R.string.MyPreferencesScreen_contactSupportSettings
        )
        actual val MyPreferencesScreen_helpSettings = StringResource(
            R.string.MyPreferencesScreen_helpSettings)
        actual val MyPreferencesScreen_languageSettings = StringResource(
            R.string.MyPreferencesScreen_languageSettings
        )
        actual val MyPreferencesScreen_pedestrianLightDuplicatesSettings = StringResource(
            R.string.MyPreferencesScreen_pedestrianLightDuplicatesSettings
        )
        actual val MyPreferencesScreen_resetSettingsToDefaults = StringResource(
            R.string.MyPreferencesScreen_resetSettingsToDefaults
        )
        actual val MyPreferencesScreen_soundBeaconsSettings = StringResource(
            R.string.MyPreferencesScreen_soundBeaconsSettings
        )
        actual val MyPreferencesScreen_title = StringResource(R.string.MyPreferencesScreen_title)
        actual val MyPreferencesScreen_volumeSettings = StringResource(
            R.string.MyPreferencesScreen_volumeSettings)
        actual val PedestrianLightBeacon_defaultName = StringResource(
            R.string.PedestrianLightBeacon_defaultName
        )
        actual val PedestrianLightDuplicatesSettingsScreen_informationSection_no = StringResource(
            R.string.PedestrianLightDuplicatesSettingsScreen_informationSection_no
        )
        actual val PedestrianLightDuplicatesSettingsScreen_informationSection_yes = StringResource(
            R.string.PedestrianLightDuplicatesSettingsScreen_informationSection_yes
        )
        /**
         * The lowercase suffixes (`arp`, `biv`, `pam`, `s10`) are part of the resource keys and
         * must stay exactly as written to match both `R.string` and the shared declaration.
         */
        actual val Phitech_name_arp = StringResource(R.string.Phitech_name_arp)
        actual val Phitech_name_biv = StringResource(R.string.Phitech_name_biv)
        actual val Phitech_name_pam = StringResource(R.string.Phitech_name_pam)
        actual val Phitech_name_s10 = StringResource(R.string.Phitech_name_s10)
        actual val ResetSettings_alert_cancelAction = StringResource(
            R.string.ResetSettings_alert_cancelAction
        )
        actual val ResetSettings_alert_confirmAction = StringResource(
            R.string.ResetSettings_alert_confirmAction
        )
        actual val ResetSettings_alert_title = StringResource(R.string.ResetSettings_alert_title)
        actual val Screenshots_beacons = StringResource(R.string.Screenshots_beacons)
        actual val Settings_accessibilityValue_whenOption_isSelected = StringResource(
            R.string.Settings_accessibilityValue_whenOption_isSelected
        )
        actual val Settings_option_byDefault = StringResource(R.string.Settings_option_byDefault)
        actual val SoundBeacon_defaultName = StringResource(R.string.SoundBeacon_defaultName)
        actual val SoundBeaconsSettingsScreen_discreetListeningSection_description = StringResource(
            R.string.SoundBeaconsSettingsScreen_discreetListeningSection_description
        )
        actual val SoundBeaconsSettingsScreen_discreetListeningSection_title = StringResource(
            R.string.SoundBeaconsSettingsScreen_discreetListeningSection_title
        )
        actual val SoundBeaconsSettingsScreen_informationSection_description = StringResource(
            R.string.SoundBeaconsSettingsScreen_informationSection_description
        )
        actual val SoundBeaconsSettingsScreen_informationSection_option_all = StringResource(
            R.string.SoundBeaconsSettingsScreen_informationSection_option_all
        )
        actual val SoundBeaconsSettingsScreen_informationSection_option_jingle = StringResource(
            R.string.SoundBeaconsSettingsScreen_informationSection_option_jingle
        )
        /**
         * The wrapped layout is formatting only: the property is still a single `StringResource`
         * built from a single id.
         */
        actual val SoundBeaconsSettingsScreen_informationSection_option_jingleAndMessage1 =
            StringResource(
                R.string.SoundBeaconsSettingsScreen_informationSection_option_jingleAndMessage1
            )
        actual val SoundBeaconsSettingsScreen_informationSection_option_message1 = StringResource(
            R.string.SoundBeaconsSettingsScreen_informationSection_option_message1
        )
        /**
         * The `_description` suffix makes this a separate resource with its own id. It does not
         * derive from `..._option_message1` above, so each one needs its own translation entry.
         */
        actual val SoundBeaconsSettingsScreen_informationSection_option_message1_description =
            StringResource(
                R.string.SoundBeaconsSettingsScreen_informationSection_option_message1_description
            )
        actual val SoundBeaconsSettingsScreen_title = StringResource(
            R.string.SoundBeaconsSettingsScreen_title
        )
        actual val TutorialScreen_content = StringResource(R.string.TutorialScreen_content)
        actual val TutorialScreen_title = StringResource(R.string.TutorialScreen_title)
        actual val VolumeSettingsScreen_informationSection_option_high = StringResource(
            R.string.VolumeSettingsScreen_informationSection_option_high
        )
        actual val VolumeSettingsScreen_informationSection_option_low = StringResource(
            R.string.VolumeSettingsScreen_informationSection_option_low
        )
        actual val VolumeSettingsScreen_informationSection_option_normal = StringResource(
            R.string.VolumeSettingsScreen_informationSection_option_normal
        )
        actual val VolumeSettingsScreen_informationSection_subDescription = StringResource(
            R.string.VolumeSettingsScreen_informationSection_subDescription
        )
        actual val WhatsNewScreen_title = StringResource(R.string.WhatsNewScreen_title)
        /**
         * This is the only key that starts with a lowercase letter, which is why it sorts after
         * all the others. It still has to match its shared declaration and resource name exactly
         * in case.
         */
        actual val retry = StringResource(R.string.retry)
    }

    /**
     * The container is empty because no plural resources are declared, but the object still has to
     * exist: an `expect` member without an `actual` counterpart does not compile. The same applies
     * to the empty containers below.
     */
    actual object plurals: ResourceContainer<PluralsResource> {
    }

    /**
     * Adding an image means declaring it in shared code and then adding a matching `actual val`
     * here that points at an Android resource id. Both steps are needed, or the build fails.
     */
    actual object images: ResourceContainer<ImageResource> {
    }

    actual object assets: ResourceContainer<AssetResource> {
    }

    actual object fonts: ResourceContainer<FontResource> {
    }

    actual object colors: ResourceContainer<ColorResource> {
    }

    /**
     * The type parameter of each container fixes what kind of resource it may hold. Putting a
     * `StringResource` into `files`, for example, would not type-check against
     * `ResourceContainer<FileResource>`.
     */
    actual object files: ResourceContainer<FileResource> {
    }
}
