/*
 * Tells DiffUtil that two entries are the same row when their ids match, and that a row needs
 * rebinding only when the containers are not equal.
 */
package de.obdatro.ftpclient.ui.downloads.adapter

import androidx.recyclerview.widget.DiffUtil
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadContainer

object DownloadListDiffCallback : DiffUtil.ItemCallback<DownloadContainer>() {

    override fun areItemsTheSame(
        oldItem: DownloadContainer,
        newItem: DownloadContainer,
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: DownloadContainer,
        newItem: DownloadContainer,
    ): Boolean = oldItem == newItem
}
