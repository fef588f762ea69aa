/*
 * Edits a connection in a form whose options change with the chosen protocol type. Checking a type
 * or the private-key box calls showOptions, which hides the options that do not apply. Saving
 * reads only the options still visible, so hidden checkboxes never reach the stored connection. A
 * private key picked as a document is first copied into the store's cache and kept in keyFile,
 * then persisted under the connection's id after the insert or update succeeds. For an existing
 * connection, the id must be set through setConnectionId before saving, or the save inserts a new
 * one.
 */
package de.obdatro.ftpclient.ui.connections

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.databinding.FragmentMutateConnectionBinding
import de.obdatro.ftpclient.foundation.di.commonModule
import de.obdatro.ftpclient.foundation.di.dataModule
import de.obdatro.ftpclient.providers.Provider
import de.obdatro.ftpclient.ui.FragmentUtils
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.schmizz.sshj.SSHClient
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPSClient as NetFTPSClient

/**
 * Form of a connection. Without a connection id it inserts a new connection, with one it updates
 * that connection.
 */
open class MutateConnectionFragment : Fragment() {

    companion object {
        private const val TAG = "MutateConnectionFragment"
        /**
         * Valid ports; a parsed port outside this range, such as 0 or 70000, fails validation.
         */
        private val PORT_RANGE = 1..65535
    }

    /**
     * Protected so subclasses can reach the form. It is null outside the view's lifetime, so every
     * use checks it.
     */
    protected var binding: FragmentMutateConnectionBinding? = null

    /**
     * -1 while the form creates a new connection.
     */
    private var connectionId: Int = -1

    /**
     * The cached private key, persisted under the connection's id when the form is saved.
     */
    private var keyFile: File? = null

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * result API requires. A cancelled pick gives null and changes nothing.
     */
    private val keyFilePicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let(::cacheKeyFile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMutateConnectionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Every type change and key toggle re-evaluates the visible options, and the final call
        // sets them for the initial state.
        binding.typeGroup.addOnButtonCheckedListener { _, _, _ -> showOptions() }
        binding.privateKey.setOnCheckedChangeListener { _, _ -> showOptions() }
        // Offers documents of any MIME type.
        binding.selectKeyFile.setOnClickListener { keyFilePicker.launch(arrayOf("*/*")) }
        binding.mutateConnection.setOnClickListener { saveConnection() }
        showOptions()
    }

    /**
     * Left at -1, the save inserts; any other id makes it update that connection.
     */
    fun setConnectionId(id: Int) {
        connectionId = id
    }

    /**
     * Fills the form with the stored connection and caches its key file.
     */
    fun initializeConnection(id: Int) {
        val dataSource = dataModule.getConnectionDataSource(requireContext())
        val store = FragmentUtils.getStore(this)
        // Uses viewLifecycleOwner, which is only available while the fragment has a view, so this
        // must be called after the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            val connection = dataSource.get(id) ?: return@launch
            if (connection.privateKey) {
                // The stored key is copied into the cache on the IO dispatcher first, so saving
                // without picking a new file still persists it.
                keyFile = withContext(commonModule.coroutineDispatcherProvider.io) { store.cacheKeyFile(id) }
            }
            // Re-read after the suspension, since the view may have been destroyed in the
            // meantime.
            val binding = binding ?: return@launch
            binding.title.setText(connection.title)
            binding.server.setText(connection.server)
            binding.port.setText(connection.port.toString())
            binding.user.setText(connection.username)
            binding.password.setText(connection.password)
            // Exhaustive over the three Provider types, each mapped to its toggle button.
            binding.typeGroup.check(
                when (connection.type) {
                    Provider.FTP -> R.id.type_ftp
                    Provider.FTPS -> R.id.type_ftps
                    Provider.SFTP -> R.id.type_sftp
                }
            )
            binding.implicit.isChecked = connection.implicit
            binding.passive.isChecked = connection.passive
            binding.utf8.isChecked = connection.utf8
            binding.privateData.isChecked = connection.privateData
            binding.privateKey.isChecked = connection.privateKey
            binding.startDirectory.setText(connection.startDirectory)
            binding.safIntegration.isChecked = connection.safIntegration
            binding.askPassword.isChecked = connection.askPassword
            // Called last so the visibility matches the loaded type and key setting.
            showOptions()
        }
    }

    /**
     * With no checked button or no view, the type falls back to FTP.
     */
    private fun getType() = when (binding?.typeGroup?.checkedButtonId) {
        R.id.type_ftps -> Provider.FTPS
        R.id.type_sftp -> Provider.SFTP
        else -> Provider.FTP
    }

    /**
     * Shows only the options that apply to the chosen type.
     */
    private fun showOptions() {
        val binding = binding ?: return
        val type = getType()
        binding.implicit.isVisible = type == Provider.FTPS
        binding.privateData.isVisible = type == Provider.FTPS
        binding.passive.isVisible = type != Provider.SFTP
        binding.utf8.isVisible = type != Provider.SFTP
        binding.privateKeyLayout.isVisible = type == Provider.SFTP
        binding.privateKey.isVisible = type == Provider.SFTP
        // The key picker is enabled only while the private-key box is checked.
        binding.selectKeyFile.isEnabled = binding.privateKey.isChecked
    }

    private fun cacheKeyFile(uri: Uri) {
        val store = FragmentUtils.getStore(this)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                keyFile = withContext(commonModule.coroutineDispatcherProvider.io) { store.cacheKeyFile(uri) }
                // A successful pick clears an earlier key error. A failed pick sets the error and
                // keeps any previously cached file.
                binding?.selectKeyFile?.error = null
            } catch (e: Exception) {
                Log.d(TAG, Log.getStackTraceString(e))
                binding?.selectKeyFile?.error = getString(R.string.key_error)
            }
        }
    }

    /**
     * An option counts only while it is shown for the chosen type.
     */
    private fun CheckBox.isSet() = isVisible && isChecked

    private fun saveConnection() {
        val binding = binding ?: return
        val title = binding.title.text.toString()
        val server = binding.server.text.toString()
        // An empty port is the default port of the type.
        val defaultPort = if (getType() == Provider.SFTP) SSHClient.DEFAULT_PORT else if (binding.implicit.isSet()) NetFTPSClient.DEFAULT_FTPS_PORT else FTP.DEFAULT_PORT
        // A blank field under SFTP becomes the SSH default port. Input such as "abc" or "70000"
        // yields null and marks the port as invalid.
        val port = binding.port.text.toString().ifEmpty { "$defaultPort" }.toIntOrNull()?.takeIf { it in PORT_RANGE }
        // The layout is visible only for SFTP, so a box left checked under another type is
        // ignored.
        val privateKey = binding.privateKeyLayout.isVisible && binding.privateKey.isChecked
        // Captured now so the coroutine persists the same file that was validated here.
        val file = keyFile

        // All errors are set before returning, so every invalid field is marked at once.
        binding.titleLayout.error = if (title.isEmpty()) getString(R.string.title) else null
        binding.serverLayout.error = if (server.isEmpty()) getString(R.string.server) else null
        binding.portLayout.error = if (port == null) getString(R.string.port) else null
        binding.selectKeyFile.error = if (privateKey && file == null) getString(R.string.key_error) else null
        if (title.isEmpty() || server.isEmpty() || port == null || (privateKey && file == null)) {
            return
        }

        val connection = Connection(
            title,
            server,
            port,
            binding.user.text.toString(),
            privateKey,
            binding.password.text.toString(),
            getType(),
            binding.implicit.isSet(),
            binding.utf8.isSet(),
            binding.passive.isSet(),
            binding.privateData.isSet(),
            binding.startDirectory.text.toString(),
            binding.safIntegration.isChecked,
            binding.askPassword.isChecked,
            connectionId.coerceAtLeast(0)
        )
        val dataSource = dataModule.getConnectionDataSource(requireContext())
        val store = FragmentUtils.getStore(this)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The insert returns the new row id as a Long, which is narrowed to Int so the key
                // file is stored under it.
                val id = if (connectionId == -1) {
                    dataSource.insert(connection).toInt()
                } else {
                    dataSource.update(connection)
                    connectionId
                }
                // The key file is persisted only once the row exists, so it is stored under the
                // final id. A failure anywhere here is logged and the form stays open.
                if (privateKey && file != null) {
                    withContext(commonModule.coroutineDispatcherProvider.io) { store.persistKeyFile(file, id) }
                }
                findNavController().popBackStack()
            } catch (e: Exception) {
                Log.d(TAG, Log.getStackTraceString(e))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
