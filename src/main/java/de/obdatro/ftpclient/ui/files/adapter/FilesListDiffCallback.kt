/*
 * Tells ListAdapter which File rows stay the same entry across list updates, by name, and whether
 * such a row must be redrawn, by equals.
 */
package de.obdatro.ftpclient.ui.files.adapter

import androidx.recyclerview.widget.DiffUtil
import de.obdatro.ftpclient.providers.File

/**
 * Rows match by name; full equality decides whether a matched row is rebound.
 */
object FilesListDiffCallback : DiffUtil.ItemCallback<File>() {

    override fun areItemsTheSame(oldItem: File, newItem: File): Boolean = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: File, newItem: File): Boolean = oldItem == newItem
}
