package de.obdatro.ftpclient.providers.ftp

import de.obdatro.ftpclient.foundation.extensions.sanitizeLatin1AsUtf8
import de.obdatro.ftpclient.providers.Client
import de.obdatro.ftpclient.providers.File
import java.io.File as JavaFile
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPFile
import org.apache.commons.net.ftp.FTPReply
import org.apache.commons.net.ftp.FTPClient as NetFTPClient

/**
 * FTP through Apache commons-net. The commons-net client is made in [connect], after the flags
 * that it needs at construction are set.
 */
open class FTPClient : Client {
    override var implicit = false
    override var utf8 = false
    override var passive = false
        set(value) {
            field = value
            if (value) ftp.enterLocalPassiveMode() else ftp.enterLocalActiveMode()
        }
    override var privateData = false

    protected lateinit var ftp: NetFTPClient

    protected open fun createClient() = NetFTPClient()

    /**
     * Runs the session command [block] on the IO dispatcher.
     */
    private suspend fun <T> session(block: NetFTPClient.() -> T): T = withContext(Dispatchers.IO) { ftp.block() }

    /**
     * Runs the file command [block] on the IO dispatcher.
     */
    protected open suspend fun <T> io(block: NetFTPClient.() -> T): T = session(block)

    override suspend fun connect(server: String, port: Int) {
        ftp = createClient().apply {
            controlEncoding = if (utf8) "UTF-8" else "ISO-8859-1"
            // Dot files are listed too; loadFiles hides them unless they are shown.
            listHiddenFiles = true
        }
        session {
            connect(server, port)
            if (!FTPReply.isPositiveCompletion(replyCode)) fail()
        }
    }

    override suspend fun login(username: String, password: String) = session {
        if (!login(username, password)) fail()
        setFileType(FTP.BINARY_FILE_TYPE)
        if (utf8) sendCommand("OPTS UTF8 ON")
        Unit
    }

    /**
     * FTP has no key login; the password is used.
     */
    override suspend fun login(username: String, keyFile: JavaFile, password: String) = login(username, password)

    override suspend fun list() = io { toFiles(listFiles()) }

    override suspend fun list(path: String) = io { toFiles(listFiles(path)) }

    override suspend fun download(name: String, out: OutputStream) = io { retrieveFile(name, out) }

    override suspend fun upload(name: String, input: InputStream) = io { storeFile(name, input) }

    override suspend fun mkdir(path: String) = io { makeDirectory(path) }

    override suspend fun rename(old: String, new: String) = io { rename(old, new) }

    override suspend fun rm(path: String) = io { if (!deleteFile(path)) throw IOException(replyString) }

    override suspend fun rmDir(path: String) = io { if (!removeDirectory(path)) throw IOException(replyString) }

    override suspend fun ping() = session {
        try {
            sendNoOp()
        } catch (e: IOException) {
            false
        }
    }

    override suspend fun exit() = session {
        logout()
        disconnect()
    }

    override suspend fun abort() = session {
        try {
            disconnect()
        } catch (e: IOException) {
            // the session is given up anyway
        }
    }

    private fun NetFTPClient.fail(): Nothing {
        val reply = replyString
        disconnect()
        throw IOException(reply)
    }

    private fun NetFTPClient.toFiles(files: Array<FTPFile>): List<File> {
        if (!FTPReply.isPositiveCompletion(replyCode)) throw IOException(replyString)
        return files.filter { it.name != "." && it.name != ".." }.map {
            File(
                name = if (utf8) it.name else it.name.sanitizeLatin1AsUtf8(),
                isFile = it.isFile,
                isDirectory = it.isDirectory,
                size = it.size,
                timestamp = it.timestamp?.timeInMillis ?: 0L,
                owner = it.user.orEmpty(),
                group = it.group.orEmpty(),
                link = it.link,
            )
        }
    }
}
