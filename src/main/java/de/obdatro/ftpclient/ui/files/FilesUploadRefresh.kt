/*
 * Only switches the files screen's swipe-refresh indicator on; nothing here switches it off.
 */
package de.obdatro.ftpclient.ui.files

import de.obdatro.ftpclient.databinding.FragmentFilesBinding

class FilesUploadRefresh(private val binding: FragmentFilesBinding) {
    suspend operator fun invoke() {
        binding.swipeRefresh.isRefreshing = true
    }
}
