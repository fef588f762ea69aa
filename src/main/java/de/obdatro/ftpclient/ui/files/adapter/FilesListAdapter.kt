/*
 * Shows remote directory entries in a RecyclerView list, each row being the entry's name with a
 * folder or file icon, and hands the row's File to onClick on a tap or to onLongClick on a long
 * press. ListAdapter compares submitted lists through FilesListDiffCallback. Binding and click
 * handling both read the row's File from currentList by position instead of keeping it in the
 * holder.
 */
package de.obdatro.ftpclient.ui.files.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.ItemFilesListBinding
import de.obdatro.ftpclient.providers.File

class FilesListAdapter(
    private val onClick: (File) -> Unit,
    private val onLongClick: (File) -> Unit,
) : ListAdapter<File, FilesListAdapter.ViewHolder>(FilesListDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFilesListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside the current list leaves the holder unbound instead of throwing.
        val currentItem = currentList.getOrNull(position) ?: return
        holder.bind(currentItem)
    }

    inner class ViewHolder(
        private val binding: ItemFilesListBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.file.setOnClickListener {
                // Listeners are set once per holder and look the File up at click time, because a
                // holder is rebound to other rows; during a removal the position is NO_POSITION
                // (-1), getOrNull yields null and the tap is ignored.
                currentList.getOrNull(absoluteAdapterPosition)?.let(onClick)
            }
            binding.file.setOnLongClickListener {
                currentList.getOrNull(absoluteAdapterPosition)?.let(onLongClick)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }

        fun bind(file: File) {
            binding.file.text = file.name
            binding.file.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (file.isDirectory) R.drawable.folder else R.drawable.insert_drive_file,
                0,
                0,
                0,
            )
        }
    }
}
