/*
 * Turns an AlertViewModel into an Android AlertDialog, resolving each StringDesc against this
 * Context and mapping each action style onto one of the dialog's three button slots; showAlert
 * builds and shows it in one step.
 */
package fr.zenbefen.mymoveo.alerts

import android.content.Context
import androidx.appcompat.app.AlertDialog
import fr.zenbefen.mymoveo.R

fun Context.alertFrom(viewModel: AlertViewModel): AlertDialog {
    val builder = AlertDialog.Builder(this, R.style.customAlertDialog)
        .setTitle(viewModel.title?.toString(this))
        .setMessage(viewModel.message?.toString(this))
    // Each style has one slot, so a later action with the same style replaces the earlier button.
    for (action in viewModel.actions) {
        when (action.style) {
            AlertViewModel.Action.Style.DEFAULT -> builder.setPositiveButton(action.title.toString(this)) { _, _ -> action.handler() }
            AlertViewModel.Action.Style.CANCEL -> builder.setNeutralButton(action.title.toString(this)) { _, _ -> action.handler() }
            AlertViewModel.Action.Style.DESTRUCTIVE -> builder.setNegativeButton(action.title.toString(this)) { _, _ -> action.handler() }
        }
    }
    return builder.create()
}

fun Context.showAlert(viewModel: AlertViewModel) {
    val dialog = alertFrom(viewModel)
    dialog.show()
}
