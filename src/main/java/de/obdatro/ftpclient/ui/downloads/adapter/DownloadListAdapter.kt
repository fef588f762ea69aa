/*
 * Shows download entries in a RecyclerView list, letting DownloadListDiffCallback work out which
 * rows changed and passing taps back through the onClick callback given to the constructor.
 * onCreateViewHolder inflates one item layout per holder and onBindViewHolder copies a container's
 * labels and progress into it. On a tap, the holder looks up its item in currentList again instead
 * of keeping the one it was bound with. All position lookups use getOrNull, so a stale or
 * out-of-range position leads to no bind, a null item or NO_ID rather than an exception.
 */
package de.obdatro.ftpclient.ui.downloads.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.ItemDownloadBinding
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadContainer

class DownloadListAdapter(
    private val onClick: (DownloadContainer) -> Unit,
) : ListAdapter<DownloadContainer, DownloadListAdapter.ViewHolder>(DownloadListDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // RecyclerView adds the item view to its parent itself, so parent is passed only for
        // layout params and attachToRoot stays false.
        val binding = ItemDownloadBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For a position past the end, binding is skipped and the holder keeps whatever it showed
        // before.
        val currentItem = currentList.getOrNull(position) ?: return
        holder.bind(currentItem)
    }

    // Out-of-range positions yield null instead of throwing
    override fun getItem(position: Int): DownloadContainer? = currentList.getOrNull(position)

    /**
     * The id is derived from the container id, so it follows the item when it moves; for example,
     * id 5 hashes the string "DownloadsAdapterIdPrefix5".
     */
    override fun getItemId(position: Int): Long {
        return currentList.getOrNull(position)?.run {
            "$DOWNLOADS_ADAPTER_ID_PREFIX$id".hashCode().toLong()
        } ?: RecyclerView.NO_ID
    }

    inner class ViewHolder(
        private val binding: ItemDownloadBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is read at click time, so a click after the list changed resolves to the item now
         * at that position; NO_POSITION (-1) gives null.
         */
        private val selectedContainer: DownloadContainer?
            get() = currentList.getOrNull(absoluteAdapterPosition)

        init {
            binding.item.setOnClickListener {
                // A click while the holder has no valid position is ignored.
                this.selectedContainer?.let(onClick) ?: return@setOnClickListener
            }
        }

        fun bind(container: DownloadContainer) {
            val context = binding.root.context
            binding.title.text = container.fileName
            binding.status.text = container.statusLabel
            // Passing true animates the bar from its previous value when a holder is rebound with
            // new progress.
            binding.progress.setProgressCompat(container.progress, true)
            binding.percentage.text = container.progressLabel
            binding.startedAt.text = container.startedAtLabel
            // Joins all four labels so accessibility services read the whole row as one item.
            binding.item.contentDescription = context.getString(
                R.string.download_item_content_description,
                container.fileName,
                container.statusLabel,
                container.progressLabel,
                container.startedAtLabel,
            )
            TooltipCompat.setTooltipText(binding.item, container.fileName)
        }
    }

    companion object {
        private const val DOWNLOADS_ADAPTER_ID_PREFIX = "DownloadsAdapterIdPrefix"
    }
}
