/*
 * Shows a confirmation dialog for deleting one bookmark. Only the OK button hands the bookmark id
 * back to the caller, as a fragment result under ACTION_NAME, while Cancel closes it without any
 * result.
 */
package de.obdatro.ftpclient.ui.bookmarks.actions.delete

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R

class DeleteBookmarkDialog : DialogFragment() {

    companion object {
        const val ACTION_NAME = "DELETE_BOOKMARK_ACTION"
        const val ID_ARGUMENT_NAME = "bookmarkId"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing arguments bundle or a missing key both give -1, so confirming without an id
        // still posts a result holding -1.
        val id = arguments?.getInt(ID_ARGUMENT_NAME, -1) ?: -1
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_bookmark_confirmation)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                setFragmentResult(ACTION_NAME, bundleOf(ID_ARGUMENT_NAME to id))
            }
            .create()
    }
}
