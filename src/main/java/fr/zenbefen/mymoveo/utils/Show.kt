/*
 * Maps a boolean onto ContentLoadingProgressBar's show or hide.
 */
package fr.zenbefen.mymoveo.utils

import androidx.core.widget.ContentLoadingProgressBar

fun ContentLoadingProgressBar.show(visible: Boolean) {
    if (visible) {
        this.show()
    } else {
        this.hide()
    }
}
