/*
 * Exception whose message is the localized resuming-not-allowed string, resolved with the given
 * context.
 */
package fr.zenbefen.mymoveo.audioMenu

import android.content.Context

import dev.icerock.moko.resources.desc.desc

import fr.zenbefen.okeeneabeaconsfinder.MR

class AudioMenuResumingNotAllowedException(context: Context):
	Exception(MR.strings.AudioMenu_error_resumingNotAllowed.desc().toString(context))
