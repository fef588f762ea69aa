/*
 * Shows a confirmation dialog for deleting one connection. On OK it sends the connection id back
 * as a fragment result under ACTION_NAME, while Cancel closes the dialog without setting any
 * result.
 */
package de.obdatro.ftpclient.ui.connections.actions.delete

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R

class DeleteConnectionDialog : DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The id is 0 when the arguments bundle is missing. It is also 0 when the bundle lacks the
    // key, because getInt falls back to 0.
    val id = arguments?.getInt(ID_ARGUMENT_NAME) ?: 0
    return MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.delete_connection_confirmation)
      .setMessage(R.string.delete_connection_message)
      .setNegativeButton(R.string.cancel, null)
      .setPositiveButton(R.string.ok) { _, _ ->
        val bundle = Bundle()
        bundle.putInt(ID_ARGUMENT_NAME, id)
        setFragmentResult(ACTION_NAME, bundle)
      }
      .create()
  }

  companion object {
    const val ACTION_NAME = "DELETE_CONNECTION_ACTION"
    const val ID_ARGUMENT_NAME = "connection"
  }
}
