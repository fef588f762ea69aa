/*
 * Prompts for a password in a dialog fragment. An accepted entry leaves through a fragment result
 * under ACTION_NAME, with the password under PASSWORD_ARGUMENT_NAME. Leaving by the cancel button,
 * the back key or an outside touch navigates to the connections screen instead. The view binding
 * is held in a field from onCreateDialog until onDestroyView.
 */
package de.obdatro.ftpclient.ui.files.authenticate

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.DialogAuthenticateBinding
import de.obdatro.ftpclient.foundation.extensions.navigateSafely

/**
 * Asks for the password of a connection that does not store one.
 */
class AuthenticateDialog : DialogFragment() {

    private var binding: DialogAuthenticateBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAuthenticateBinding.inflate(layoutInflater).also { this.binding = it }

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.enter_password)
            .setView(binding.root)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { _, _ -> returnToConnections() }
            .create()
        // The positive button is wired once shown, so an empty password keeps the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val password = binding.password.text.toString()
                // An empty entry only sets the password_required error on the input container, so
                // the user can type again in the same dialog.
                if (password.isEmpty()) {
                    binding.passwordContainer.error = getString(R.string.password_required)
                } else {
                    // The result is set before dismiss, and the bundle carries nothing but the
                    // typed password.
                    setFragmentResult(ACTION_NAME, bundleOf(PASSWORD_ARGUMENT_NAME to password))
                    dismiss()
                }
            }
        }
        return dialog
    }

    /**
     * Back press or an outside touch cancels the dialog, and this leads to the same place as the
     * cancel button: the connections screen.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        returnToConnections()
    }

    private fun returnToConnections() {
        findNavController().navigateSafely(R.id.action_AuthenticateDialog_to_ConnectionsFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the inflated views are not held once the fragment's view is
        // destroyed.
        binding = null
    }

    companion object {
        const val ACTION_NAME = "AUTHENTICATE_ACTION"
        const val PASSWORD_ARGUMENT_NAME = "password"
    }
}
