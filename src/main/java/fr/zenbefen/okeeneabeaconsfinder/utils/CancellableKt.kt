/*
 * Cancels each token in iteration order; already cancelled ones do nothing.
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

fun Collection<Cancellable>.cancel() = forEach { it.cancel() }
