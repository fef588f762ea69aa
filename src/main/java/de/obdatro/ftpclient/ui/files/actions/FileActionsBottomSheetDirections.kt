/*
 * Builds the navigation actions out of the file actions sheet: delete, rename, properties and
 * preview. Each private data class pairs an action id with a fresh Bundle, filled under the key
 * names that its destination reads. The companion functions are the only way to create these
 * actions. A File goes in as Parcelable if it implements that interface, otherwise as
 * Serializable, and otherwise building the Bundle throws.
 */
package de.obdatro.ftpclient.ui.files.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.providers.File
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; only its companion functions are
 * used.
 */
class FileActionsBottomSheetDirections private constructor() {
  private data class ActionFileActionsBottomSheetToDeleteFileDialog(
    public val file: File,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FileActionsBottomSheet_to_DeleteFileDialog

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        // Parcelable is checked first, so a File that is both goes in as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
          result.putParcelable("file", this.file as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
          result.putSerializable("file", this.file as Serializable)
        } else {
          throw UnsupportedOperationException(File::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionFileActionsBottomSheetToRenameFileDialog(
    public val oldName: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FileActionsBottomSheet_to_RenameFileDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Only the old name travels; the rename dialog returns the old and new names to
        // FilesFragment.
        result.putString("oldName", this.oldName)
        return result
      }
  }

  private data class ActionFileActionsBottomSheetToFilePropertiesFragment(
    public val file: File,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FileActionsBottomSheet_to_FilePropertiesFragment

    public override val arguments: Bundle
      get() {
        // Packs the File the same way as the delete action, under the same key.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
          result.putParcelable("file", this.file as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
          result.putSerializable("file", this.file as Serializable)
        } else {
          throw UnsupportedOperationException(File::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Preview gets the file's name rather than the File, plus the directory and the names of the
   * regular files beside it.
   */
  private data class ActionFileActionsBottomSheetToFileViewFragment(
    public val file: String,
    public val directory: String,
    public val files: Array<String>,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FileActionsBottomSheet_to_FileViewFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("file", this.file)
        result.putString("directory", this.directory)
        // The array is stored as it is, without copying.
        result.putStringArray("files", this.files)
        return result
      }
  }

  public companion object {
    /**
     * The return type is NavDirections, so callers never see the private classes.
     */
    public fun actionFileActionsBottomSheetToDeleteFileDialog(file: File): NavDirections =
        ActionFileActionsBottomSheetToDeleteFileDialog(file)

    public fun actionFileActionsBottomSheetToRenameFileDialog(oldName: String): NavDirections =
        ActionFileActionsBottomSheetToRenameFileDialog(oldName)

    public fun actionFileActionsBottomSheetToFilePropertiesFragment(file: File): NavDirections =
        ActionFileActionsBottomSheetToFilePropertiesFragment(file)

    public fun actionFileActionsBottomSheetToFileViewFragment(
      file: String,
      directory: String,
      files: Array<String>,
    ): NavDirections = ActionFileActionsBottomSheetToFileViewFragment(file, directory, files)
  }
}
