/*
 * Asks for confirmation before deleting several connections. On OK it returns the same id array as
 * a fragment result under ACTION_NAME, for the listening fragment to act on.
 */
package de.obdatro.ftpclient.ui.connections.actions.delete

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R

class DeleteConnectionsDialog : DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // With no arguments, or no array under the key, the list is empty and the title uses the
    // plural form for 0.
    val ids = arguments?.getIntArray(IDS_ARGUMENT_NAME) ?: IntArray(0)
    // getQuantityString picks the plural form from ids.size and also formats that count into the
    // title, so 3 ids give the form for 3 with "3" inserted.
    return MaterialAlertDialogBuilder(requireContext())
      .setTitle(
        resources.getQuantityString(
          R.plurals.delete_connections_confirmation,
          ids.size, ids.size
        )
      )
      .setMessage(R.string.delete_connections_message)
      .setNegativeButton(R.string.cancel, null)
      .setPositiveButton(R.string.ok) { _, _ ->
        val bundle = Bundle()
        bundle.putIntArray(IDS_ARGUMENT_NAME, ids)
        setFragmentResult(ACTION_NAME, bundle)
      }
      .create()
  }

  companion object {
    const val ACTION_NAME = "DELETE_CONNECTIONS_ACTION"
    const val IDS_ARGUMENT_NAME = "connections"
  }
}
