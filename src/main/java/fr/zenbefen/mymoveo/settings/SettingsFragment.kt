/*
 * Lists the items of the shared settings view model in a RecyclerView; the adapter asks the view
 * model for the count and for each item on demand. The fragment registers as listener when the
 * view is created and unregisters when it is destroyed, and each update rebinds the whole list.
 * Each item kind's layout id is its view type, so onCreateViewHolder inflates it directly. With no
 * view model the list stays empty.
 */
package fr.zenbefen.mymoveo.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import dev.icerock.moko.resources.desc.StringDesc

import fr.zenbefen.mymoveo.BaseFragment
import fr.zenbefen.mymoveo.MainApplication
import fr.zenbefen.mymoveo.R

/**
 * Shows the settings view model of the application: its title, then its headers, choices, ranges
 * and footers.
 */
class SettingsFragment : BaseFragment(R.layout.fragment_settings), SettingsViewModel.Listener {
    private val viewModel: SettingsViewModel?
        get() = MainApplication.viewModels.settings

    private val adapter = Adapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel ?: return
        viewModel.listener = this
        supportActionBar?.title = viewModel.title.toString(requireContext())
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.listener = null
    }

    override fun settingsViewModelDidUpdate(viewModel: SettingsViewModel) {
        // The listener call carries no positions, so all rows are rebound.
        adapter.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = viewModel?.numberOfItems ?: 0

        /**
         * Anything that is not a Choice, Range or Footer, including a null item, uses the header
         * layout.
         */
        override fun getItemViewType(position: Int) = when (viewModel?.itemAtPosition(position)) {
            is SettingsViewModel.Choice -> R.layout.settings_choice_item
            is SettingsViewModel.Range -> R.layout.settings_range_item
            is SettingsViewModel.Footer -> R.layout.settings_footer_item
            else -> R.layout.settings_header_item
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            when (val item = viewModel?.itemAtPosition(position)) {
                is SettingsViewModel.Header -> {
                    view.findViewById<TextView>(R.id.title).showText(item.title)
                    view.findViewById<TextView>(R.id.description).showText(item.description)
                }
                is SettingsViewModel.Choice -> {
                    view.findViewById<CheckedTextView>(R.id.title).apply {
                        showText(item.title)
                        isChecked = item.selected
                    }
                    view.findViewById<TextView>(R.id.description).showText(item.description)
                    view.contentDescription = item.accessibilityValue.toString(view.context)
                    // The position is read at click time, not at bind time, so a row that moved
                    // since binding selects its current option.
                    view.setOnClickListener { viewModel?.selectOptionAt(holder.bindingAdapterPosition) }
                }
                is SettingsViewModel.Range -> {
                    view.findViewById<TextView>(R.id.minimum).showText(item.minimumValueText)
                    view.findViewById<TextView>(R.id.maximum).showText(item.maximumValueText)
                    view.findViewById<SeekBar>(R.id.slider).apply {
                        // Detached while max and progress are set, so those changes reach no
                        // listener, including the previous item's.
                        setOnSeekBarChangeListener(null)
                        contentDescription = item.accessibilityLabel.toString(view.context)
                        // The slider starts at zero, so values are shifted by the minimum: for a
                        // range of 5 to 20 holding 8, max is 15 and progress 3, and dragging to 10
                        // sends 15.
                        max = item.maximumValue - item.minimumValue
                        progress = item.value - item.minimumValue
                        setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                                if (fromUser) item.changeValue(item.minimumValue + progress)
                            }
                            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
                        })
                    }
                }
                is SettingsViewModel.Footer -> view.findViewById<TextView>(R.id.description).showText(item.subDescription)
                // Nothing to bind when there is no view model or no item at this position.
                null -> Unit
            }
        }

        /**
         * A null text both empties and hides the view, so an absent description takes no space.
         */
        private fun TextView.showText(text: StringDesc?) {
            this.text = text?.toString(context)
            isVisible = text != null
        }
    }
}
