/*
 * Runs onCancel at most once; the atomic flag absorbs repeated or concurrent cancel calls.
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

import co.touchlab.stately.concurrency.AtomicBoolean

class Cancellable(private val onCancel: () -> Unit = {}) {
    private var isCancelled = AtomicBoolean(false)

    fun cancel() {
        if (isCancelled.compareAndSet(false, true)) {
            onCancel()
        }
    }

    operator fun plus(element: Cancellable): Cancellable = onCancelAlso { element.cancel() }

    // The new token cancels this one, then runs action; cancelling this one alone never runs
    // action.
    fun onCancelAlso(action: () -> Unit): Cancellable = Cancellable {
        cancel()
        action()
    }
}
