/*
 * Renders the path of the open directory as a row of breadcrumb items and reports a tapped item to
 * onClick. The root shows as a home icon, and the current item loses its separator. Items are
 * diffed by path. The click listener looks the breadcrumb up in currentList at click time, because
 * holders are reused for other positions.
 */
package de.obdatro.ftpclient.ui.files.breadcrumb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.ItemBreadcrumbBinding

class BreadcrumbAdapter(
    private val onClick: (Breadcrumb) -> Unit,
) : ListAdapter<Breadcrumb, BreadcrumbAdapter.ViewHolder>(BreadcrumbDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBreadcrumbBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside currentList leaves the holder unbound instead of throwing.
        val currentItem = currentList.getOrNull(position) ?: return
        holder.bind(currentItem)
    }

    inner class ViewHolder(
        private val binding: ItemBreadcrumbBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.breadcrumbItem.setOnClickListener {
                // While the item is being removed, absoluteAdapterPosition is NO_POSITION (-1), so
                // getOrNull returns null and the tap is dropped.
                currentList.getOrNull(absoluteAdapterPosition)?.let(onClick)
            }
        }

        fun bind(breadcrumb: Breadcrumb) {
            val context = binding.root.context
            // The root shows only the home icon and every other item only its label; the separator
            // is hidden for the current item alone.
            binding.breadcrumbIcon.setImageResource(R.drawable.home)
            binding.breadcrumbIcon.visibility = if (breadcrumb.isRoot) View.VISIBLE else View.GONE
            binding.breadcrumbLabel.text = breadcrumb.label
            binding.breadcrumbLabel.visibility = if (breadcrumb.isRoot) View.GONE else View.VISIBLE
            binding.breadcrumbSeparator.visibility = if (breadcrumb.isCurrent) View.GONE else View.VISIBLE
            // Screen readers get the breadcrumb_root text for the icon-only root. The current
            // item's description wraps the label in breadcrumb_current_directory, and all others
            // use the plain label.
            val label = if (breadcrumb.isRoot) context.getString(R.string.breadcrumb_root) else breadcrumb.label
            binding.breadcrumbItem.contentDescription = if (breadcrumb.isCurrent) {
                context.getString(R.string.breadcrumb_current_directory, label)
            } else {
                label
            }
        }
    }

    private object BreadcrumbDiffCallback : DiffUtil.ItemCallback<Breadcrumb>() {

        /**
         * path identifies a crumb across updates; full equality then decides whether a flag such
         * as isCurrent changed and the item must be rebound.
         */
        override fun areItemsTheSame(oldItem: Breadcrumb, newItem: Breadcrumb): Boolean = oldItem.path == newItem.path

        override fun areContentsTheSame(oldItem: Breadcrumb, newItem: Breadcrumb): Boolean = oldItem == newItem
    }
}
