/*
 * Home screen that stops any beacon scan left running, binds the manual and automatic search
 * buttons, their labels and the action bar title to the home view model, and tells that model each
 * time the screen reappears.
 */
package fr.zenbefen.mymoveo.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import fr.zenbefen.mymoveo.BaseFragmentWithBinding
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.beaconsList.TriggerOption
import fr.zenbefen.mymoveo.databinding.FragmentHomeBinding

class HomeFragment : BaseFragmentWithBinding<FragmentHomeBinding>() {

    /**
     * Read from the application on every access, so it can be null and each use checks it.
     */
    private val viewModel get() = MainApplication.viewModels.home

    override fun inflateWithBinding(inflater: LayoutInflater) =
        FragmentHomeBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stopScan()
        // Without a view model the buttons get no labels or listeners and the title stays
        // unchanged.
        val viewModel = viewModel ?: return
        requireBinding().manualSearchButton.let {
            it.setText(viewModel.startManualTriggerSearch)
            it.setOnClickListener { viewModel.startSearch(TriggerOption.MANUAL) }
        }
        requireBinding().automaticSearchButton.let {
            it.setText(viewModel.startAutomaticTriggerSearch)
            it.setOnClickListener { viewModel.startSearch(TriggerOption.AUTOMATIC) }
        }
        supportActionBar?.title = getString(viewModel.title)
    }

    override fun onResume() {
        // Runs on every return to the screen, not only the first, before super.onResume.
        viewModel?.didAppear()
        super.onResume()
    }

    private fun stopScan() {
        MainApplication.viewModels.beaconsList?.stopScan()
    }

}
