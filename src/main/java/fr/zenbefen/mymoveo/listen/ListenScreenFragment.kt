/*
 * Shows the listen screen for one beacon, taking its view model from the application-wide holder
 * and wiring the title and four buttons to it. When the holder has no view model, the layout still
 * inflates but gets no title, labels or listeners. Destroying the fragment calls confirm, which
 * cancels the beacon's triggering however the user leaves the screen.
 */
package fr.zenbefen.mymoveo.listen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import fr.zenbefen.mymoveo.BaseFragmentWithBinding
import fr.zenbefen.mymoveo.MainActivity
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.databinding.FragmentListenScreenBinding

class ListenScreenFragment : BaseFragmentWithBinding<FragmentListenScreenBinding>() {
    /**
     * Read afresh on every access, so it reflects whatever the shared holder holds at that moment,
     * possibly null.
     */
    private val viewModel: ListenScreenViewModel?
        get() = MainApplication.viewModels.listen

    /**
     * Adds the localized title to the log details, or an empty string when there is no view model.
     */
    override fun getComplementaryLogInformation() = mapOf(
            "title" to this.viewModel?.title?.toString(this.requireContext()).orEmpty()
        )

    override fun inflateWithBinding(inflater: LayoutInflater): FragmentListenScreenBinding {
        return FragmentListenScreenBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.viewModel?.also { viewModel ->
            this.supportActionBar?.title = viewModel.title.toString(this.requireContext())

            this.requireBinding().okButton.apply {
                setText(viewModel.confirmAccessibilityLabel)
                setOnClickListener { this@ListenScreenFragment.finish() }
            }

            this.requireBinding().replayButton.apply {
                setOnClickListener { viewModel.replay() }
                setText(viewModel.replayActionText.toString(this@ListenScreenFragment.requireContext()))
            }

            this.requireBinding().moreInformationButton.apply {
                setOnClickListener { viewModel.moreInformation() }
                // GONE rather than INVISIBLE, so a hidden button takes no layout space.
                visibility = if (viewModel.moreInformationAvailable) View.VISIBLE else View.GONE
                setText(viewModel.moreInformationActionText?.toString(this@ListenScreenFragment.requireContext()))
            }

            this.requireBinding().triggerJingleOnlyButton.apply {
                setOnClickListener { viewModel.triggerJingle() }
                visibility =
                    if (viewModel.jingleOnlyCanBeTriggered) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destruction, not only after OK, so triggering is also cancelled on back
        // navigation.
        this.viewModel?.confirm()
    }

    /**
     * Does nothing when the host activity is not a MainActivity.
     */
    private fun finish() {
        (this.activity as? MainActivity)?.goBack()
    }
}
