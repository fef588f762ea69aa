/*
 * Builds the navigation targets for leaving the connections screen, each pairing an action id with
 * a Bundle of arguments for the NavController to read. Actions with no arguments use
 * ActionOnlyNavDirections. The others use private data classes whose arguments getter builds a new
 * Bundle on every read. The constructor and the data classes are private, so callers get these
 * objects only through the companion's factory methods.
 */
package de.obdatro.ftpclient.ui.connections

import android.net.Uri
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.obdatro.ftpclient.R

/**
 * The private constructor means this class is never instantiated; it only serves as a namespace
 * for the companion.
 */
class ConnectionsFragmentDirections private constructor() {
  private data class ActionConnectionsFragmentToFilesFragment(
    val directory: String?,
    val connection: Int,
    val connectionPassword: String? = null,
    val text: String? = null,
    val uri: String? = null,
    val uris: Array<Uri>? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_ConnectionsFragment_to_FilesFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Every key is written even when its value is null, so the receiving screen finds each key
        // present, possibly mapped to null.
        result.putString("directory", this.directory)
        result.putString("connectionPassword", this.connectionPassword)
        result.putInt("connection", this.connection)
        result.putString("text", this.text)
        result.putString("uri", this.uri)
        // Uri is Parcelable, so the array can be stored as a parcelable array under the "uris"
        // key.
        result.putParcelableArray("uris", this.uris)
        return result
      }
  }

  private data class ActionConnectionsFragmentToConnectionActionsBottomSheet(
    val connection: Int
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_ConnectionsFragment_to_ConnectionActionsBottomSheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("connection", this.connection)
        return result
      }
  }

  private data class ActionConnectionsFragmentToDeleteConnectionsDialog(
    val connections: IntArray
  ) : NavDirections {
    override val actionId: Int = R.id.action_ConnectionsFragment_to_DeleteConnectionsDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The receiving dialog reads the array from the "connections" key.
        result.putIntArray("connections", this.connections)
        return result
      }
  }

  companion object {
    /**
     * Only directory and connection must be given. The other four arguments default to null but
     * are still written into the Bundle.
     */
    fun actionConnectionsFragmentToFilesFragment(
      directory: String?,
      connection: Int,
      connectionPassword: String? = null,
      text: String? = null,
      uri: String? = null,
      uris: Array<Uri>? = null
    ): NavDirections = ActionConnectionsFragmentToFilesFragment(directory, connection,
        connectionPassword, text, uri, uris)

    fun actionConnectionsFragmentToAddConnectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ConnectionsFragment_to_AddConnectionFragment)

    fun actionConnectionsFragmentToBookmarksFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ConnectionsFragment_to_BookmarksFragment)

    fun actionConnectionsFragmentToConnectionsSecurityDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ConnectionsFragment_to_ConnectionsSecurityDialog)

    fun actionConnectionsFragmentToConnectionActionsBottomSheet(connection: Int): NavDirections =
        ActionConnectionsFragmentToConnectionActionsBottomSheet(connection)

    fun actionConnectionsFragmentToDeleteConnectionsDialog(connections: IntArray): NavDirections =
        ActionConnectionsFragmentToDeleteConnectionsDialog(connections)
  }
}
