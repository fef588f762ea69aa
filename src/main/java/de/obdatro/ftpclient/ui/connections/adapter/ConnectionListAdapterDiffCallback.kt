/*
 * Tells ListAdapter how to compare connection containers: the same item when ids match, unchanged
 * when the data classes are equal. A payload marks updates where only the selection fields
 * changed.
 */
package de.obdatro.ftpclient.ui.connections.adapter

import androidx.recyclerview.widget.DiffUtil
import de.obdatro.ftpclient.ui.connections.presentation.ConnectionContainer

object ConnectionListAdapterDiffCallback : DiffUtil.ItemCallback<ConnectionContainer>() {
    const val SELECTION_PAYLOAD: String = "SELECTION_PAYLOAD"

    override fun areItemsTheSame(oldItem: ConnectionContainer, newItem: ConnectionContainer): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ConnectionContainer, newItem: ConnectionContainer): Boolean =
        oldItem == newItem

    /**
     * Copies the new selection fields onto the old item; if the copy then equals the new item,
     * only selection differed. For example, if only isSelected went from false to true, the result
     * is SELECTION_PAYLOAD; any other difference yields null.
     */
    override fun getChangePayload(oldItem: ConnectionContainer, newItem: ConnectionContainer): Any? {
        val oldWithoutSelection = oldItem.copy(
            isSelected = newItem.isSelected,
            isSelectionModeEnabled = newItem.isSelectionModeEnabled
        )
        return if (oldWithoutSelection == newItem) SELECTION_PAYLOAD else null
    }
}
