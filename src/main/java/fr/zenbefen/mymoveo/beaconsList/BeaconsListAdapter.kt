/*
 * Shows beacon view models in a RecyclerView; rows are diffed by
 * BeaconViewModelDiffUtilItemCallback when a new list is submitted. Each ViewHolder wraps one
 * inflated BeaconsListItemBinding, which bind fills from a view model, resolving its texts against
 * the row's context.
 */
package fr.zenbefen.mymoveo.beaconsList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.zenbefen.mymoveo.databinding.BeaconsListItemBinding

/**
 * One row per beacon: its kind's icon and its name; a tap selects the beacon.
 */
class BeaconsListAdapter :
    ListAdapter<BeaconsListViewModel.BeaconViewModel, BeaconsListAdapter.ViewHolder>(BeaconViewModelDiffUtilItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(BeaconsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: BeaconsListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(beacon: BeaconsListViewModel.BeaconViewModel) {
            val context = binding.root.context
            binding.icon.setImageResource(beacon.icon)
            binding.title.text = beacon.name.toString(context)
            binding.beaconCell.contentDescription = beacon.accessibleName.toString(context)
            // The listener is replaced on each bind, so a recycled row selects the beacon it now
            // shows.
            binding.beaconCell.setOnClickListener { beacon.select() }
        }
    }
}
