/*
 * Offers the files from its navigation arguments as a checkable list. OK or Download all opens the
 * system folder picker. The picked tree URI, together with the files still checked in the dialog's
 * list, starts FilesDownloadProcess in the files screen's coroutine scope, and then the dialog
 * dismisses. files is filled in onCreateDialog and read again when the picker result arrives. The
 * picker launcher is a property, so it is registered at construction, as registerForActivityResult
 * requires.
 */
package de.obdatro.ftpclient.ui.files.download

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.ui.files.FilesDownloadProcess
import de.obdatro.ftpclient.ui.files.FilesFragment
import kotlinx.coroutines.Dispatchers

/**
 * Lets the user check files of the current directory, asks for a destination folder and enqueues
 * a download for each checked file.
 */
class DownloadMultipleDialog : DialogFragment() {

    /**
     * Stays empty until onCreateDialog reads the arguments; its order matches the list rows, which
     * the index-based selection below relies on.
     */
    private var files: List<DownloadMultipleDialogNavArgs.File> = emptyList()

    private val openDocumentTree = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { treeUri ->
        // A cancelled picker leaves the dialog open.
        treeUri ?: return@registerForActivityResult

        // The files screen below this dialog provides the connection, password and directory.
        val fragment = parentFragmentManager.fragments.firstNotNullOfOrNull { it as? FilesFragment }
        if (fragment != null) {
            // The application context outlives this dialog, which is dismissed right after the
            // download is launched.
            val context = requireContext().applicationContext
            // The list's own checks, which it keeps in the saved state when the screen is rebuilt.
            val selectedFiles = files.filterIndexed { index, _ -> (requireDialog() as AlertDialog).listView.isItemChecked(index) }
            // Using the files fragment's scope keeps the download running after this dialog is
            // gone; a failure is only logged.
            fragment.lifecycleScope.launchAndCatch(
                context = Dispatchers.IO,
                onError = { Log.d(TAG, Log.getStackTraceString(it)) },
            ) {
                FilesDownloadProcess(context, treeUri, selectedFiles, fragment)()
            }
        }
        // Without a files screen nothing is downloaded, but the dialog still closes.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        files = DownloadMultipleDialogArgs.fromBundle(requireArguments()).args.files

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.download_multiple)
            .setMultiChoiceItems(
                files.map { it.name }.toTypedArray(),
                files.map { it.selected }.toBooleanArray(),
            ) { _, _, _ ->
                // The list keeps the checks itself; the listener only has the dialog track them.
            }
            .setNegativeButton(R.string.cancel, null)
            .setNeutralButton(R.string.download_all, null)
            .setPositiveButton(R.string.ok, null)
            .create()

        // The buttons get their listeners here, so a click keeps the dialog open while the folder
        // picker is shown; the picker's result is delivered to this dialog.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                // Download all checks every row before opening the picker, so the picker result
                // reads all of them as selected.
                files.indices.forEach { dialog.listView.setItemChecked(it, true) }
                openDocumentTree.launch(null)
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                openDocumentTree.launch(null)
            }
        }
        return dialog
    }

    companion object {
        private const val TAG = "DownloadMultipleDialog"
    }
}
