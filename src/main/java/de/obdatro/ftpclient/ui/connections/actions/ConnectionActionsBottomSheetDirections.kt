/*
 * Builds the navigation directions that lead from the connection actions bottom sheet to the
 * edit-connection screen and to the delete-connection dialog. Each companion factory wraps its
 * connection number in a private data class implementing NavDirections. That class pairs a fixed
 * action id with a new Bundle, built on every read of arguments, holding the number under the key
 * "connection".
 */
package de.obdatro.ftpclient.ui.connections.actions

import android.os.Bundle
import androidx.navigation.NavDirections
import de.obdatro.ftpclient.R

class ConnectionActionsBottomSheetDirections private constructor() {
  companion object {
    /**
     * Leaving out the argument sends -1 to the edit screen. The delete action has no default, so
     * its caller must always supply a connection.
     */
    fun actionConnectionActionsBottomSheetToEditConnectionFragment(
      connection: Int = -1
    ): NavDirections = ActionConnectionActionsBottomSheetToEditConnectionFragment(connection)

    fun actionConnectionActionsBottomSheetToDeleteConnectionDialog(connection: Int):
        NavDirections = ActionConnectionActionsBottomSheetToDeleteConnectionDialog(connection)
  }

  private data class ActionConnectionActionsBottomSheetToEditConnectionFragment(
    val connection: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_ConnectionActionsBottomSheet_to_EditConnectionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("connection", this.connection)
        return result
      }
  }

  private data class ActionConnectionActionsBottomSheetToDeleteConnectionDialog(
    val connection: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_ConnectionActionsBottomSheet_to_DeleteConnectionDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("connection", this.connection)
        return result
      }
  }
}
