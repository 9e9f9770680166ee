/*
 * Shows the preferences screen, setting the action bar title from the shared view model's string
 * resource and giving that view model to a new adapter on the recycler view. When the holder has
 * no view model, the list gets no adapter and the title is left unchanged.
 */
package fr.zenbefen.mymoveo.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import fr.zenbefen.mymoveo.BaseFragmentWithBinding
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.databinding.FragmentMyPreferencesBinding

class MyPreferencesFragment : BaseFragmentWithBinding<FragmentMyPreferencesBinding>() {
    private val viewModel: MyPreferencesViewModel? get() = MainApplication.viewModels.myPreferences

    override fun inflateWithBinding(inflater: LayoutInflater): FragmentMyPreferencesBinding {
        return FragmentMyPreferencesBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.viewModel?.also { viewModel ->
            this.supportActionBar?.title = this.getString(viewModel.title)

            this.requireBinding().recyclerView.apply { adapter = MyPreferencesAdapter(viewModel) }
        }
    }
}
