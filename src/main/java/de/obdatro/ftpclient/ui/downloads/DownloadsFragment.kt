/*
 * Shows the download list from a view model and opens an entry when it is tapped. The view model's
 * state is collected for as long as the view lives and goes to the list adapter, and the view
 * model is told about every resume. A completed download opens by its URI, with a MIME type taken
 * from its file name. An incomplete one opens its parent folder, and any failure to start an
 * activity shows a short message.
 */
package de.obdatro.ftpclient.ui.downloads

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.FragmentDownloadsBinding
import de.obdatro.ftpclient.foundation.extensions.collectWithLifecycle
import de.obdatro.ftpclient.foundation.extensions.createFolderIntent
import de.obdatro.ftpclient.foundation.extensions.toMimeType
import de.obdatro.ftpclient.ui.downloads.adapter.DownloadListAdapter
import de.obdatro.ftpclient.ui.downloads.di.downloadsModule
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadContainer
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadsViewModel
import de.obdatro.ftpclient.ui.downloads.presentation.DownloadsViewState

/**
 * List of the downloads with their progress; a tap opens the file or, before it is complete, its
 * folder.
 */
class DownloadsFragment : Fragment() {

    /**
     * Non-null only from onCreateView to onDestroyView; the binding getter at the end throws
     * outside that span.
     */
    private var _binding: FragmentDownloadsBinding? = null

    private val viewModel: DownloadsViewModel by viewModels(
        factoryProducer = { downloadsModule.factory }
    )

    /**
     * Belongs to the fragment rather than the view, so it survives view recreation and is attached
     * again in onViewCreated.
     */
    private val adapter = DownloadListAdapter(::onDownloadClick)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerviewDownloads.adapter = adapter

        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) {
            onViewStateReceive(it)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumeAction()
    }

    private fun onViewStateReceive(viewState: DownloadsViewState) {
        // Returns quietly when there is no view, instead of going through the getter that throws.
        val binding = _binding ?: return
        // The empty message is shown exactly when there are no containers.
        binding.noDownloads.visibility = if (viewState.containers.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(viewState.containers)
    }

    private fun onDownloadClick(container: DownloadContainer) {
        // The read flag lets the chosen viewer open the content URI this app holds.
        val intent = if (container.isCompleted) {
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(container.uri.toUri(), container.fileName.toMimeType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            // Null when the container has no parent URI.
            container.parentUri?.toUri()?.createFolderIntent()
        }

        try {
            // A null intent is turned into the same exception as a missing activity, so both cases
            // end in the same message.
            startActivity(intent ?: throw ActivityNotFoundException())
        } catch (e: ActivityNotFoundException) {
            Snackbar.make(binding.root, R.string.download_open_failed, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no views while it is on the back stack.
        _binding = null
    }

    private val binding
        get() = _binding!!
}
