/*
 * Tells the list's DiffUtil when two beacon view models match, using plain equality for both
 * identity and content.
 */
package fr.zenbefen.mymoveo.beaconsList

import androidx.recyclerview.widget.DiffUtil

class BeaconViewModelDiffUtilItemCallback:
        DiffUtil.ItemCallback<BeaconsListViewModel.BeaconViewModel>() {

    override fun areItemsTheSame(
            oldItem: BeaconsListViewModel.BeaconViewModel,
            newItem: BeaconsListViewModel.BeaconViewModel): Boolean {
        // Identity reuses content equality, so an item whose fields change counts as removed and
        // reinserted rather than updated in place.
        return areContentsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(
            oldItem: BeaconsListViewModel.BeaconViewModel,
            newItem: BeaconsListViewModel.BeaconViewModel): Boolean {
        return oldItem == newItem
    }
}
