/*
 * Gives recoverable NordenorErrors a settings prompt, and other errors an OK alert that shows only
 * the reason.
 */
package fr.zenbefen.mymoveo.alerts

import fr.zenbefen.okeeneabeaconsfinder.errors.NordenorError

fun NordenorError.asAlert(): AlertViewModel =
    when (this.isRecoverable) {
        true -> AlertViewModel.openSettings(
            title = this.localizedReason,
            message = this.localizedRecoverySuggestion,
        )
        false -> AlertViewModel.ok(message = this.localizedReason)
    }
