/*
 * Offers actions on one remote file in a bottom sheet. Delete, rename, properties and preview each
 * navigate on with the file, its name, or its name together with the directory and the sibling
 * names. Download first asks the system where to save the file, then passes the chosen URI to the
 * downloads scheduler with the connection, directory, name and size, and closes the sheet.
 */
package de.obdatro.ftpclient.ui.files.actions

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.obdatro.ftpclient.databinding.BottomSheetFileActionsBinding
import de.obdatro.ftpclient.foundation.extensions.navigateSafely
import de.obdatro.ftpclient.foundation.extensions.toMimeType
import de.obdatro.ftpclient.ui.downloads.workers.DownloadsScheduler
import de.obdatro.ftpclient.ui.files.FilesFragment

/**
 * Bottom sheet for the actions on one remote file (delete, rename, download, properties, preview)
 */
class FileActionsBottomSheet : BottomSheetDialogFragment() {

    private val args: FileActionsBottomSheetArgs by navArgs()

    private var _binding: BottomSheetFileActionsBinding? = null

    /**
     * Registered in onCreate rather than as a property, because its MIME type is read from the
     * navigation arguments, which are not yet set when the fragment is constructed.
     */
    private lateinit var createDocument: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A cancelled save dialog gives null, and then nothing is downloaded.
        createDocument = registerForActivityResult(ActivityResultContracts.CreateDocument(args.file.name.toMimeType())) { uri ->
            uri?.let { download(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetFileActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val file = args.file
        binding.filename.text = file.name
        // Only a regular file can be downloaded or shown.
        binding.previewFile.isVisible = file.isFile
        binding.downloadFile.isVisible = file.isFile

        // Delete gets the whole File, rename only its name, and preview the name with the
        // directory and the sibling file names.
        binding.deleteFile.setOnClickListener {
            findNavController().navigateSafely(
                FileActionsBottomSheetDirections.actionFileActionsBottomSheetToDeleteFileDialog(file)
            )
        }

        binding.renameFile.setOnClickListener {
            findNavController().navigateSafely(
                FileActionsBottomSheetDirections.actionFileActionsBottomSheetToRenameFileDialog(file.name)
            )
        }

        binding.fileProperties.setOnClickListener {
            findNavController().navigateSafely(
                FileActionsBottomSheetDirections.actionFileActionsBottomSheetToFilePropertiesFragment(file)
            )
        }

        binding.previewFile.setOnClickListener {
            findNavController().navigateSafely(
                FileActionsBottomSheetDirections.actionFileActionsBottomSheetToFileViewFragment(file.name, args.directory, args.files)
            )
        }

        binding.downloadFile.setOnClickListener {
            // The file name is the suggested name in the save dialog.
            createDocument.launch(file.name)
        }
    }

    private fun download(uri: Uri) {
        // The sheet is opened from the files screen, which holds the password of its connection.
        val filesFragment = parentFragmentManager.primaryNavigationFragment as FilesFragment
        DownloadsScheduler.enqueue(
            requireContext(),
            args.connection,
            filesFragment.connectionPassword,
            args.directory,
            args.file.name,
            args.file.size,
            uri,
            null
        )
        // Closed only after the download has been scheduled.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private val binding
        get() = _binding!!
}
