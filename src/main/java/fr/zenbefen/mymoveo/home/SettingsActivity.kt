/*
 * Hosts the settings fragment in a single-fragment layout whose toolbar serves as the action bar,
 * with an Up button that closes the activity.
 */
package fr.zenbefen.mymoveo.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.settings.SettingsFragment

class SettingsActivity : AppCompatActivity(R.layout.activity_one_fragment_with_action_bar) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        // Puts a new SettingsFragment into the container on every onCreate call.
        supportFragmentManager.commit {
            replace<SettingsFragment>(R.id.fragment_container_view)
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up finishes the activity, returning to whatever activity lies beneath it.
        finish()
        return true
    }
}
