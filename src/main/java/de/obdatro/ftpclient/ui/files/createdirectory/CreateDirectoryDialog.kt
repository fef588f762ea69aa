/*
 * Shows a text-entry dialog for a new directory name and, on OK, publishes the typed text as a
 * fragment result under ACTION_NAME with key DIRECTORY_NAME_ARGUMENT_NAME; cancel just dismisses.
 */
package de.obdatro.ftpclient.ui.files.createdirectory

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.DialogEntryBinding

class CreateDirectoryDialog: DialogFragment() {
    /**
     * Set in onCreateDialog and cleared in onDestroyView.
     */
    private var binding: DialogEntryBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogEntryBinding.inflate(layoutInflater)
        this.binding = binding

        binding.edittextDialog.setHint(R.string.dir_name)

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.enter_dir_name)
            .setView(binding.root)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                val name = binding.edittextDialog.text.toString()
                // The text is sent unchecked, so an empty name reaches the listener as an empty
                // string.
                val result = Bundle()
                result.putString(DIRECTORY_NAME_ARGUMENT_NAME, name)
                setFragmentResult(ACTION_NAME, result)
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Listeners must register for this request key to receive the name.
         */
        const val ACTION_NAME = "CREATE_DIRECTORY_ACTION"
        const val DIRECTORY_NAME_ARGUMENT_NAME = "directoryName"
    }
}
