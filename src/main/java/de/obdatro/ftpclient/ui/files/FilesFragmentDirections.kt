/*
 * Builds the navigation requests that lead away from the files screen, each pairing an action id
 * with the arguments its destination needs. Callers can't create the private request classes
 * directly. They go through the companion factories, which return them only as NavDirections. Each
 * request packs its fields into a new Bundle whenever its arguments are read, under string keys
 * that must match what the destination reads. Two actions carry no arguments and use the library's
 * ActionOnlyNavDirections instead.
 */
package de.obdatro.ftpclient.ui.files

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.providers.File
import de.obdatro.ftpclient.ui.files.download.DownloadMultipleDialogNavArgs
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so the companion object is its
 * only entry point.
 */
class FilesFragmentDirections private constructor() {
  /**
   * bookmarkId defaults to -1 when no id is given, so the destination receives -1 rather than a
   * missing key.
   */
  private data class ActionFilesFragmentToAddBookmarkFragment(
    public val bookmarkId: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FilesFragment_to_AddBookmarkFragment

    /**
     * A new Bundle is built on every read of arguments, so changing it does not affect later
     * reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("bookmarkId", this.bookmarkId)
        return result
      }
  }

  private data class ActionFilesFragmentToFilePropertiesFragment(
    public val file: File,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FilesFragment_to_FilePropertiesFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The choice depends on the declared File class, not the runtime object, and Parcelable is
        // checked first, so a type implementing both is stored with putParcelable. If File
        // implements neither, the exception is thrown only when arguments is read, not when the
        // request is constructed.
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
   * As a data class holding an Array, equals and hashCode compare the files array by identity, so
   * two requests listing the same names in separate arrays are not equal.
   */
  private data class ActionFilesFragmentToFileViewFragment(
    public val file: String,
    public val directory: String,
    public val files: Array<String>,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FilesFragment_to_FileViewFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("file", this.file)
        result.putString("directory", this.directory)
        result.putStringArray("files", this.files)
        return result
      }
  }

  private data class ActionFilesFragmentToDownloadMultipleDialog(
    public val args: DownloadMultipleDialogNavArgs,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FilesFragment_to_DownloadMultipleDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same Parcelable-then-Serializable rule as the file argument, applied to the
        // DownloadMultipleDialogNavArgs class.
        if (Parcelable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DownloadMultipleDialogNavArgs::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          throw UnsupportedOperationException(DownloadMultipleDialogNavArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionFilesFragmentToDirectoryRedirectDialog(
    public val directory: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FilesFragment_to_DirectoryRedirectDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("directory", this.directory)
        return result
      }
  }

  /**
   * The destination reads this flag under the key "isRetryable".
   */
  private data class ActionFilesFragmentToErrorDialog(
    public val isRetryable: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FilesFragment_to_ErrorDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isRetryable", this.isRetryable)
        return result
      }
  }

  private data class ActionFilesFragmentToFileActionsBottomSheet(
    public val file: File,
    public val directory: String,
    public val connection: Int,
    public val files: Array<String>,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FilesFragment_to_FileActionsBottomSheet

    /**
     * This bundle holds four keys: "file" is stored by the Parcelable-or-Serializable rule, and
     * the other three are stored directly as a string, an int and a string array.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
          result.putParcelable("file", this.file as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
          result.putSerializable("file", this.file as Serializable)
        } else {
          throw UnsupportedOperationException(File::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("directory", this.directory)
        result.putInt("connection", this.connection)
        result.putStringArray("files", this.files)
        return result
      }
  }

  /**
   * Each factory returns a plain NavDirections, so callers never depend on the private classes
   * behind it.
   */
  public companion object {
    /**
     * Calling with no argument gives a bundle in which bookmarkId is -1.
     */
    public fun actionFilesFragmentToAddBookmarkFragment(bookmarkId: Int = -1): NavDirections =
        ActionFilesFragmentToAddBookmarkFragment(bookmarkId)

    public fun actionFilesFragmentToFilePropertiesFragment(file: File): NavDirections =
        ActionFilesFragmentToFilePropertiesFragment(file)

    public fun actionFilesFragmentToFileViewFragment(
      file: String,
      directory: String,
      files: Array<String>,
    ): NavDirections = ActionFilesFragmentToFileViewFragment(file, directory, files)

    public fun actionFilesFragmentToDownloadMultipleDialog(args: DownloadMultipleDialogNavArgs): NavDirections =
        ActionFilesFragmentToDownloadMultipleDialog(args)

    public fun actionFilesFragmentToDirectoryRedirectDialog(directory: String): NavDirections =
        ActionFilesFragmentToDirectoryRedirectDialog(directory)

    /**
     * ActionOnlyNavDirections carries only the action id, so this destination receives an empty
     * arguments bundle.
     */
    public fun actionFilesFragmentToCreateDirectoryDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_FilesFragment_to_CreateDirectoryDialog)

    public fun actionFilesFragmentToErrorDialog(isRetryable: Boolean): NavDirections =
        ActionFilesFragmentToErrorDialog(isRetryable)

    /**
     * The arguments pass through in the same order the constructor takes them, so file, directory,
     * connection and files keep their positions.
     */
    public fun actionFilesFragmentToFileActionsBottomSheet(
      file: File,
      directory: String,
      connection: Int,
      files: Array<String>,
    ): NavDirections = ActionFilesFragmentToFileActionsBottomSheet(file, directory, connection,
        files)

    /**
     * Like the create-directory action, this one passes no arguments to its destination.
     */
    public fun actionFilesFragmentToAuthenticateDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_FilesFragment_to_AuthenticateDialog)
  }
}
