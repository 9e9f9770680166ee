/*
 * User whose flags start false and last only as long as this instance.
 */
package fr.zenbefen.mymoveo.home

class UserInMemory : User {

    override var didSeeTutorial: Boolean = false
    override var didSeeDiscreetListeningFeature: Boolean = false

}
