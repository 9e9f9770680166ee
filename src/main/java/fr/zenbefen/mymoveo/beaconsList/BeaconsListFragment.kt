/*
 * Shows the beacon list screen, drawing all its state from the shared BeaconsListViewModel held by
 * MainApplication. Once the view exists, the fragment registers itself as the view model's
 * listener, wires the retry button and adapter, and renders once. After that, each update callback
 * re-renders the whole screen through updateUI, and each alert becomes a dialog. The listener is
 * cleared in onDestroyView so the view model stops calling into a fragment whose binding is gone.
 */
package fr.zenbefen.mymoveo.beaconsList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.isVisible

import fr.zenbefen.mymoveo.BaseFragmentWithBinding
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.alerts.AlertViewModel
import fr.zenbefen.mymoveo.alerts.alertFrom
import fr.zenbefen.mymoveo.databinding.FragmentBeaconsListBinding
import fr.zenbefen.mymoveo.utils.show

class BeaconsListFragment: BaseFragmentWithBinding<FragmentBeaconsListBinding>(),
    BeaconsListViewModel.Listener {

    override fun inflateWithBinding(inflater: LayoutInflater): FragmentBeaconsListBinding {
        return FragmentBeaconsListBinding.inflate(inflater)
    }

    /**
     * Read afresh on each access. When it is null, the fragment sets up nothing and resume does
     * nothing.
     */
    private val viewModel: BeaconsListViewModel?
        get() = MainApplication.viewModels.beaconsList

    private val beaconsListAdapter = BeaconsListAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { vm ->
            vm.listener = this
            // The title is set only when an action bar is present.
            supportActionBar?.let { it.title = getString(vm.title) }
            requireBinding().retryButton.setOnClickListener {
                vm.resumeScan()
            }
            requireBinding().recyclerView.adapter = beaconsListAdapter
            updateUI(vm)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume clears the selection held by the view model.
        viewModel?.deselectBeacon()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.listener = null
    }

    /**
     * Copies each visibility flag and text from the view model into the views. It calls
     * requireBinding, so it must run only while the view exists, which clearing the listener in
     * onDestroyView ensures.
     */
    private fun updateUI(vm: BeaconsListViewModel) {
        requireBinding().loaderContainer.isVisible = vm.showLoader
        requireBinding().loader.show(vm.showLoader)
        requireBinding().errorContainer.isVisible = vm.showError
        requireBinding().recyclerView.isVisible = vm.showList
        requireBinding().information.isVisible = vm.showInformation
        requireBinding().loadingText.setText(vm.loadingText)
        requireBinding().errorText.setText(vm.errorText)
        requireBinding().retryButton.setText(vm.restartAction)
        requireBinding().information.text = vm.information.toString(requireContext())
        beaconsListAdapter.submitList(vm.beacons)
    }

    override fun beaconsListViewModelDidUpdate(viewModel: BeaconsListViewModel) {
        updateUI(viewModel)
    }

    override fun beaconsListViewModelShowAlert(
        viewModel: BeaconsListViewModel,
        alert: AlertViewModel
    ) {
        // requireContext throws if the fragment is no longer attached, so this relies on the
        // listener being cleared before that happens.
        requireContext().alertFrom(alert).show()
    }
}
