/*
 * Asks for a new name for a file whose current name arrives in the arguments and is prefilled in
 * the field. OK returns both the old and the new name as a fragment result under ACTION_NAME, so
 * the listener knows which file to rename. Cancel returns nothing.
 */
package de.obdatro.ftpclient.ui.files.rename

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.DialogEntryBinding

class RenameFileDialog : DialogFragment() {
    private var binding: DialogEntryBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogEntryBinding.inflate(layoutInflater)
        this.binding = binding

        // oldName is null when the argument is absent, and it is then sent back as null.
        val oldName = arguments?.getString(OLD_NAME_ARGUMENT_NAME)
        binding.edittextDialog.setText(oldName)
        binding.edittextDialog.setHint(R.string.new_filename)

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.enter_new_filename)
            .setView(binding.root)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                setFragmentResult(
                    ACTION_NAME,
                    bundleOf(
                        OLD_NAME_ARGUMENT_NAME to oldName,
                        NEW_NAME_ARGUMENT_NAME to binding.edittextDialog.text.toString(),
                    )
                )
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views held since onCreateDialog.
        binding = null
    }

    companion object {
        const val ACTION_NAME = "RENAME_FILE_ACTION"
        const val OLD_NAME_ARGUMENT_NAME = "oldName"
        const val NEW_NAME_ARGUMENT_NAME = "newName"
    }
}
