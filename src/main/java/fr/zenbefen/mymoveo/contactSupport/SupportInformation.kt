/*
 * Builds the subject, recipient and body of a support email. The body is rebuilt on each read from
 * the device's Build fields.
 */
package fr.zenbefen.mymoveo.contactSupport

import android.os.Build

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

data class SupportInformation(
    val mailSubject: StringDesc = "[MyMovEO] Demande d'aide".desc(),
) {
    val mailRecipient: String = "help@vendor.example"

    /**
    Création d'un mail d'environnement
     */
    val mailBody: StringDesc
        get() = environmentInformation().desc()

    private fun environmentInformation(): String {
        // Brand and model are joined with a space, and trimIndent removes the literal's shared
        // leading indentation.
        val androidVersion = "Android ${Build.VERSION.RELEASE} (api level ${Build.VERSION.SDK_INT})"
        val phoneName = "${Build.BRAND} ${Build.MODEL}"

        return """
            Appareil : $phoneName
            OS : $androidVersion
            Version : 2.2.5 (57) (30000057)
        """.trimIndent()
    }
}
