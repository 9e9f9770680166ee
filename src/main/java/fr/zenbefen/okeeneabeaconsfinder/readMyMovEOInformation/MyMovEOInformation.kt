package fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

/**
 * What a beacon tells of itself: its name (null when unknown), whether it can be triggered and
 * whether it can stream its audio to the phone (discreet listening).
 */
data class MyMovEOInformation(
    val name: String?,
    val canBeTriggered: Boolean,
    val discreetListening: Boolean
) {
    fun nameOrDefault(defaultName: StringDesc): StringDesc =
        if (name.isNullOrBlank()) defaultName else name.desc()
}
