package de.obdatro.ftpclient.ui.upload

import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.foundation.extensions.collectWithLifecycle
import de.obdatro.ftpclient.foundation.extensions.navigateSafely
import de.obdatro.ftpclient.ui.files.FilesFragmentArgs
import de.obdatro.ftpclient.ui.upload.adapter.UploadConnectionListAdapter
import de.obdatro.ftpclient.ui.upload.di.uploadFileModule
import de.obdatro.ftpclient.ui.upload.presentation.UploadFileViewModel
import de.obdatro.ftpclient.ui.upload.presentation.UploadFileViewState

/**
 * Shows what another app shared and the connections to upload it to. Its arguments are the
 * shared content under the keys of [FilesFragmentArgs]: [TEXT_ARGUMENT_NAME], [URI_ARGUMENT_NAME]
 * or [URIS_ARGUMENT_NAME].
 */
class UploadFileFragment : Fragment(R.layout.fragment_upload_file) {

    companion object {
        const val TEXT_ARGUMENT_NAME = "text"
        const val URI_ARGUMENT_NAME = "uri"
        const val URIS_ARGUMENT_NAME = "uris"
    }

    private val viewModel: UploadFileViewModel by viewModels { uploadFileModule.factory }

    private val adapter = UploadConnectionListAdapter(::onConnectionClick)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerview_main).adapter = adapter
        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) { onViewStateReceive(view, it) }
    }

    private fun onViewStateReceive(view: View, viewState: UploadFileViewState) {
        view.findViewById<TextView>(R.id.title).text = viewState.fileContainers.joinToString("\n") {
            getString(R.string.upload_summary, it.name, Formatter.formatShortFileSize(requireContext(), it.size))
        }
        view.findViewById<TextView>(R.id.no_connections).isVisible = !viewState.areConnectionsAvailable
        adapter.submitList(viewState.connections)
    }

    /**
     * Opens the connection in its start directory with the shared content, which the files screen
     * uploads there; it asks for the password itself.
     */
    private fun onConnectionClick(connection: Connection) {
        findNavController().navigateSafely(
            R.id.action_UploadFileFragment_to_FilesFragment,
            FilesFragmentArgs(connection.startDirectory, connection.id).toBundle().apply { putAll(requireArguments()) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<RecyclerView>(R.id.recyclerview_main).adapter = null
    }
}
