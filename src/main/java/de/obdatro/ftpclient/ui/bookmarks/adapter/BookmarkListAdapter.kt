/*
 * Shows bookmark containers in a RecyclerView and sends taps to four callbacks, depending on
 * whether the item is in selection mode. A full bind sets the text, the content descriptions and
 * the tooltips, then calls bindSelection without animation. A partial bind that carries the diff
 * callback's selection payload reruns only bindSelection, with an animated transition. Click
 * listeners look up the item in currentList by adapter position at the moment of the click, so a
 * click on a row that no longer has a valid position does nothing.
 */
package de.obdatro.ftpclient.ui.bookmarks.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.ItemBookmarksListBinding
import de.obdatro.ftpclient.ui.bookmarks.presentation.BookmarkContainer

internal class BookmarkListAdapter(
    private val onClick: (BookmarkContainer) -> Unit,
    private val onLongClick: (BookmarkContainer) -> Unit,
    private val onSelectionToggle: (BookmarkContainer) -> Unit,
    private val onActionsClick: (BookmarkContainer) -> Unit
) : ListAdapter<BookmarkContainer, BookmarkListAdapter.ViewHolder>(BookmarkListDiffCallback) {

    inner class ViewHolder(
        private val binding: ItemBookmarksListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both fades target the checkbox and the actions button, but Fade.IN animates only views
         * that appear and Fade.OUT only views that disappear. Whichever control swaps in therefore
         * fades in over 500 ms, while the other fades out over 85 ms, and ChangeBounds moves the
         * rest of the row at the same time.
         */
        private val selectionTransition = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(
                Fade(Fade.IN).apply {
                    addTarget(binding.checkbox)
                    addTarget(binding.actions)
                    duration = FADE_IN_DURATION_IN_MILLIS
                }
            )
            addTransition(
                Fade(Fade.OUT).apply {
                    addTarget(binding.checkbox)
                    addTarget(binding.actions)
                    duration = FADE_OUT_DURATION_IN_MILLIS
                }
            )
            addTransition(ChangeBounds())
        }

        init {
            binding.item.setOnClickListener {
                // In selection mode a tap on the row toggles selection just like a tap on the
                // checkbox; outside selection mode it opens the bookmark.
                val selectedContainer = getSelectedContainer() ?: return@setOnClickListener

                if (selectedContainer.isSelectionModeEnabled) {
                    onSelectionToggle(selectedContainer)
                } else {
                    onClick(selectedContainer)
                }
            }

            binding.item.setOnLongClickListener {
                val selectedContainer = getSelectedContainer()

                if (selectedContainer != null) {
                    onLongClick(selectedContainer)
                }
                // Returning true consumes the long press even when no item was found, so no click
                // is delivered after it.
                true
            }

            binding.checkbox.setOnClickListener {
                val selectedContainer = getSelectedContainer() ?: return@setOnClickListener
                onSelectionToggle(selectedContainer)
            }

            binding.actions.setOnClickListener {
                val selectedContainer = getSelectedContainer() ?: return@setOnClickListener
                onActionsClick(selectedContainer)
            }
        }

        /**
         * absoluteAdapterPosition is NO_POSITION (-1) while the holder has no position, and
         * getOrNull turns that, or any index past the end of the list, into null.
         */
        private fun getSelectedContainer() = currentList.getOrNull(
            absoluteAdapterPosition
        )

        fun bind(container: BookmarkContainer) {
            val context = binding.root.context
            binding.title.text = container.title
            // GONE rather than INVISIBLE, so an empty or whitespace-only subtitle takes up no
            // space in the row.
            binding.subtitle.visibility = if (container.subTitle.isNotBlank()) View.VISIBLE else View.GONE
            binding.subtitle.text = container.subTitle

            binding.item.contentDescription = context.getString(
                R.string.bookmark_item_content_description,
                container.title,
                container.subTitle
            )

            val actionsDescription = context.getString(
                R.string.bookmark_actions,
                container.title
            )

            binding.actions.contentDescription = actionsDescription
            TooltipCompat.setTooltipText(binding.item, container.title)
            TooltipCompat.setTooltipText(binding.actions, actionsDescription)

            // False, so a full bind (including one on a recycled holder) sets the selection views
            // at once without a transition.
            bindSelection(container, false)
        }

        fun bindSelection(container: BookmarkContainer, applyTransition: Boolean) {
            val context = binding.root.context
            // Animates only when the checkbox visibility will actually flip. Checking or
            // unchecking an item while already in selection mode just updates isChecked.
            if (
                applyTransition &&
                binding.checkbox.isVisible != container.isSelectionModeEnabled
            ) {
                // Must run before the visibility changes below so the transition records the start
                // state.
                TransitionManager.beginDelayedTransition(binding.root, selectionTransition)
            }
            binding.checkbox.isVisible = container.isSelectionModeEnabled
            binding.checkbox.isChecked = container.isSelected
            binding.checkbox.contentDescription = context.getString(
                R.string.bookmark_item_content_description,
                container.title,
                container.subTitle
            )
            // The checkbox and the actions button are never visible together: selection mode shows
            // the checkbox, normal mode shows the actions button.
            binding.actions.isVisible = !container.isSelectionModeEnabled
            binding.item.isActivated = container.isSelected

            // The spoken label for the click action follows the same branch as the row's click
            // listener: select or deselect in selection mode, open otherwise.
            val itemClickAction = if (container.isSelectionModeEnabled) {
                if (container.isSelected) {
                    context.getString(R.string.bookmark_deselect)
                } else {
                    context.getString(R.string.bookmark_select)
                }
            } else {
                context.getString(R.string.bookmark_open)
            }
            ViewCompat.replaceAccessibilityAction(
                binding.item,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                itemClickAction,
                null
            )
            ViewCompat.replaceAccessibilityAction(
                binding.item,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                context.getString(R.string.bookmark_enter_selection),
                null
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBookmarksListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bookmarkContainer = currentList.getOrNull(position) ?: return
        holder.bind(bookmarkContainer)
    }

    /**
     * Takes the short path only when the payload list contains the selection marker. An empty
     * payload list, or one with other payloads, falls through to super, which calls the
     * two-argument onBindViewHolder for a full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val bookmarkContainer = currentList.getOrNull(position)

        if (
            bookmarkContainer != null &&
            payloads.contains(BookmarkListDiffCallback.SELECTION_PAYLOAD)
        ) {
            holder.bindSelection(bookmarkContainer, applyTransition = true)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range position, matching the other position
     * lookups in this adapter.
     */
    override fun getItem(position: Int): BookmarkContainer? {
        return currentList.getOrNull(position)
    }

    /**
     * The id is the hashCode of the prefix joined with the bookmark id, widened from Int to Long.
     * A position with no item returns NO_ID.
     */
    override fun getItemId(position: Int): Long {
        val bookmarkContainer = currentList.getOrNull(position)
        return if (bookmarkContainer == null) {
            RecyclerView.NO_ID
        } else {
            "$BOOKMARKS_ADAPTER_ID_PREFIX${bookmarkContainer.id}".hashCode().toLong()
        }
    }

    companion object {
        private const val BOOKMARKS_ADAPTER_ID_PREFIX = "BookmarksAdapterIdPrefix"
        private const val FADE_IN_DURATION_IN_MILLIS = 500L
        private const val FADE_OUT_DURATION_IN_MILLIS = 85L
    }

}
