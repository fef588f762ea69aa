/*
 * Shows a text-entry dialog prefilled with the directory passed under DESTINATION_ARGUMENT_NAME.
 * When OK is pressed, it sends the typed path back as a fragment result under ACTION_NAME, using
 * the same key. Cancel sends nothing, so a listener only hears of confirmed input.
 */
package de.obdatro.ftpclient.ui.files.directory

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.DialogEntryBinding

/**
 * Dialog to get the path of the destination directory.
 */
class DirectoryRedirectDialog : DialogFragment() {

    /**
     * Kept only so it can be released in onDestroyView; the dialog itself works with the local
     * binding.
     */
    private var binding: DialogEntryBinding? = null

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        val binding = DialogEntryBinding.inflate(layoutInflater).also { this.binding = it }

        // With no arguments, or no directory entry in them, the field starts empty.
        val dir = (arguments?.getString(DESTINATION_ARGUMENT_NAME)) ?: ""
        binding.edittextDialog.setText(dir)
        binding.edittextDialog.setHint(R.string.go_to)

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.go_to)
            .setView(
                binding.root
            )
            .setPositiveButton(
                R.string.ok
            ) { _, _ ->
                val path = (binding.edittextDialog.text).toString()
                // The result reuses the argument key, so the listener reads the path with
                // DESTINATION_ARGUMENT_NAME. The text is sent exactly as typed, even when empty.
                val data = Bundle().apply {
                    this.putString(
                        DESTINATION_ARGUMENT_NAME,
                        path
                    )
                }
                setFragmentResult(
                    ACTION_NAME,
                    data
                )
            }
            .setNegativeButton(
                R.string.cancel,
                null
            )
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Name of the destination argument
         */
        const val DESTINATION_ARGUMENT_NAME = "directory"

        /**
         * Name of the action
         */
        const val ACTION_NAME = "DIRECTORY_REDIRECT_ACTION"
    }
}
