/*
 * Asks the user to confirm deleting a File passed in the arguments and, on OK, returns that same
 * File as a fragment result under ACTION_NAME.
 */
package de.obdatro.ftpclient.ui.files.delete

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.providers.File

class DeleteFileDialog: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val file = arguments?.run {
            // API 33 and up use the typed getSerializable; older levels cast with as?, so a
            // missing or mistyped value gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(FILE_ARGUMENT_NAME, File::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(FILE_ARGUMENT_NAME) as? File
            }
        }

        // A null file is not treated as a file, so it gets the directory title but no extra
        // message.
        val isFile = file?.isFile == true

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(if (isFile) R.string.delete_confirmation else R.string.delete_dir_confirmation)

        if (file?.isDirectory == true) {
            dialog.setMessage(R.string.dir_delete_message)
        }

        return dialog
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                val result = Bundle()
                // The result may carry null when no file argument was present.
                result.putSerializable(FILE_ARGUMENT_NAME, file)
                setFragmentResult(ACTION_NAME, result)
            }.create()
    }

    companion object {
        const val ACTION_NAME = "DELETE_FILE_ACTION"
        const val FILE_ARGUMENT_NAME = "file"
    }
}
