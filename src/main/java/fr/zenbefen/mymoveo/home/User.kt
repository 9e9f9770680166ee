/*
 * Flags for which onboarding screens were seen; the default methods only set them true.
 */
package fr.zenbefen.mymoveo.home

interface User {

    var didSeeTutorial: Boolean
    var didSeeDiscreetListeningFeature: Boolean

    fun seesTutorial() {
        didSeeTutorial = true
    }

    fun seesDiscreetListeningFeature() {
        didSeeDiscreetListeningFeature = true
    }

}
