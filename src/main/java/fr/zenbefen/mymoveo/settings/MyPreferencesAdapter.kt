/*
 * Lists the entries of a MyPreferencesViewModel in a RecyclerView, one row per entry showing its
 * localized title and a right-arrow icon. Tapping a row hands its index back to the view model,
 * which selects the matching preference. The item count and each row's data are read from the view
 * model's list on every call.
 */
package fr.zenbefen.mymoveo.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.zenbefen.mymoveo.R
import fr.zenbefen.mymoveo.databinding.MyPreferencesItemBinding

class MyPreferencesAdapter(private val viewModel: MyPreferencesViewModel) :
    RecyclerView.Adapter<MyPreferencesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            MyPreferencesItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return this.viewModel.preferences.count()
    }

    inner class ViewHolder(private val binding: MyPreferencesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the entry last bound to this holder and is replaced on each bind as rows are
         * recycled.
         */
        private lateinit var item: PreferenceViewModel

        fun bind(position: Int) {
            this.item = this@MyPreferencesAdapter.viewModel.preferences[position]
            this.binding.title.text =
                this.item.title.toString(this.binding.root.context)
            this.binding.icon.setImageResource(R.drawable.ic_right_arrow)
            // Captures the position given at bind time; the view model's list is fixed when the
            // view model is built, so this index keeps matching the same preference.
            this.binding.preference.setOnClickListener {
                this@MyPreferencesAdapter.viewModel.selectPreferenceAtIndex(position)
            }
        }
    }
}
