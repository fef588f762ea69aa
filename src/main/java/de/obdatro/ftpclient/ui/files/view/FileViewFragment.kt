/*
 * Displays the files of one directory in a ConstraintLayout Carousel. Each item gets its content
 * from FileContentCache or by downloading it from the store, and shows it as a bitmap or as text.
 * index and isEditing are shared state: showFile moves index, and updateControls derives the
 * visible views, arrows and menu from both. Editing copies the cached text into an editor, and
 * saving uploads it, updates the cache and refreshes the carousel. A failure navigates to
 * ErrorDialog, whose retry result refreshes the carousel.
 */
package de.obdatro.ftpclient.ui.files.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.view.MenuProvider
import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.ComponentFileViewCarouselItemBinding
import de.obdatro.ftpclient.databinding.FragmentFileViewBinding
import de.obdatro.ftpclient.foundation.extensions.navigateSafely
import de.obdatro.ftpclient.foundation.extensions.toMimeType
import de.obdatro.ftpclient.providers.File
import de.obdatro.ftpclient.ui.FragmentUtils
import de.obdatro.ftpclient.ui.files.error.ErrorDialog
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the content of the remote files of one directory, one at a time, as image or text. A text
 * can be edited and saved back to the server.
 */
class FileViewFragment : Fragment() {

    private val args: FileViewFragmentArgs by navArgs()

    private var _binding: FragmentFileViewBinding? = null

    /**
     * Position of the shown file in [FileViewFragmentArgs.files]
     */
    private var index = 0

    /**
     * True while the editor replaces the carousel; edit sets it, and only a successful save clears
     * it.
     */
    private var isEditing = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFileViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // args.files holds names, so the start position is where args.file appears in it.
        index = args.files.indexOf(args.file)
        // The menu is active only while resumed and is removed along with the view.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The carousel knows its MotionLayout only once it is attached.
        val carousel = binding.container.carousel
        carousel.doOnAttach {
            carousel.setAdapter(object : Carousel.Adapter {
                override fun count(): Int = args.files.size

                // The carousel passes the item view to fill and the position of the file it now
                // stands for; this index parameter is not the field.
                override fun populate(view: View, index: Int) {
                    loadContent(ComponentFileViewCarouselItemBinding.bind(view), args.files[index])
                }

                override fun onNewItem(index: Int) {
                    // A swipe landing on a new item moves the field to it.
                    showFile(index)
                }
            })
            carousel.jumpToIndex(index)
        }

        // updateControls hides the arrow at each end, so step stays inside the list.
        binding.previousFile.setOnClickListener { step(index - 1) }
        binding.nextFile.setOnClickListener { step(index + 1) }

        // Refreshing repopulates the items, and loads that failed were never cached, so they
        // download again.
        setFragmentResultListener(ErrorDialog.ACTION_NAME) { _, _ ->
            binding.container.carousel.refresh()
        }

        showFile(index)
    }

    private fun step(index: Int) {
        binding.container.carousel.jumpToIndex(index)
        // showFile is called directly so the title and buttons follow the jump.
        showFile(index)
    }

    private fun showFile(index: Int) {
        this.index = index
        (requireActivity() as AppCompatActivity).supportActionBar?.title = args.files[index]
        updateControls()
    }

    private fun updateControls() {
        binding.container.root.isVisible = !isEditing
        binding.fileContentLayout.isVisible = isEditing
        // With 3 files at index 2, only the previous arrow shows; while editing, both are hidden.
        binding.previousFile.isVisible = !isEditing && index > 0
        binding.nextFile.isVisible = !isEditing && index < args.files.lastIndex
        requireActivity().invalidateMenu()
    }

    private fun currentPath() = File.joinPaths(args.directory, args.files[index])

    private fun loadContent(item: ComponentFileViewCarouselItemBinding, name: String) {
        val path = File.joinPaths(args.directory, name)
        // Items are reused for other files; a finished load only shows if its item still holds
        // that file.
        item.root.tag = path
        item.itemLoading.isVisible = true
        item.imageView.isVisible = false
        item.textScroll.isVisible = false

        viewLifecycleOwner.lifecycleScope.launch {
            val content = try {
                // Only a successful download is cached; an exception thrown by downloadContent
                // skips put.
                FileContentCache.get(path) ?: downloadContent(path, name).also { FileContentCache.put(path, it) }
            } catch (e: BitmapLoader.LoadException) {
                // An undecodable image shows the bad_file text, and because that text is not
                // cached, the edit entry stays hidden for it.
                FileContent.Text(getString(R.string.bad_file))
            } catch (e: Exception) {
                Log.d("FileViewFragment", Log.getStackTraceString(e))
                // The dialog, with retry, is offered only when the failed item still holds this
                // path and it is the file being shown; failures of neighbouring or reused items
                // are only logged.
                if (item.root.tag == path && path == currentPath()) {
                    showErrorDialog(true)
                }
                return@launch
            }
            // The item was repopulated for another file in the meantime, so this result is
            // dropped.
            if (item.root.tag != path) return@launch

            item.itemLoading.isVisible = false
            when (content) {
                is FileContent.Image -> {
                    item.imageView.setImageBitmap(content.bitmap)
                    item.imageView.isVisible = true
                }
                is FileContent.Text -> {
                    item.textView.text = content.text
                    item.textScroll.isVisible = true
                }
            }
            // The edit entry depends on the cache, which may hold the text only from now on.
            requireActivity().invalidateMenu()
        }
    }

    private suspend fun downloadContent(path: String, name: String): FileContent {
        val store = FragmentUtils.getStore(this)
        // A lost connection makes the store ask for a new stream, so the last one holds the file.
        var out = ByteArrayOutputStream()
        // out is reassigned inside the factory, so toByteArray below reads the stream the store
        // asked for last.
        val downloaded = withContext(Dispatchers.IO) {
            store.downloadContent(path) { ByteArrayOutputStream().also { out = it } }
        }
        // A false result becomes an IOException, which loadContent turns into a retryable error
        // dialog.
        if (!downloaded) throw IOException("Download of $path failed")
        val bytes = out.toByteArray()

        // The type comes from the file name alone. A name mapping to an image type is decoded by
        // BitmapLoader with the screen width and height, and everything else is decoded as UTF-8
        // text.
        return if (name.toMimeType().startsWith("image/")) {
            val metrics = resources.displayMetrics
            FileContent.Image(BitmapLoader.decode(bytes, metrics.widthPixels, metrics.heightPixels))
        } else {
            FileContent.Text(String(bytes))
        }
    }

    private fun edit() {
        // The menu offers edit only when the cache holds text for the current path, which keeps
        // this cast from failing.
        val content = FileContentCache.get(currentPath()) as FileContent.Text
        binding.fileContent.setText(content.text)
        isEditing = true
        updateControls()
    }

    private fun save() {
        // Path and text are read before the coroutine starts, so they belong to the file being
        // edited.
        val path = currentPath()
        val text = binding.fileContent.text.toString()
        val store = FragmentUtils.getStore(this)

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val uploaded = withContext(Dispatchers.IO) {
                    // The lambda builds a new stream from the text each time the store calls it.
                    store.uploadContent(path) { text.byteInputStream() }
                }
                if (!uploaded) throw IOException("Upload of $path failed")
                // The cache gets the saved text, so the refreshed carousel shows it without
                // downloading again.
                FileContentCache.put(path, FileContent.Text(text))
                isEditing = false
                binding.container.carousel.refresh()
                updateControls()
            } catch (e: Exception) {
                Log.d("FileViewFragment", Log.getStackTraceString(e))
                // A failed save keeps the editor open with the typed text, and the dialog offers
                // no retry.
                showErrorDialog(false)
            }
        }
    }

    private fun showErrorDialog(isRetryable: Boolean) {
        findNavController().navigateSafely(
            FileViewFragmentDirections.actionFilesFragmentToErrorDialog(isRetryable)
        )
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.view_menu, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            // Only a loaded text can be edited.
            menu.findItem(R.id.edit_menu)?.isVisible = !isEditing && FileContentCache.get(currentPath()) is FileContent.Text
            menu.findItem(R.id.save_menu)?.isVisible = isEditing
        }

        // Other items return false so that other menu providers can handle them.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            R.id.edit_menu -> {
                edit()
                true
            }
            R.id.save_menu -> {
                save()
                true
            }
            else -> false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; binding throws from here until the next onCreateView.
        _binding = null
    }

    private val binding
        get() = _binding!!
}
