/*
 * Asks the user to confirm deleting several bookmarks, with a title that counts the ids passed in.
 * On OK the same id array goes back as a fragment result under ACTION_NAME, and Cancel returns
 * nothing.
 */
package de.obdatro.ftpclient.ui.bookmarks.actions.delete

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R

class DeleteBookmarksDialog : DialogFragment() {

    companion object {
        const val ACTION_NAME = "DELETE_BOOKMARKS_ACTION"
        const val IDS_ARGUMENT_NAME = "bookmarkIds"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no arguments or no array the list is empty, so the title is built for a count of 0
        // and OK posts an empty array.
        val ids = arguments?.getIntArray(IDS_ARGUMENT_NAME) ?: intArrayOf()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(resources.getQuantityString(R.plurals.delete_bookmarks_confirmation, ids.size, ids.size))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                setFragmentResult(ACTION_NAME, bundleOf(IDS_ARGUMENT_NAME to ids))
            }
            .create()
    }
}
