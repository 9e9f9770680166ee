/*
 * User whose flags are read from and written to a key-value Settings store on every access, so
 * they outlive the instance; keys never written read as false.
 */
package fr.zenbefen.mymoveo.home

import com.russhwolf.settings.Settings

class UserInPreferences(
    private val storage: Settings = Settings(),
) : User {

    /**
     * These strings are the stored keys, so renaming one makes its flag read false again.
     */
    private val didSeeTutorialKey = "didSeeTutorial"
    private val didSeeDiscreetListeningFeatureKey = "didSeeDiscreetListeningFeature"

    override var didSeeTutorial: Boolean
        get() = storage.getBoolean(didSeeTutorialKey, false)
        set(value) = storage.putBoolean(didSeeTutorialKey, value)

    override var didSeeDiscreetListeningFeature: Boolean
        get() = storage.getBoolean(didSeeDiscreetListeningFeatureKey, false)
        set(value) = storage.putBoolean(didSeeDiscreetListeningFeatureKey, value)


}
