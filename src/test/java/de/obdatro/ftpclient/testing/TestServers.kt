package de.obdatro.ftpclient.testing

import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.providers.Provider
import java.io.Closeable
import java.io.File
import java.math.BigInteger
import java.net.ServerSocket
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PublicKey
import java.util.Date
import org.apache.ftpserver.DataConnectionConfigurationFactory
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.filesystem.nativefs.NativeFileSystemFactory
import org.apache.ftpserver.ftplet.DefaultFtplet
import org.apache.ftpserver.ftplet.FileSystemFactory
import org.apache.ftpserver.ftplet.FtpRequest
import org.apache.ftpserver.ftplet.FtpSession
import org.apache.ftpserver.ftplet.FtpletResult
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.ssl.SslConfigurationFactory
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.apache.ftpserver.usermanager.impl.WritePermission
import org.apache.sshd.common.config.keys.KeyUtils
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.auth.pubkey.PublickeyAuthenticator
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

/*
 * Real test servers on 127.0.0.1 with a free port: Apache FtpServer (FTP, FTPS) and Apache MINA
 * SSHD (SFTP). Both serve [root] to the user USER with password PASSWORD.
 */

const val USER = "user"
const val PASSWORD = "secret"

enum class Tls { NONE, EXPLICIT, IMPLICIT }

fun tempDir(prefix: String = "server"): File = Files.createTempDirectory(prefix).toFile()

/**
 * Connection in the positional form of data.Connection; id 0 lets the database assign one.
 */
fun testConnection(
    type: Provider,
    port: Int,
    id: Int = 0,
    password: String = PASSWORD,
    implicit: Boolean = false,
    privateKey: Boolean = false,
    askPassword: Boolean = false,
    startDirectory: String = "/",
) = Connection(
    "Test $type", "127.0.0.1", port, USER, privateKey, password, type, implicit,
    true, true, type == Provider.FTPS, startDirectory, false, askPassword, id,
)

/** [home] is the login directory within [root]. */
class FtpTestServer(val root: File = tempDir("ftp"), val tls: Tls = Tls.NONE, home: String = "/") : Closeable {
    val port: Int = ServerSocket(0).use { it.localPort }

    private val config = tempDir("ftpconf")

    @Volatile
    private var dropCommand: String? = null

    private val server = FtpServerFactory().run {
        val ssl = if (tls == Tls.NONE) null else SslConfigurationFactory().apply {
            keystoreFile = selfSignedKeyStore(File(config, "ftps.p12"))
            keystorePassword = PASSWORD
        }.createSslConfiguration()
        addListener("default", ListenerFactory().apply {
            serverAddress = "127.0.0.1"
            port = this@FtpTestServer.port
            sslConfiguration = ssl
            isImplicitSsl = tls == Tls.IMPLICIT
            dataConnectionConfiguration = DataConnectionConfigurationFactory().apply {
                passiveAddress = "127.0.0.1"
                sslConfiguration = ssl
                isImplicitSsl = tls == Tls.IMPLICIT
            }.createDataConnectionConfiguration()
        }.createListener())
        userManager = PropertiesUserManagerFactory().apply {
            file = File(config, "users.properties").apply { createNewFile() }
            passwordEncryptor = ClearTextPasswordEncryptor()
        }.createUserManager().apply {
            save(BaseUser().apply {
                name = USER
                password = PASSWORD
                homeDirectory = root.absolutePath
                authorities = listOf(WritePermission())
            })
        }
        fileSystem = FileSystemFactory { NativeFileSystemFactory().createFileSystemView(it).apply { changeWorkingDirectory(home) } }
        ftplets = mutableMapOf("drop" to object : DefaultFtplet() {
            override fun beforeCommand(session: FtpSession, request: FtpRequest): FtpletResult =
                if (request.command.equals(dropCommand, ignoreCase = true)) {
                    dropCommand = null
                    FtpletResult.DISCONNECT
                } else {
                    FtpletResult.DEFAULT
                }
        })
        createServer()
    }.apply { start() }

    /** The server closes the control connection when it next receives [command], e.g. "LIST". */
    fun disconnectOnNext(command: String) {
        dropCommand = command
    }

    fun connection(id: Int = 0, password: String = PASSWORD) = testConnection(
        if (tls == Tls.NONE) Provider.FTP else Provider.FTPS, port, id, password, tls == Tls.IMPLICIT,
    )

    override fun close() = server.stop()
}

class SftpTestServer(val root: File = tempDir("sftp"), authorizedKey: PublicKey? = null) : Closeable {
    private val sshd = SshServer.setUpDefaultServer().apply {
        host = "127.0.0.1"
        port = 0
        keyPairProvider = SimpleGeneratorHostKeyProvider()
        passwordAuthenticator = PasswordAuthenticator { user, password, _ -> user == USER && password == PASSWORD }
        publickeyAuthenticator = PublickeyAuthenticator { user, key, _ ->
            user == USER && authorizedKey != null && KeyUtils.compareKeys(key, authorizedKey)
        }
        subsystemFactories = listOf(SftpSubsystemFactory())
        fileSystemFactory = VirtualFileSystemFactory(root.toPath())
        start()
    }

    val port: Int get() = sshd.port

    val openSessions: Int get() = sshd.activeSessions.size

    fun connection(id: Int = 0, password: String = PASSWORD, privateKey: Boolean = false) =
        testConnection(Provider.SFTP, port, id, password, privateKey = privateKey)

    override fun close() = sshd.stop(true)
}

private fun selfSignedKeyStore(file: File): File {
    val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val name = X500Name("CN=127.0.0.1")
    val now = System.currentTimeMillis()
    val holder = JcaX509v3CertificateBuilder(
        name, BigInteger.valueOf(now), Date(now - 86_400_000L), Date(now + 86_400_000L * 365), name, keyPair.public,
    ).build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
    val certificate = JcaX509CertificateConverter().getCertificate(holder)
    KeyStore.getInstance("PKCS12").apply {
        load(null, null)
        setKeyEntry("ftp", keyPair.private, PASSWORD.toCharArray(), arrayOf(certificate))
        file.outputStream().use { store(it, PASSWORD.toCharArray()) }
    }
    return file
}
