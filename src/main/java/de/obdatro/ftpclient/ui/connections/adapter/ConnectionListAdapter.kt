/*
 * Displays connection containers as list rows and sends taps, long presses, checkbox taps and
 * action-button taps to the matching constructor callback. Each ViewHolder binds title, URL,
 * accessibility texts and selection state. Listeners look up the item by the holder's position
 * when the event fires, not when the row is bound. A change that touches only the selection fields
 * arrives as SELECTION_PAYLOAD from the diff callback. That rebinds just the selection state with
 * an animated transition; any other change does a full bind without animation.
 */
package de.obdatro.ftpclient.ui.connections.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.ItemConnectionBinding
import de.obdatro.ftpclient.ui.connections.presentation.ConnectionContainer

class ConnectionListAdapter(
    private val onClick: (ConnectionContainer) -> Unit,
    private val onLongClick: (ConnectionContainer) -> Unit,
    private val onSelectionToggle: (ConnectionContainer) -> Unit,
    private val onActionsClick: (ConnectionContainer) -> Unit
) : ListAdapter<ConnectionContainer, ConnectionListAdapter.ViewHolder>(ConnectionListAdapterDiffCallback) {

    companion object {
        /**
         * getItemId hashes this prefix joined with the item id, so the same id maps to the same
         * Long on every list update.
         */
        private const val CONNECTION_CONTAINER_ID_PREFIX = "CONNECTION_CONTAINER_ID_PREFIX"
        /**
         * Fade-in and fade-out run together, so a disappearing view fades out in 85 ms while an
         * appearing one takes 500 ms.
         */
        private const val FADE_IN_DURATION_IN_MILLIS = 500L
        private const val FADE_OUT_DURATION_IN_MILLIS = 85L
    }

    inner class ViewHolder(private val binding: ItemConnectionBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Built once per holder and reused for every animated selection change; ChangeBounds
         * animates the row's layout shift as the checkbox appears and the actions button
         * disappears.
         */
        private val selectionTransition = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(
                Fade(Fade.IN)
                    .addTarget(binding.connectionCheckbox)
                    .addTarget(binding.connectionActions)
                    .setDuration(FADE_IN_DURATION_IN_MILLIS)
            )
            addTransition(
                Fade(Fade.OUT)
                    .addTarget(binding.connectionCheckbox)
                    .addTarget(binding.connectionActions)
                    .setDuration(FADE_OUT_DURATION_IN_MILLIS)
            )
            addTransition(ChangeBounds())
        }

        init {
            // In selection mode a tap on the row toggles selection instead of opening the
            // connection.
            binding.connectionItem.setOnClickListener {
                val item = getSelectedContainer() ?: return@setOnClickListener
                if (item.isSelectionModeEnabled) {
                    onSelectionToggle(item)
                } else {
                    onClick(item)
                }
            }
            binding.connectionItem.setOnLongClickListener {
                // Returns true even when no item is found, so the long press is always consumed.
                val item = getSelectedContainer() ?: return@setOnLongClickListener true
                onLongClick(item)
                true
            }
            binding.connectionCheckbox.setOnClickListener {
                val item = getSelectedContainer() ?: return@setOnClickListener
                onSelectionToggle(item)
            }
            binding.connectionActions.setOnClickListener {
                val item = getSelectedContainer() ?: return@setOnClickListener
                onActionsClick(item)
            }
        }

        /**
         * When the holder has no adapter position (-1), or the position is past the end of the
         * list, getOrNull yields null and the calling listener does nothing.
         */
        private fun getSelectedContainer(): ConnectionContainer? =
            currentList.getOrNull(absoluteAdapterPosition)

        fun bind(container: ConnectionContainer) {
            val context = binding.root.context
            // Title and subtitle
            binding.title.text = container.title
            binding.subtitle.text = container.url
            binding.connectionItem.contentDescription =
                context.getString(R.string.connection_item_content_description, container.title, container.url)
            val actionsDescription = context.getString(R.string.connection_actions, container.title)
            binding.connectionActions.contentDescription = actionsDescription
            TooltipCompat.setTooltipText(binding.connectionItem, container.title)
            TooltipCompat.setTooltipText(binding.connectionActions, actionsDescription)
            // Binding without animation makes a recycled holder jump straight to the new item's
            // state instead of animating from the previous item's.
            bindSelection(container, false)
        }

        fun bindSelection(container: ConnectionContainer, animate: Boolean) {
            val context = binding.root.context
            // Animates only when selection mode actually toggles, i.e. checkbox visibility is
            // about to change; checking a box within selection mode does not animate. It must run
            // before the visibility changes below so the start state is captured.
            if (animate && (binding.connectionCheckbox.isVisible != container.isSelectionModeEnabled)) {
                TransitionManager.beginDelayedTransition(binding.root, selectionTransition)
            }

            // The checkbox and the actions button are never shown together: the checkbox shows
            // only in selection mode, and the actions button is gone then.
            binding.connectionCheckbox.isVisible = container.isSelectionModeEnabled
            binding.connectionCheckbox.isChecked = container.isSelected
            binding.connectionCheckbox.contentDescription =
                context.getString(R.string.connection_select_content_description, container.title)
            binding.connectionActions.isGone = container.isSelectionModeEnabled
            binding.connectionItem.isActivated = container.isSelected

            // The spoken click label mirrors the click listener: mode off gives open, mode on and
            // selected gives deselect, mode on and unselected gives select.
            val clickResource = when {
                !container.isSelectionModeEnabled -> R.string.connection_open
                container.isSelected -> R.string.connection_deselect
                else -> R.string.connection_select
            }
            ViewCompat.replaceAccessibilityAction(
                binding.connectionItem,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                context.getString(clickResource),
                null
            )
            ViewCompat.replaceAccessibilityAction(
                binding.connectionItem,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                context.getString(R.string.connection_enter_selection),
                null
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemConnectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        currentList.getOrNull(position)?.let(holder::bind)
    }

    /**
     * Without the selection payload, super forwards to the two-argument onBindViewHolder, which
     * performs a full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = currentList.getOrNull(position)
        if (item != null && payloads.contains(ConnectionListAdapterDiffCallback.SELECTION_PAYLOAD)) {
            holder.bindSelection(item, true)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    override fun getItem(position: Int): ConnectionContainer? = currentList.getOrNull(position)

    override fun getItemId(position: Int): Long {
        // An out-of-range position yields NO_ID.
        val item = currentList.getOrNull(position) ?: return RecyclerView.NO_ID
        return "$CONNECTION_CONTAINER_ID_PREFIX${item.id}".hashCode().toLong()
    }
}
