/*
 * Describes an error shown to the user: optional localized reason and recovery suggestion, whether
 * recovery is possible, and a code. The companion offers factories: plain messages become
 * non-recoverable OTHER errors, while the two permission presets are recoverable with code
 * UNAUTHORIZED.
 */
package fr.zenbefen.okeeneabeaconsfinder.errors

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.okeeneabeaconsfinder.MR

data class NordenorError(
    val localizedReason: StringDesc?,
    val localizedRecoverySuggestion: StringDesc?,
    val isRecoverable: Boolean,
    val code: Code
) {
    enum class Code {
        OTHER,
        UNAUTHORIZED
    }

    companion object {
        /**
         * Wraps the plain string as a StringDesc and delegates to the internal overload, so no
         * recovery suggestion is attached.
         */
        fun other(localizedMessage: String): NordenorError {
            return other(localizedMessage.desc())
        }

        /**
         * Both texts are wrapped as given, not looked up as resources.
         */
        fun recoverable(localizedReason: String, localizedRecoverySuggestion: String): NordenorError {
            return NordenorError(
                localizedReason = localizedReason.desc(),
                localizedRecoverySuggestion = localizedRecoverySuggestion.desc(),
                isRecoverable = true,
                code = Code.OTHER
            )
        }

        /**
         * Shared instance; as a data class value it compares equal to any error built with the
         * same four values.
         */
        internal val bluetoothUnauthorized = NordenorError(
            localizedReason = MR.strings.Issue_bluetoothUnauthorized_reason.desc(),
            localizedRecoverySuggestion = MR.strings.Issue_bluetoothUnauthorized_recoverySuggestion.desc(),
            isRecoverable = true,
            code = Code.UNAUTHORIZED
        )

        internal val locationUnauthorized = NordenorError(
            localizedReason = MR.strings.Issue_locationUnauthorized_title.desc(),
            localizedRecoverySuggestion = MR.strings.Issue_locationUnauthorized_message.desc(),
            isRecoverable = true,
            code = Code.UNAUTHORIZED
        )

        internal fun other(localizedMessage: StringDesc): NordenorError {
            return NordenorError(
                localizedReason = localizedMessage,
                localizedRecoverySuggestion = null,
                isRecoverable = false,
                code = Code.OTHER
            )
        }
    }

}
