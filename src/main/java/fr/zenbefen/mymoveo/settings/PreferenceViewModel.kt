package fr.zenbefen.mymoveo.settings

/**
 * A row of My preferences.
 */
class PreferenceViewModel(private val preference: Preference) {
    val title
        get() = preference.title
}
