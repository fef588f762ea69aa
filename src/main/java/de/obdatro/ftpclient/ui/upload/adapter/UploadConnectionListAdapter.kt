package de.obdatro.ftpclient.ui.upload.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.databinding.ItemMainListBinding

/**
 * The connections to pick from, one title a row.
 */
class UploadConnectionListAdapter(
    private val onClick: (Connection) -> Unit,
) : ListAdapter<Connection, UploadConnectionListAdapter.ViewHolder>(DiffCallback) {

    inner class ViewHolder(val binding: ItemMainListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.title.setOnClickListener { currentList.getOrNull(absoluteAdapterPosition)?.let(onClick) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemMainListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.title.text = getItem(position).title
    }

    private object DiffCallback : DiffUtil.ItemCallback<Connection>() {
        override fun areItemsTheSame(oldItem: Connection, newItem: Connection) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Connection, newItem: Connection) = oldItem == newItem
    }
}
