/*
 * Shows one remote directory of a connection, with breadcrumbs, and runs listing, upload, folder
 * creation, delete, rename, sorting and bookmarking from it. A view model built from the
 * navigation arguments publishes the connection, password, directory and breadcrumbs. Each state
 * is copied into the public fields that loadFiles, the actions sheet and the helpers read, and
 * then either the password dialog opens or the list reloads. Dialogs answer through fragment
 * results, and their work runs on the IO dispatcher before the list is reloaded. Menu choices are
 * stored in FilesPreferences and apply from the next refresh on.
 */
package de.obdatro.ftpclient.ui.files

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.MenuProvider
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.databinding.FragmentFilesBinding
import de.obdatro.ftpclient.foundation.extensions.collectWithLifecycle
import de.obdatro.ftpclient.foundation.extensions.findNavControllerSafely
import de.obdatro.ftpclient.foundation.extensions.launchAndCatch
import de.obdatro.ftpclient.foundation.extensions.navigateSafely
import de.obdatro.ftpclient.providers.File
import de.obdatro.ftpclient.ui.FragmentUtils
import de.obdatro.ftpclient.ui.files.adapter.FilesListAdapter
import de.obdatro.ftpclient.ui.files.authenticate.AuthenticateDialog
import de.obdatro.ftpclient.ui.files.breadcrumb.BreadcrumbAdapter
import de.obdatro.ftpclient.ui.files.createdirectory.CreateDirectoryDialog
import de.obdatro.ftpclient.ui.files.delete.DeleteFileDialog
import de.obdatro.ftpclient.ui.files.di.filesModule
import de.obdatro.ftpclient.ui.files.directory.DirectoryRedirectDialog
import de.obdatro.ftpclient.ui.files.download.DownloadMultipleDialogNavArgs
import de.obdatro.ftpclient.ui.files.error.ErrorDialog
import de.obdatro.ftpclient.ui.files.presentation.FilesConnection
import de.obdatro.ftpclient.ui.files.presentation.FilesViewModel
import de.obdatro.ftpclient.ui.files.presentation.FilesViewState
import de.obdatro.ftpclient.ui.files.rename.RenameFileDialog
import de.obdatro.ftpclient.ui.files.view.FileContentCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream

/**
 * Lists a remote directory of a connection and runs the file operations on it.
 */
class FilesFragment : Fragment(), MenuProvider {

    private val args: FilesFragmentArgs by navArgs()

    /**
     * The view model gets the connection id, password, directory and application through creation
     * extras; a null password or directory goes in as an empty string.
     */
    private val viewModel: FilesViewModel by viewModels(
        extrasProducer = {
            MutableCreationExtras().apply {
                set(filesModule.connectionPasswordKey, args.connectionPassword ?: "")
                set(filesModule.connectionIdKey, args.connection)
                set(filesModule.directoryKey, args.directory ?: "")
                set(filesModule.applicationKey, requireActivity().application)
            }
        },
        factoryProducer = { filesModule.factory }
    )

    /**
     * Set only between onCreateView and onDestroyView; code that may run later reads this field,
     * not the getter that throws.
     */
    private var _binding: FragmentFilesBinding? = null

    /**
     * Enabled only away from the root directory, so Back then moves to the parent directory
     * instead of leaving the screen.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Set by the first loaded view state; reading it earlier throws, so uploads and loadFiles need
     * such a state first.
     */
    lateinit var connection: Connection

    val connectionId: Int
        get() = args.connection

    /**
     * Copied from each view state; an empty value means no password has been given yet.
     */
    var connectionPassword: String = ""

    /**
     * Copied from each view state; empty stands for the server's login directory in loadFiles.
     */
    var directory: String = ""

    /**
     * No code in this class assigns it; the menu, multi-download and the actions sheet read the
     * regular file names from it.
     */
    var files: List<File> = emptyList()

    /**
     * A click opens a directory or shows the actions for a file; a long click always shows the
     * actions.
     */
    val filesListAdapter = FilesListAdapter(::onFileClick, ::openActions)

    /**
     * A breadcrumb tap changes to that crumb's path through the view model.
     */
    private val breadcrumbAdapter = BreadcrumbAdapter { viewModel.onDirectoryChangeAction(it.path) }

    /**
     * Assigned in onCreateMenu; reading it before the menu is built throws.
     */
    lateinit var downloadMultipleMenuItem: MenuItem

    /**
     * Lazy because it needs a context, which exists only once the fragment is attached.
     */
    internal val preferences by lazy {
        FilesPreferences(requireContext().getSharedPreferences(FilesPreferences.NAME, Context.MODE_PRIVATE))
    }

    /**
     * Registered as a property, because result launchers must be registered before the fragment
     * starts; a cancelled picker gives null, and then nothing is uploaded.
     */
    private val openDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { upload(listOf(it)) }
    }

    /**
     * Kept in the saved state, so shared content is uploaded once and not again after the fragment
     * is recreated.
     */
    private var isSharedContentUploaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Previews kept from another connection would show its files under the same paths.
        FileContentCache.clear()
        // False on the first creation, when there is no saved state.
        isSharedContentUploaded = savedInstanceState?.getBoolean(SHARED_CONTENT_UPLOADED_KEY) ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SHARED_CONTENT_UPLOADED_KEY, isSharedContentUploaded)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerviewFiles.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerviewFiles.adapter = filesListAdapter
        binding.recyclerviewBreadcrumbs.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerviewBreadcrumbs.adapter = breadcrumbAdapter

        binding.swipeRefresh.setOnRefreshListener { refreshLayout() }
        binding.fabAddDir.setOnClickListener {
            findNavController().navigateSafely(FilesFragmentDirections.actionFilesFragmentToCreateDirectoryDialog())
        }
        // The picker accepts any MIME type.
        binding.fabAddFile.setOnClickListener { openDocument.launch(arrayOf("*/*")) }

        // The menu exists only while the view is resumed and is removed together with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Starts disabled; each view state enables it when the directory is not the root.
        backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() = viewModel.onParentDirectoryAction()
        }.also { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it) }

        // Each call replaces the earlier listener for the same key, so registering again on view
        // recreation does not pile up listeners.
        setupResultListeners()
        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) { onViewStateReceive(it) }
    }

    private fun setupResultListeners() {
        // A missing password in the result is passed on as an empty string.
        setFragmentResultListener(AuthenticateDialog.ACTION_NAME) { _, bundle ->
            viewModel.onPasswordReceiveAction(bundle.getString(AuthenticateDialog.PASSWORD_ARGUMENT_NAME).orEmpty())
        }
        setFragmentResultListener(DirectoryRedirectDialog.ACTION_NAME) { _, bundle ->
            viewModel.onDirectoryChangeAction(bundle.getString(DirectoryRedirectDialog.DESTINATION_ARGUMENT_NAME).orEmpty())
        }
        setFragmentResultListener(CreateDirectoryDialog.ACTION_NAME) { _, bundle ->
            launchInBackground {
                createDirectoryAndRefresh(this, bundle.getString(CreateDirectoryDialog.DIRECTORY_NAME_ARGUMENT_NAME))
            }
        }
        setFragmentResultListener(DeleteFileDialog.ACTION_NAME) { _, bundle ->
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(DeleteFileDialog.FILE_ARGUMENT_NAME, File::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(DeleteFileDialog.FILE_ARGUMENT_NAME) as? File
            }
            launchInBackground { deleteAndRefresh(this, file) }
        }
        setFragmentResultListener(RenameFileDialog.ACTION_NAME) { _, bundle ->
            launchInBackground {
                renameAndRefresh(
                    this,
                    bundle.getString(RenameFileDialog.OLD_NAME_ARGUMENT_NAME),
                    bundle.getString(RenameFileDialog.NEW_NAME_ARGUMENT_NAME)
                )
            }
        }
        // Any result of the error dialog reconnects the store and lists the directory again.
        setFragmentResultListener(ErrorDialog.ACTION_NAME) { _, _ ->
            launchInBackground {
                FragmentUtils.getStore(this).reconnect()
                refreshLayout()
            }
        }
    }

    private fun onViewStateReceive(viewState: FilesViewState) {
        // States that come before the connection is loaded are ignored.
        val connection = (viewState.connection as? FilesConnection.Loaded)?.connection ?: return
        this.connection = connection
        connectionPassword = viewState.connectionPassword
        directory = viewState.directory
        backCallback?.isEnabled = !viewState.isRootDirectory
        breadcrumbAdapter.submitList(viewState.breadcrumbs)

        // A connection that asks for a password and has none opens the password dialog, whose
        // result goes to onPasswordReceiveAction; the list is not loaded meanwhile.
        if (connection.askPassword && connectionPassword.isEmpty()) {
            findNavController().navigateSafely(FilesFragmentDirections.actionFilesFragmentToAuthenticateDialog())
        } else {
            // Every loaded state reloads the list; uploadSharedContent acts only the first time.
            refreshLayout()
            uploadSharedContent()
        }
    }

    /**
     * Uploads what another app shared through the upload screen, once.
     */
    private fun uploadSharedContent() {
        // A list of shared URIs takes precedence over a single URI string, which is parsed here.
        val uris = args.uris?.toList() ?: listOfNotNull(args.uri?.let(Uri::parse))
        // Nothing is uploaded once it has been done, or when there is neither a URI nor text.
        if (isSharedContentUploaded || (uris.isEmpty() && args.text == null)) return
        // Set before the upload starts, so a state that arrives during the upload does not start
        // it a second time.
        isSharedContentUploaded = true
        upload(uris, args.text)
    }

    private fun onFileClick(file: File) {
        if (file.isDirectory) {
            viewModel.onDirectoryChangeAction(getAbsoluteFilePath(file.name))
        } else {
            openActions(file)
        }
    }

    /**
     * Opens the actions sheet, for a directory too (by a long click).
     */
    private fun openActions(file: File) {
        // The names of the regular files in the list go along, and the sheet passes them on to the
        // preview.
        findNavController().navigateSafely(
            FilesFragmentDirections.actionFilesFragmentToFileActionsBottomSheet(
                file,
                directory,
                connectionId,
                files.filter { it.isFile }.map { it.name }.toTypedArray()
            )
        )
    }

    /**
     * Uploads the documents at [uris] under their display names and [text] as a text file into the
     * current directory.
     */
    private fun upload(uris: List<Uri>, text: String? = null) {
        // Without a view nothing is uploaded.
        val binding = _binding ?: return
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            FilesUploadRefresh(binding)()
            val result = try {
                // Display names are resolved on IO. Each stream opener is a lambda, so a stream is
                // opened only when its upload runs. A URI with no name or stream throws, and the
                // catch turns that into a failure. Shared text becomes one extra entry, named
                // text-<milliseconds>.txt, that reads from the string.
                val contents: List<Pair<String, () -> InputStream>> = withContext(Dispatchers.IO) {
                    uris.map { uri ->
                        requireNotNull(DocumentFile.fromSingleUri(context, uri)?.name) to
                            { requireNotNull(context.contentResolver.openInputStream(uri)) }
                    }
                } + listOfNotNull(text?.let { content -> "text-${System.currentTimeMillis()}.txt" to { content.byteInputStream() } })
                // The view may be gone after the IO step, so it is checked again.
                _binding?.let {
                    // A single entry shows its name; any other count shows the multi-file message
                    // with that count.
                    val progress = contents.singleOrNull()?.let { (name, _) -> getString(R.string.uploading, name) }
                        ?: getString(R.string.uploading_multi, contents.size)
                    // Stays visible until the result snackbar below replaces it.
                    Snackbar.make(it.root, progress, Snackbar.LENGTH_INDEFINITE).show()
                }
                withContext(Dispatchers.IO) {
                    val store = FragmentUtils.getStore(this@FilesFragment)
                    // The store's client is set up for this connection and password before the
                    // uploads.
                    store.setupClient(connection, connectionPassword)
                    // all stops at the first upload that returns false, so later entries are not
                    // sent and the result is false.
                    contents.all { (name, open) -> store.uploadContent(getAbsoluteFilePath(name), open) }
                }
            } catch (e: Exception) {
                // Any exception, including a missing name or stream, counts as a failed upload.
                Log.d(TAG, Log.getStackTraceString(e))
                false
            }
            // Cached previews are dropped, because an upload may have replaced a file whose
            // content is cached.
            FileContentCache.clear()
            showSnackBar(result, R.string.upload_completed, R.string.upload_failed)
            refreshLayout()
        }
    }

    /**
     * Runs the block on the IO dispatcher; its errors are only logged and never reach the user
     * from here.
     */
    private fun launchInBackground(block: suspend () -> Unit) {
        lifecycleScope.launchAndCatch(
            context = Dispatchers.IO,
            onError = { Log.d(TAG, Log.getStackTraceString(it)) },
            block = { block() },
        )
    }

    /**
     * Runs each time the menu is built. The checks mirror the stored preferences, and
     * multi-download is hidden when the list has no regular file.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.files_menu, menu)
        downloadMultipleMenuItem = menu.findItem(R.id.download_multiple)
        downloadMultipleMenuItem.isVisible = files.any { it.isFile }
        // Reverse lookup in SORTINGS: the item whose value equals the stored sorting is checked,
        // and an unknown stored value checks none.
        SORTINGS.filterValues { it == preferences.sorting }.keys.forEach { menu.findItem(it).isChecked = true }
        // The flags are stored as strings; toBoolean is true only for "true", ignoring case.
        menu.findItem(R.id.sort_descending).isChecked = preferences.descending.toBoolean()
        menu.findItem(R.id.show_hidden).isChecked = preferences.showHidden.toBoolean()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.go_to -> findNavController().navigateSafely(
                FilesFragmentDirections.actionFilesFragmentToDirectoryRedirectDialog(directory)
            )
            // The four sort items act as one choice: the chosen value is stored, its item is
            // checked and the list is reloaded.
            R.id.sort_name, R.id.sort_server, R.id.sort_size, R.id.sort_timestamp -> {
                preferences.sorting = SORTINGS.getValue(menuItem.itemId)
                menuItem.isChecked = true
                refreshLayout()
            }
            R.id.sort_descending -> {
                // Toggles the check mark and stores the new state as "true" or "false".
                menuItem.isChecked = !menuItem.isChecked
                preferences.descending = menuItem.isChecked.toString()
                refreshLayout()
            }
            R.id.show_hidden -> {
                menuItem.isChecked = !menuItem.isChecked
                preferences.showHidden = menuItem.isChecked.toString()
                refreshLayout()
            }
            // Every regular file in the list is passed with its name and size.
            R.id.download_multiple -> findNavController().navigateSafely(
                FilesFragmentDirections.actionFilesFragmentToDownloadMultipleDialog(
                    DownloadMultipleDialogNavArgs(
                        files.filter { it.isFile }.map { DownloadMultipleDialogNavArgs.File(it.name, false, it.size) }
                    )
                )
            )
            R.id.bookmark -> {
                val navController = findNavController()
                // The connection and directory go into this screen's saved state, where the
                // bookmark screen reads them by the companion keys.
                navController.currentBackStackEntry?.savedStateHandle?.apply {
                    set(BOOKMARK_CONNECTION_KEY, connectionId)
                    set(BOOKMARK_DIRECTORY_KEY, directory)
                }
                navController.navigateSafely(FilesFragmentDirections.actionFilesFragmentToAddBookmarkFragment())
            }
            else -> return false
        }
        return true
    }

    /**
     * Resolves a name inside the current directory.
     */
    fun getAbsoluteFilePath(name: String): String = File.joinPaths(directory, name)

    /**
     * Shows [ok] or [fail] by [result]; callable from any thread.
     */
    fun showSnackBar(result: Boolean, @StringRes ok: Int, @StringRes fail: Int) {
        // lifecycleScope runs on the main thread, so this may be called from IO code; nothing is
        // shown once the view is gone.
        lifecycleScope.launch {
            val binding = _binding ?: return@launch
            Snackbar.make(binding.root, if (result) ok else fail, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Lists the current directory again; callable from any thread.
     */
    fun refreshLayout() {
        // Runs on the main thread through lifecycleScope and does nothing when there is no view.
        lifecycleScope.launch {
            val binding = _binding ?: return@launch
            refreshFilesList(binding, this@FilesFragment)
        }
    }

    fun showErrorDialog(e: Exception) {
        // Stops the pull-to-refresh spinner, which would otherwise keep spinning under the dialog.
        _binding?.swipeRefresh?.isRefreshing = false
        val directions = FilesFragmentDirections.actionFilesFragmentToErrorDialog(true)
        // Without a navigation controller no dialog is shown.
        val navController = findNavControllerSafely() ?: return
        // The action exists only from this screen, so a dialog still on top of it is waited for.
        val entry = navController.getBackStackEntry(R.id.FilesFragment)
        // The entry's own scope cancels the wait if this screen is removed from the back stack
        // before it resumes.
        entry.lifecycleScope.launch {
            entry.withResumed {
                // Navigates by id and bundle, so the error message can be added to the action's
                // arguments.
                navController.navigateSafely(
                    directions.actionId,
                    directions.arguments.apply { putString(ErrorDialog.MESSAGE_ARGUMENT_NAME, e.localizedMessage) }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters live as long as the fragment; detaching them lets the destroyed list views
        // go.
        binding.recyclerviewFiles.adapter = null
        binding.recyclerviewBreadcrumbs.adapter = null
        // Its registration ends with the view lifecycle, so only the reference has to be cleared.
        backCallback = null
        _binding = null
    }

    private val binding
        get() = _binding!!

    companion object {
        private const val TAG = "FilesFragment"
        private const val SHARED_CONTENT_UPLOADED_KEY = "sharedContentUploaded"

        /** Keys of the current connection and directory for [AddBookmarkFragment][de.obdatro.ftpclient.ui.bookmarks.add.AddBookmarkFragment] */
        const val BOOKMARK_CONNECTION_KEY = "connection"
        const val BOOKMARK_DIRECTORY_KEY = "directory"

        /**
         * Maps each sort menu item to its stored value; onCreateMenu uses it backwards to check
         * the stored choice.
         */
        private val SORTINGS = mapOf(
            R.id.sort_name to FilesPreferences.SORT_NAME,
            R.id.sort_server to FilesPreferences.SORT_SERVER,
            R.id.sort_size to FilesPreferences.SORT_SIZE,
            R.id.sort_timestamp to FilesPreferences.SORT_TIMESTAMP,
        )
    }
}
