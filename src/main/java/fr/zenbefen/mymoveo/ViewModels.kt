/*
 * Holds one mutable slot per screen, shared through MainApplication.viewModels. Every slot starts
 * null and is filled or replaced when its screen is prepared, so readers must handle null.
 */
package fr.zenbefen.mymoveo

import fr.zenbefen.mymoveo.beaconsList.BeaconsListViewModel
import fr.zenbefen.mymoveo.configureBLERemote.BLERemoteConfigurationViewModel
import fr.zenbefen.mymoveo.home.HomeViewModel
import fr.zenbefen.mymoveo.listen.ListenScreenViewModel
import fr.zenbefen.mymoveo.settings.MyPreferencesViewModel
import fr.zenbefen.mymoveo.settings.SettingsViewModel

class ViewModels {
    var home: HomeViewModel? = null
    var beaconsList: BeaconsListViewModel? = null
    var listen: ListenScreenViewModel? = null
    var myPreferences: MyPreferencesViewModel? = null
    var settings: SettingsViewModel? = null
    var bleRemoteConfiguration: BLERemoteConfigurationViewModel? = null
}
