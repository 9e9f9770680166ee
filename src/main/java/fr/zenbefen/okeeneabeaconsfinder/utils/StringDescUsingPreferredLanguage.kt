/*
 * Renders the wrapped StringDesc in the provider's language by switching moko-resources' global
 * locale type around the call; equality and hash use only the wrapped StringDesc.
 */
package fr.zenbefen.okeeneabeaconsfinder.utils

import android.content.Context
import dev.icerock.moko.resources.desc.StringDesc
import fr.zenbefen.okeeneabeaconsfinder.readMyMovEOInformation.CanProvideLanguageCode

class StringDescUsingPreferredLanguage(
    private val decorated: StringDesc,
    private val languageProvider: CanProvideLanguageCode
) : StringDesc
{
    // The provider's code is read on every call, so a language change applies at the next render.
    override fun toString(context: Context): String {
        // Temporarily switches the global locale type to the preferred language,
        // then goes back to the system one.
        StringDesc.localeType = StringDesc.LocaleType.Custom(languageProvider.currentLanguageCode)
        val result = decorated.toString(context)
        StringDesc.localeType = StringDesc.LocaleType.System
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StringDescUsingPreferredLanguage

        // The provider is not compared, so two wrappers of the same StringDesc are equal even with
        // different providers.
        if (decorated != other.decorated) return false

        return true
    }

    override fun hashCode(): Int {
        return decorated.hashCode()
    }

    override fun toString(): String {
        return "StringDescUsingPreferredLanguage(decorated=$decorated)"
    }
}
