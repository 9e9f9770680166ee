/*
 * Gathers the app's user-facing text keys into one typed catalogue that shared code reaches as
 * MR.strings.<Key>. Each property in the nested strings object wraps an Android string resource id
 * from R.string in a moko StringResource. Callers pass these typed handles around and only turn
 * them into text when they resolve one against the platform's resources, so the locale in effect
 * at that moment applies. The other nested objects offer the same typed access for plurals,
 * images, assets, fonts, colors and files, but hold no entries. No mutable state is shared and no
 * call order is needed: Kotlin creates each nested object, with all of its properties, the first
 * time any of them is read.
 */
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
 * The suppressed inspections cover the lowercase object names such as strings and the
 * underscore-separated property names below. These names form the paths callers use, like
 * MR.strings.Action_Yes, so renaming one means renaming every reference to it as well.
 */
@Suppress("CLASS_NAME_INVALID", "MemberVisibilityCanBePrivate", "ObjectPropertyName", "ObjectPropertyNaming")
object MR {
    /**
     * Holds one StringResource per key, and each property name is spelled exactly like the
     * R.string field it wraps. Each R.string reference is checked when the Android module
     * compiles. Deleting or renaming a string in the app's resources without editing the matching
     * property here therefore stops the build, rather than failing at runtime. The object is
     * initialised as a whole on first access, which creates every handle at once. Each handle
     * wraps an int id, so that cost does not grow with the length of the texts.
     */
    object strings: ResourceContainer<StringResource> {
        /**
         * The part before the first underscore groups keys by screen or feature, and the rest
         * narrows to a section, option or state. Entries are sorted by character code, with
         * uppercase before lowercase, so a new key goes where that ordering puts it.
         */
        val Accessibility_Tab = StringResource(
            R.string.Accessibility_Tab)
        val Action_No = StringResource(R.string.Action_No)
        val Action_Yes = StringResource(R.string.Action_Yes)
        val Alert_later = StringResource(R.string.Alert_later)
        val Alert_ok = StringResource(R.string.Alert_ok)
        val Alert_openAppSettings = StringResource(
            R.string.Alert_openAppSettings)
        /**
         * AudioMenu_ keys sort ahead of AudioMenuSettings_ keys because the underscore has a lower
         * character code than the letter S.
         */
        val AudioMenu_beaconNearbyAnnouncement = StringResource(
            R.string.AudioMenu_beaconNearbyAnnouncement)
        val AudioMenu_error_resumingNotAllowed = StringResource(
            R.string.AudioMenu_error_resumingNotAllowed)
        val AudioMenu_error_title = StringResource(R.string.AudioMenu_error_title)
        val AudioMenu_hasBeenActivated = StringResource(
            R.string.AudioMenu_hasBeenActivated)
        val AudioMenu_newBeaconNearby = StringResource(R.string.AudioMenu_newBeaconNearby)
        val AudioMenu_options_automaticTriggering_activated = StringResource(
            R.string.AudioMenu_options_automaticTriggering_activated
        )
        val AudioMenu_options_giveFeedback = StringResource(
            R.string.AudioMenu_options_giveFeedback)
        val AudioMenu_options_help = StringResource(R.string.AudioMenu_options_help)
        val AudioMenu_options_moreInformation = StringResource(
            R.string.AudioMenu_options_moreInformation)
        val AudioMenu_options_openEIS = StringResource(R.string.AudioMenu_options_openEIS)
        val AudioMenu_options_repeat = StringResource(R.string.AudioMenu_options_repeat)
        val AudioMenu_options_retriggerOrExtendBroadcast = StringResource(
            R.string.AudioMenu_options_retriggerOrExtendBroadcast
        )
        val AudioMenu_options_startAutomaticTriggerSearch = StringResource(
            R.string.AudioMenu_options_startAutomaticTriggerSearch
        )
        val AudioMenu_options_startManualTriggerSearch = StringResource(
            R.string.AudioMenu_options_startManualTriggerSearch
        )
        val AudioMenu_options_stopAndGoBack = StringResource(
            R.string.AudioMenu_options_stopAndGoBack)
        val AudioMenu_options_stopTheSearch = StringResource(
            R.string.AudioMenu_options_stopTheSearch)
        val AudioMenu_options_triggerAgain = StringResource(
            R.string.AudioMenu_options_triggerAgain)
        val AudioMenu_options_triggerJingle = StringResource(
            R.string.AudioMenu_options_triggerJingle)
        /**
         * Because plurals holds nothing, wording that depends on a count is spread over three
         * keys, for none, one and many beacons. Choosing among them by count is left to the code
         * that reads them; none of that choice happens here.
         */
        val AudioMenu_trigger_whenManyBeacons = StringResource(
            R.string.AudioMenu_trigger_whenManyBeacons)
        val AudioMenu_trigger_whenNoBeacons = StringResource(
            R.string.AudioMenu_trigger_whenNoBeacons)
        val AudioMenu_trigger_whenOneBeacon = StringResource(
            R.string.AudioMenu_trigger_whenOneBeacon)
        val AudioMenuSettings_pitchSection_title = StringResource(
            R.string.AudioMenuSettings_pitchSection_title)
        val AudioMenuSettings_rateSection_option_fast = StringResource(
            R.string.AudioMenuSettings_rateSection_option_fast)
        val AudioMenuSettings_rateSection_option_slow = StringResource(
            R.string.AudioMenuSettings_rateSection_option_slow)
        val AudioMenuSettings_rateSection_title = StringResource(
            R.string.AudioMenuSettings_rateSection_title)
        val AudioMenuSettings_section_description = StringResource(
            R.string.AudioMenuSettings_section_description)
        val AudioMenuSettings_section_subDescription = StringResource(
            R.string.AudioMenuSettings_section_subDescription
        )
        val AudioMenuSettings_section_title = StringResource(
            R.string.AudioMenuSettings_section_title)
        val AudioMenuSettings_voiceSection_option_systemVoice = StringResource(
            R.string.AudioMenuSettings_voiceSection_option_systemVoice
        )
        val AudioMenuSettings_voiceSection_title = StringResource(
            R.string.AudioMenuSettings_voiceSection_title)
        /**
         * The *_defaultName keys, for AudioPlayerBeacon, BivUcineo, BLERemote, BusStopRequest,
         * PedestrianLightBeacon and SoundBeacon, are scattered through the list. Grouping follows
         * the prefix, not the shared suffix, so searching by suffix is the way to find them all.
         */
        val AudioPlayerBeacon_defaultName = StringResource(
            R.string.AudioPlayerBeacon_defaultName
        )
        val AutomaticTriggeringSettings_intervalSection_option = StringResource(
            R.string.AutomaticTriggeringSettings_intervalSection_option
        )
        val AutomaticTriggeringSettings_intervalSection_title = StringResource(
            R.string.AutomaticTriggeringSettings_intervalSection_title
        )
        val AutomaticTriggeringSettings_section_option_all = StringResource(
            R.string.AutomaticTriggeringSettings_section_option_all
        )
        val AutomaticTriggeringSettings_section_option_pedestrianLight = StringResource(
            R.string.AutomaticTriggeringSettings_section_option_pedestrianLight
        )
        val AutomaticTriggeringSettings_section_option_sound = StringResource(
            R.string.AutomaticTriggeringSettings_section_option_sound
        )
        val AutomaticTriggeringSettings_section_title = StringResource(
            R.string.AutomaticTriggeringSettings_section_title)
        /**
         * BLERemote_ sorts before BeaconsListScreen_ because uppercase L has a lower character
         * code than lowercase e. This is the same ordering that puts retry last.
         */
        val BLERemote_configurationInProgress = StringResource(
            R.string.BLERemote_configurationInProgress)
        val BLERemote_configurationSucceeded = StringResource(
            R.string.BLERemote_configurationSucceeded)
        val BLERemote_defaultName = StringResource(R.string.BLERemote_defaultName)
        val BLERemote_error = StringResource(R.string.BLERemote_error)
        val BeaconsListScreen_automaticTriggering_activated = StringResource(
            R.string.BeaconsListScreen_automaticTriggering_activated
        )
        val BeaconsListScreen_restartScan = StringResource(
            R.string.BeaconsListScreen_restartScan)
        val BeaconsListScreen_scanIsStopped = StringResource(
            R.string.BeaconsListScreen_scanIsStopped)
        val BeaconsListScreen_title = StringResource(R.string.BeaconsListScreen_title)
        val BivUcineo_defaultName = StringResource(R.string.BivUcineo_defaultName)
        val BusStopRequest_defaultName = StringResource(R.string.BusStopRequest_defaultName)
        val Button_listenToAudioTutorial = StringResource(
            R.string.Button_listenToAudioTutorial
        )
        /**
         * This key does not follow the Screen_key pattern of its neighbours, but the same rule
         * still holds: the property name must match its R.string field character for character.
         */
        val CFBundleName = StringResource(R.string.CFBundleName)
        val ContactSupport_error_noMailApps = StringResource(
            R.string.ContactSupport_error_noMailApps
        )
        val HomeScreen_accessibilityAutomaticScanButtonActivate = StringResource(
            R.string.HomeScreen_accessibilityAutomaticScanButtonActivate
        )
        val HomeScreen_accessibilityManualScanButtonActivate = StringResource(
            R.string.HomeScreen_accessibilityManualScanButtonActivate
        )
        val HomeScreen_startAutomaticSearching = StringResource(
            R.string.HomeScreen_startAutomaticSearching)
        val HomeScreen_startManualSearching = StringResource(
            R.string.HomeScreen_startManualSearching)
        val HomeScreen_title = StringResource(R.string.HomeScreen_title)
        /**
         * Issue_ keys for Bluetooth come as a reason and, for some cases, a recoverySuggestion.
         * bluetoothPoweredOff and bluetoothUnauthorized have both. bluetoothRestricted and
         * bluetoothUnsupported have only a reason, so code showing an issue cannot count on a
         * suggestion entry for every case.
         */
        val Issue_bluetoothPoweredOff_reason = StringResource(
            R.string.Issue_bluetoothPoweredOff_reason
        )
        val Issue_bluetoothPoweredOff_recoverySuggestion = StringResource(
            R.string.Issue_bluetoothPoweredOff_recoverySuggestion
        )
        val Issue_bluetoothRestricted_reason = StringResource(
            R.string.Issue_bluetoothRestricted_reason
        )
        val Issue_bluetoothUnauthorized_reason = StringResource(
            R.string.Issue_bluetoothUnauthorized_reason
        )
        val Issue_bluetoothUnauthorized_recoverySuggestion = StringResource(
            R.string.Issue_bluetoothUnauthorized_recoverySuggestion
        )
        val Issue_bluetoothUnsupported_reason = StringResource(
            R.string.Issue_bluetoothUnsupported_reason
        )
        /**
         * Location issues use message and title instead of reason and recoverySuggestion. Only
         * locationUnauthorized has a title entry; locationDisabled has just a message.
         */
        val Issue_locationDisabled_message = StringResource(
            R.string.Issue_locationDisabled_message
        )
        val Issue_locationUnauthorized_message = StringResource(
            R.string.Issue_locationUnauthorized_message
        )
        val Issue_locationUnauthorized_title = StringResource(
            R.string.Issue_locationUnauthorized_title
        )
        val LanguageSettingsScreen_section_description = StringResource(
            R.string.LanguageSettingsScreen_section_description
        )
        val ListenScreen_giveFeedbackButton = StringResource(
            R.string.ListenScreen_giveFeedbackButton)
        val ListenScreen_moreInformationButton = StringResource(
            R.string.ListenScreen_moreInformationButton)
        /**
         * This key and the next differ only in their qualifier,
         * whenMessageBroadcastingCanBeStopped versus whenMessageBroadcastingCannotBeStopped. They
         * are two separate resources, so the reader picks one of them, and editing the text of one
         * leaves the other unchanged.
         */
        val ListenScreen_okButton_whenMessageBroadcastingCanBeStopped = StringResource(
            R.string.ListenScreen_okButton_whenMessageBroadcastingCanBeStopped
        )
        val ListenScreen_okButton_whenMessageBroadcastingCannotBeStopped = StringResource(
            R.string.ListenScreen_okButton_whenMessageBroadcastingCannotBeStopped
        )
        val ListenScreen_replayButton = StringResource(R.string.ListenScreen_replayButton)
        val ListenScreen_retriggerButton = StringResource(
            R.string.ListenScreen_retriggerButton)
        val ListenScreen_triggerJingleButton = StringResource(
            R.string.ListenScreen_triggerJingleButton)
        val Loader_accessibilityLabel = StringResource(R.string.Loader_accessibilityLabel)
        val Loading = StringResource(R.string.Loading)
        val MyPreferencesScreen_audioMenuSettings = StringResource(
            R.string.MyPreferencesScreen_audioMenuSettings
        )
        val MyPreferencesScreen_automaticTriggeringSettings = StringResource(
            R.string.MyPreferencesScreen_automaticTriggeringSettings
        )
        val MyPreferencesScreen_contactSupportSettings = StringResource(
            R.string.MyPreferencesScreen_contactSupportSettings
        )
        val MyPreferencesScreen_helpSettings = StringResource(
            R.string.MyPreferencesScreen_helpSettings)
        val MyPreferencesScreen_languageSettings = StringResource(
            R.string.MyPreferencesScreen_languageSettings
        )
        val MyPreferencesScreen_pedestrianLightDuplicatesSettings = StringResource(
            R.string.MyPreferencesScreen_pedestrianLightDuplicatesSettings
        )
        val MyPreferencesScreen_resetSettingsToDefaults = StringResource(
            R.string.MyPreferencesScreen_resetSettingsToDefaults
        )
        val MyPreferencesScreen_soundBeaconsSettings = StringResource(
            R.string.MyPreferencesScreen_soundBeaconsSettings
        )
        val MyPreferencesScreen_title = StringResource(R.string.MyPreferencesScreen_title)
        val MyPreferencesScreen_volumeSettings = StringResource(
            R.string.MyPreferencesScreen_volumeSettings)
        val PedestrianLightBeacon_defaultName = StringResource(
            R.string.PedestrianLightBeacon_defaultName
        )
        val PedestrianLightDuplicatesSettingsScreen_informationSection_no = StringResource(
            R.string.PedestrianLightDuplicatesSettingsScreen_informationSection_no
        )
        val PedestrianLightDuplicatesSettingsScreen_informationSection_yes = StringResource(
            R.string.PedestrianLightDuplicatesSettingsScreen_informationSection_yes
        )
        val Phitech_name_arp = StringResource(R.string.Phitech_name_arp)
        val Phitech_name_biv = StringResource(R.string.Phitech_name_biv)
        val Phitech_name_pam = StringResource(R.string.Phitech_name_pam)
        val Phitech_name_s10 = StringResource(R.string.Phitech_name_s10)
        val ResetSettings_alert_cancelAction = StringResource(
            R.string.ResetSettings_alert_cancelAction
        )
        val ResetSettings_alert_confirmAction = StringResource(
            R.string.ResetSettings_alert_confirmAction
        )
        val ResetSettings_alert_title = StringResource(R.string.ResetSettings_alert_title)
        val Screenshots_beacons = StringResource(R.string.Screenshots_beacons)
        /**
         * Settings_ keys carry no screen name in their prefix. A change to one of these texts
         * reaches every place that reads it, not a single screen.
         */
        val Settings_accessibilityValue_whenOption_isSelected = StringResource(
            R.string.Settings_accessibilityValue_whenOption_isSelected
        )
        val Settings_option_byDefault = StringResource(R.string.Settings_option_byDefault)
        val SoundBeacon_defaultName = StringResource(R.string.SoundBeacon_defaultName)
        val SoundBeaconsSettingsScreen_discreetListeningSection_description = StringResource(
            R.string.SoundBeaconsSettingsScreen_discreetListeningSection_description
        )
        val SoundBeaconsSettingsScreen_discreetListeningSection_title = StringResource(
            R.string.SoundBeaconsSettingsScreen_discreetListeningSection_title
        )
        val SoundBeaconsSettingsScreen_informationSection_description = StringResource(
            R.string.SoundBeaconsSettingsScreen_informationSection_description
        )
        val SoundBeaconsSettingsScreen_informationSection_option_all = StringResource(
            R.string.SoundBeaconsSettingsScreen_informationSection_option_all
        )
        val SoundBeaconsSettingsScreen_informationSection_option_jingle = StringResource(
            R.string.SoundBeaconsSettingsScreen_informationSection_option_jingle
        )
        /**
         * The name is long enough that the initializer wraps onto its own line. It still maps
         * one-to-one to the R.string field of the same name, including the digit in message1.
         */
        val SoundBeaconsSettingsScreen_informationSection_option_jingleAndMessage1 =
            StringResource(
                R.string.SoundBeaconsSettingsScreen_informationSection_option_jingleAndMessage1
            )
        val SoundBeaconsSettingsScreen_informationSection_option_message1 = StringResource(
            R.string.SoundBeaconsSettingsScreen_informationSection_option_message1
        )
        /**
         * Appending _description to the message1 option key gives a separate resource. The option
         * label and its explanation are therefore edited and translated independently.
         */
        val SoundBeaconsSettingsScreen_informationSection_option_message1_description =
            StringResource(
                R.string.SoundBeaconsSettingsScreen_informationSection_option_message1_description
            )
        val SoundBeaconsSettingsScreen_title = StringResource(
            R.string.SoundBeaconsSettingsScreen_title
        )
        val TutorialScreen_content = StringResource(R.string.TutorialScreen_content)
        val TutorialScreen_title = StringResource(R.string.TutorialScreen_title)
        val VolumeSettingsScreen_informationSection_option_high = StringResource(
            R.string.VolumeSettingsScreen_informationSection_option_high
        )
        val VolumeSettingsScreen_informationSection_option_low = StringResource(
            R.string.VolumeSettingsScreen_informationSection_option_low
        )
        val VolumeSettingsScreen_informationSection_option_normal = StringResource(
            R.string.VolumeSettingsScreen_informationSection_option_normal
        )
        val VolumeSettingsScreen_informationSection_subDescription = StringResource(
            R.string.VolumeSettingsScreen_informationSection_subDescription
        )
        val WhatsNewScreen_title = StringResource(R.string.WhatsNewScreen_title)
        /**
         * retry is the only key that starts with a lowercase letter, which is why it sorts after
         * WhatsNewScreen_title at the very end.
         */
        val retry = StringResource(R.string.retry)
    }

    /**
     * Empty: no plural forms are defined, so count-dependent wording uses separate string keys
     * such as the AudioMenu_trigger_when* trio.
     */
    object plurals: ResourceContainer<PluralsResource> {
    }

    /**
     * Holds no image entries, so MR offers no typed handle for images.
     */
    object images: ResourceContainer<ImageResource> {
    }

    /**
     * Holds no asset entries; a reference such as MR.assets.<name> has nothing to resolve to.
     */
    object assets: ResourceContainer<AssetResource> {
    }

    /**
     * Holds no font entries, so no typed font handle is available through this catalogue.
     */
    object fonts: ResourceContainer<FontResource> {
    }

    /**
     * Holds no color entries; colors are not reachable through MR.
     */
    object colors: ResourceContainer<ColorResource> {
    }

    /**
     * Holds no file entries, the last of the six empty containers. Only strings carries values.
     */
    object files: ResourceContainer<FileResource> {
    }
}
