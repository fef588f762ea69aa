/*
 * Builds the navigation action from the files screen to the error dialog, putting isRetryable into
 * its argument bundle as a boolean; the private constructor leaves the companion function as the
 * only entry point.
 */
package de.obdatro.ftpclient.ui.files.view

import android.os.Bundle
import androidx.navigation.NavDirections
import de.obdatro.ftpclient.R

class FileViewFragmentDirections private constructor() {
	private data class ActionFilesFragmentToErrorDialog(
		val isRetryable: Boolean,
	) : NavDirections {
		override val actionId: Int = R.id.action_FilesFragment_to_ErrorDialog

		override val arguments: Bundle
			get() {
				val result = Bundle()
				result.putBoolean("isRetryable", this.isRetryable)
				return result
			}
	}

	companion object {
		fun actionFilesFragmentToErrorDialog(isRetryable: Boolean): NavDirections =
			ActionFilesFragmentToErrorDialog(isRetryable)
	}
}
