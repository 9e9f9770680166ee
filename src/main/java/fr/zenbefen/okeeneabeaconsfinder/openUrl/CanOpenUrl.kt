/*
 * Gives shared code a way to open a URL through its implementer.
 */
package fr.zenbefen.okeeneabeaconsfinder.openUrl

interface CanOpenUrl {
    fun openUrl(url: String)
}
