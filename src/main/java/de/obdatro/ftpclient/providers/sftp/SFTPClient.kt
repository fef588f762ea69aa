package de.obdatro.ftpclient.providers.sftp

import de.obdatro.ftpclient.providers.Client
import de.obdatro.ftpclient.providers.File
import java.io.File as JavaFile
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.sftp.FileMode
import net.schmizz.sshj.sftp.OpenMode
import net.schmizz.sshj.sftp.SFTPClient as NetSFTPClient

/**
 * SFTP through sshj. Host keys are checked by [keyVerifier]. The TLS and FTP flags do not apply.
 */
class SFTPClient(private val keyVerifier: KeyVerifier) : Client {
    override var implicit = false
    override var utf8 = false
    override var passive = false
    override var privateData = false

    private val ssh = SSHClient()
    private lateinit var sftp: NetSFTPClient

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    override suspend fun connect(server: String, port: Int) = io {
        ssh.addHostKeyVerifier(keyVerifier)
        ssh.connect(server, port)
    }

    override suspend fun login(username: String, password: String) = io {
        ssh.authPassword(username, password)
        sftp = ssh.newSFTPClient()
    }

    override suspend fun login(username: String, keyFile: JavaFile, password: String) = io {
        ssh.authPublickey(username, ssh.loadKeys(keyFile.path, password))
        sftp = ssh.newSFTPClient()
    }

    override suspend fun list() = list(".")

    override suspend fun list(path: String) = io {
        sftp.ls(path).filter { it.name != "." && it.name != ".." }.map {
            val type = it.attributes.type
            File(
                name = it.name,
                isFile = type == FileMode.Type.REGULAR,
                isDirectory = type == FileMode.Type.DIRECTORY,
                size = it.attributes.size,
                timestamp = it.attributes.mtime * 1000,
                owner = it.attributes.uid.toString(),
                group = it.attributes.gid.toString(),
                link = if (type == FileMode.Type.SYMLINK) sftp.readlink(it.path) else null,
            )
        }
    }

    override suspend fun download(name: String, out: OutputStream) = io {
        sftp.open(name).use { file -> file.RemoteFileInputStream().use { it.copyTo(out) } }
        true
    }

    override suspend fun upload(name: String, input: InputStream) = io {
        sftp.open(name, EnumSet.of(OpenMode.WRITE, OpenMode.CREAT, OpenMode.TRUNC)).use { file ->
            file.RemoteFileOutputStream().use { input.copyTo(it) }
        }
        true
    }

    override suspend fun mkdir(path: String) = io {
        sftp.mkdir(path)
        true
    }

    override suspend fun rename(old: String, new: String) = io {
        sftp.rename(old, new)
        true
    }

    override suspend fun rm(path: String) = io { sftp.rm(path) }

    override suspend fun rmDir(path: String) = io { sftp.rmdir(path) }

    override suspend fun ping() = ssh.isConnected && ssh.isAuthenticated

    override suspend fun exit() = io {
        sftp.close()
        ssh.disconnect()
    }

    override suspend fun abort() = io {
        try {
            ssh.close()
        } catch (e: IOException) {
            // the session is given up anyway
        }
    }
}
