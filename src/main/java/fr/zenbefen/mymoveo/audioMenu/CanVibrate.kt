/*
 * Single-method contract for anything that can produce a vibration.
 */
package fr.zenbefen.mymoveo.audioMenu

interface CanVibrate {
    fun vibrate()
}
