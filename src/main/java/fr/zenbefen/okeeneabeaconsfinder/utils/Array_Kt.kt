/*
 * Copies the array into a list with only the first predicate match moved to the front; with no
 * match, order is kept.
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

fun <T> Array<T>.byMovingElementToTopWhere(predicate: (T) -> Boolean): List<T> {
    val firstIndexMatchingPredicate = indexOfFirst(predicate)

    return toMutableList().apply {
        if (firstIndexMatchingPredicate != -1) {
            add(0, removeAt(firstIndexMatchingPredicate))
        }
    }.toList()
}
