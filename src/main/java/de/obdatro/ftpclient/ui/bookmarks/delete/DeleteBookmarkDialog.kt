/*
 * Asks the user to confirm deleting a bookmark and reports the choice through the fragment result
 * API. Only OK sends a result, keyed by ACTION_NAME and carrying the id from the arguments. Cancel
 * closes the dialog with no result.
 */
package de.obdatro.ftpclient.ui.bookmarks.delete

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.obdatro.ftpclient.R

class DeleteBookmarkDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to -1 both when the key is missing and when there are no arguments at all.
        val bookmarkId = arguments?.getInt(BOOKMARK_ID_ARGUMENT_NAME, -1) ?: -1

        return MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.delete_bookmark_confirmation)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ ->
                    val result = Bundle()
                    result.putInt(BOOKMARK_ID_ARGUMENT_NAME, bookmarkId)
                    // The result reuses the argument key, so a listener reads the id under the
                    // same name that was passed in.
                    setFragmentResult(ACTION_NAME, result)
                }
                .create()
    }

    companion object {
        const val BOOKMARK_ID_ARGUMENT_NAME = "bookmarkId"
        const val ACTION_NAME = "DELETE_BOOKMARK_ACTION"
    }
}
