/*
 * Describes a platform-neutral alert as an optional title and message plus an ordered list of
 * button actions, each with a display style and a click callback. The nested Action factories
 * supply the shared OK, Later and settings buttons. The outer companion combines them into
 * ready-made alerts such as a plain acknowledgement, a settings prompt and a reset confirmation.
 */
package fr.zenbefen.mymoveo.alerts

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.okeeneabeaconsfinder.MR

data class AlertViewModel(val title: StringDesc?, val message: StringDesc?, val actions: List<Action>) {

    data class Action(val title: StringDesc, val style: Style) {

        /**
         * The handler is declared in the class body, so it is left out of equals, hashCode and
         * copy. Two actions with the same title and style compare equal, and copy() brings back
         * the no-op default.
         */
        var handler: () -> Unit = {}

        /**
         * This constructor lets factories pass a callback while the callback stays outside the
         * data-class properties.
         */
        constructor(title: StringDesc, style: Style, handler: () -> Unit): this(title, style) {
            this.handler = handler
        }

        enum class Style {
            DEFAULT,
            CANCEL,
            DESTRUCTIVE
        }
        
        companion object {
            fun ok(): Action {
                return Action(title = MR.strings.Alert_ok.desc(), style = Style.CANCEL)
            }

            fun later(): Action {
                return Action(title = MR.strings.Alert_later.desc(), style = Style.CANCEL)
            }

            fun openSettings(): Action {
                return Action(MR.strings.Alert_openAppSettings.desc(), Style.DEFAULT, handler = MainApplication::openSettings)
            }
        }
    }
    
    companion object {
        /**
         * Wraps raw strings as StringDesc, keeping null as null, then delegates to the StringDesc
         * overload below.
         */
        fun ok(title: String? = null, message: String? = null): AlertViewModel {
            return ok(
                title = if (title != null) title.desc() else null,
                message = if (message != null) message.desc() else null,
            )
        }
        
        fun ok(title: StringDesc? = null, message: StringDesc? = null): AlertViewModel {
            return AlertViewModel(
                title = title,
                message = message,
                actions = listOf(Action.ok())
            )
        }
        
        fun openSettings(title: StringDesc?, message: StringDesc?): AlertViewModel {
            return AlertViewModel(
                title = title,
                message = message,
                actions = listOf(Action.later(), Action.openSettings())
            )
        }

        /**
         * Cancel has no handler, so only the confirm button runs onConfirm; with the default empty
         * lambda, confirming does nothing.
         */
        fun confirmationToResetSettings(onConfirm: () -> Unit = {}): AlertViewModel {
            return AlertViewModel(
                title = null,
                message = MR.strings.ResetSettings_alert_title.desc(),
                actions = listOf(
                    Action(title = MR.strings.ResetSettings_alert_cancelAction.desc(), style = Action.Style.CANCEL),
                    Action(title = MR.strings.ResetSettings_alert_confirmAction.desc(), style = Action.Style.DESTRUCTIVE, handler = onConfirm)
                )
            )
        }

        fun noMailAppsInstalled(): AlertViewModel {
            return ok(message = MR.strings.ContactSupport_error_noMailApps.desc(), title = null)
        }
    }
}
