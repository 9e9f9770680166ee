/*
 * Activates an audio session and reports activation, interruptions or errors through callbacks,
 * returning a Cancellable.
 */
package fr.zenbefen.mymoveo.audioMenu

import fr.zenbefen.okeeneabeaconsfinder.utils.Cancellable

internal interface CanActivateAudioSession {
    fun activate(
        onActivated: () -> Unit,
        onInterruption: (AudioSessionInterruption) -> Unit,
        onError: ErrorCallBack
    ): Cancellable
}
