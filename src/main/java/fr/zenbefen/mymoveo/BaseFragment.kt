/*
 * Lets subclasses run code on each resume of a freshly created fragment, skipping every resume
 * once onCreate got a saved state bundle, and exposes an AppCompatActivity host's action bar.
 */
package fr.zenbefen.mymoveo

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class BaseFragment
    (
        contentLayoutId: Int,
    ) : Fragment(contentLayoutId) {
    private var isBeingRestored = false
    val supportActionBar: ActionBar? get() = (activity as? AppCompatActivity)?.supportActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isBeingRestored = savedInstanceState != null
    }

    override fun onResume() {
        super.onResume()
        if (!isBeingRestored) {
            onResumeWithoutSavedInstanceState()
        }
    }

    open fun onResumeWithoutSavedInstanceState() {}
}
