/*
 * Shorthand extension that wraps a menu to filter out BLE remotes.
 */
@file:JvmName("HidingBLERemotesAudioMenuKt")

package fr.zenbefen.mymoveo.audioMenu

fun CanTriggerAudioMenu.hidingBLERemotes(): HidingBLERemotesAudioMenu {
    return HidingBLERemotesAudioMenu(this)
}
