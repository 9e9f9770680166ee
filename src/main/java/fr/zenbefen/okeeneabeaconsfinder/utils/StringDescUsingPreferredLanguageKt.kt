/*
 * Extension shorthand that wraps this StringDesc so it renders in the provider's current language
 * rather than the system's.
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

import dev.icerock.moko.resources.desc.StringDesc
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanProvideLanguageCode

fun StringDesc.localizedAccordingTo(languageProvider: CanProvideLanguageCode): StringDescUsingPreferredLanguage {
    return StringDescUsingPreferredLanguage(decorated = this, languageProvider = languageProvider)
}
