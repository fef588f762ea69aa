/*
 * Shows the message argument, or the generic error_descriptions text when none is given. A
 * retryable error gets Cancel and Retry buttons, and Retry sends an empty fragment result under
 * ACTION_NAME for a listener to act on. Any other error gets only an OK button.
 */
package de.obdatro.ftpclient.ui.files.error

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R

/**
 * Shows an error; a retryable one offers to retry through the [ACTION_NAME] result.
 */
class ErrorDialog : DialogFragment() {

    companion object {
        const val ACTION_NAME = "ERROR_RETRY_ACTION"
        const val MESSAGE_ARGUMENT_NAME = "message"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = ErrorDialogArgs.fromBundle(requireArguments())
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.error_occurred)
            .setMessage(args.message ?: getString(R.string.error_descriptions))

        // All these buttons close the dialog by themselves; only Retry also reports back.
        if (args.isRetryable) {
            dialog
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry) { _, _ ->
                    setFragmentResult(ACTION_NAME, Bundle())
                }
        } else {
            dialog.setPositiveButton(R.string.ok, null)
        }
        return dialog.create()
    }
}
