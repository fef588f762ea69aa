/*
 * Opens the shared connection form in edit mode. It reads the connection id from the fragment
 * arguments and, when one is found, titles the screen, loads that connection and records its id,
 * all before the base class's own view setup runs.
 */
package de.obdatro.ftpclient.ui.connections

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import de.obdatro.ftpclient.R

class EditConnectionFragment : MutateConnectionFragment() {
  companion object {
    private const val CONNECTION_ARGUMENT_NAME = "connection"
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The value is -1 only when the fragment has no arguments at all; a Bundle that lacks the key
    // returns 0 from getInt.
    val id = arguments?.getInt(CONNECTION_ARGUMENT_NAME) ?: -1
    if (id != -1) {
      (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(R.string.edit_connection)
      super.initializeConnection(id)
      super.setConnectionId(id)
    }
    binding?.mutateConnection?.contentDescription = getString(R.string.edit_connection)

    // The base setup is called last, after the id has been set above.
    super.onViewCreated(view, savedInstanceState)
  }
}
