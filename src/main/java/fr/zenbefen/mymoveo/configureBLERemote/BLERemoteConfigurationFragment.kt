/*
 * Binds the BLE remote configuration screen to the shared view model held by MainApplication. When
 * the view is created, it registers as listener, wires the back and retry buttons and starts a
 * configuration; each state change then redraws the loader, message and retry button. The listener
 * is cleared with the view, and the configuration is cancelled only when the fragment itself is
 * destroyed.
 */
package fr.zenbefen.mymoveo.configureBLERemote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.isVisible

import fr.zenbefen.mymoveo.BaseFragmentWithBinding
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.databinding.FragmentBleRemoteConfigurationBinding
import fr.zenbefen.mymoveo.utils.show

class BLERemoteConfigurationFragment : BaseFragmentWithBinding<FragmentBleRemoteConfigurationBinding>(),
    BLERemoteConfigurationViewModel.Listener {

    private val viewModel: BLERemoteConfigurationViewModel?
        get() = MainApplication.viewModels.bleRemoteConfiguration

    override fun inflateWithBinding(layoutInflater: LayoutInflater) =
        FragmentBleRemoteConfigurationBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel ?: return
        viewModel.listener = this
        requireBinding().goBackButton.setOnClickListener { viewModel.goBack() }
        requireBinding().retryButton.setOnClickListener { viewModel.configure() }
        // configure runs after the listener is set, so its first IN_PROGRESS update already draws
        // the view.
        viewModel.configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.cancel()
    }

    override fun bleRemoteConfigurationViewModelDidUpdate(viewModel: BLERemoteConfigurationViewModel) {
        requireBinding().loader.show(viewModel.showLoader)
        requireBinding().information.text = viewModel.information.toString(requireContext())
        requireBinding().retryButton.isVisible = viewModel.showRetry
    }
}
