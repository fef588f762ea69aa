package de.obdatro.ftpclient.ui.upload.presentation

data class UploadFileViewState(
    val fileContainers: List<FileContainer>,
    val areConnectionsAvailable: Boolean,
    val numberOfConnections: Int,
) {

    companion object {
        /**
         * Starting state with no file containers and no connections available.
         */
        val initial = UploadFileViewState(emptyList(), false, 0)
    }

}
