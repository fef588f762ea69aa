/*
 * Fills a details screen from the File in its navigation arguments: name, timestamp, owner, group,
 * the size for non-directories and the symbolic link target when there is one. readableSize turns
 * the byte count into a text in a unit taken from string resources.
 */
package de.obdatro.ftpclient.ui.files.properties

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.databinding.FragmentFilePropertiesBinding
import de.obdatro.ftpclient.foundation.di.commonModule
import java.text.DateFormat

/**
 * Shows the metadata of one remote file
 */
class FilePropertiesFragment : Fragment() {

    private val args: FilePropertiesFragmentArgs by navArgs()

    private var _binding: FragmentFilePropertiesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilePropertiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val file = args.file
        binding.filename.text = file.name
        // A directory hides its size row; the size text below is still set.
        binding.fileSizeLayout.isVisible = !file.isDirectory
        binding.fileSize.text = readableSize(file.size)
        // The date uses MEDIUM style and the time SHORT style of the formatter that commonModule
        // returns.
        binding.fileTimestamp.text = commonModule.getDateFormat(DateFormat.MEDIUM, DateFormat.SHORT).format(file.timestamp)
        binding.fileOwner.text = file.owner
        binding.fileGroup.text = file.group
        // The link row appears only for entries whose link is not null.
        binding.fileSymbolicLinkLayout.isVisible = file.link != null
        binding.fileSymbolicLink.text = file.link
    }

    /**
     * 1536 bytes give "1.5 KB"; the unit grows while the value reaches 1024, up to terabytes.
     */
    private fun readableSize(size: Long): String {
        val units = intArrayOf(R.string.kilobytes, R.string.megabytes, R.string.gigabytes, R.string.terabytes)
        var value = size.toDouble()
        var unit = -1
        // A size below 1024 keeps unit at -1 and uses the bytes string with the exact count, e.g.
        // 500. The loop stops at terabytes, so 2048 TB stays in terabytes.
        while (value >= 1024 && unit < units.lastIndex) {
            value /= 1024
            unit++
        }
        return if (unit < 0) getString(R.string.bytes, size) else getString(units[unit], value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Throws between onDestroyView and the next onCreateView, while _binding is null.
     */
    private val binding
        get() = _binding!!
}
