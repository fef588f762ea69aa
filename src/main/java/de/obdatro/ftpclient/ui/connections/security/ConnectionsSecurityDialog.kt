/*
 * Offers two security resets in a list dialog. The chosen position decides which stored data the
 * store deletes. Either way, the store's client is invalidated afterwards, all in one coroutine
 * whose errors are only logged.
 */
package de.obdatro.ftpclient.ui.connections.security

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.ui.FragmentUtils
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Deletes the remembered TLS certificates or the known SSH host keys, and closes the open client
 * so that the next connection asks again.
 */
class ConnectionsSecurityDialog : DialogFragment() {

    companion object {
        private const val TAG = "ConnectionsSecurityDialog"
        /**
         * Positions in R.array.security_options; the array's item order must match these values.
         */
        private const val DELETE_CERTIFICATES = 0
        private const val DELETE_SSH_KEY = 1
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The store is fetched while the dialog is being created, before any click.
        val store = FragmentUtils.getStore(this)
        // The activity's scope outlives this dialog, which closes on the click.
        val scope = requireActivity().lifecycleScope
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.security_menu)
            .setItems(R.array.security_options) { _, which ->
                scope.launchAndCatch(EmptyCoroutineContext, onError = { Log.d(TAG, Log.getStackTraceString(it)) }) {
                    // Any other position deletes nothing but still invalidates the client.
                    when (which) {
                        DELETE_CERTIFICATES -> store.deleteCertificates()
                        DELETE_SSH_KEY -> store.deleteSshKey()
                    }
                    store.invalidateClient()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
