/*
 * Extends the activatable audio menu with a trigger() action.
 */
package fr.zenbefen.mymoveo.audioMenu

interface CanTriggerAudioMenu : CanActivateAudioMenu {
    fun trigger()
}
