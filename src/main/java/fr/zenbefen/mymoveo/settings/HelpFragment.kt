/*
 * Shows the help screen, where a tutorial player overlays media controls on the view and plays the
 * audio tutorial when the listen button is tapped. The player is created in onViewCreated and
 * stopped in onDestroy, so onDestroy depends on onViewCreated having run first.
 */
package fr.zenbefen.mymoveo.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import fr.zenbefen.mymoveo.BaseFragmentWithBinding
import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.databinding.FragmentHelpBinding
import fr.zenbefen.mymoveo.tutorial.TutorialPlayer

class HelpFragment : BaseFragmentWithBinding<FragmentHelpBinding>() {
    private lateinit var player: TutorialPlayer

    override fun inflateWithBinding(inflater: LayoutInflater): FragmentHelpBinding {
        return FragmentHelpBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.player = TutorialPlayer(this.requireContext())
        this.supportActionBar?.title =
            this.getString(R.string.MyPreferencesScreen_helpSettings)
        this.player.showMediaControlsOverlayInView(view)
        this.requireBinding().listenButton.setOnClickListener {
            this.player.listenToAudioTutorial()
        }
    }

    override fun onDestroy() {
        this.player.stop()
        super.onDestroy()
    }
}
