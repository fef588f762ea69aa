package de.obdatro.ftpclient.providers.ftps

import de.obdatro.ftpclient.providers.ftp.FTPClient
import org.apache.commons.net.ftp.FTPClient as NetFTPClient
import org.apache.commons.net.ftp.FTPSClient as NetFTPSClient

/**
 * FTP over TLS, explicit (AUTH TLS) or [implicit]. Server certificates are checked by
 * [memorizingTrustManager]. With [privateData] the data connections are protected (PROT P) from
 * the first transfer on.
 */
class FTPSClient(private val memorizingTrustManager: MemorizingTrustManager) : FTPClient() {
    private var dataProtected = false

    override fun createClient(): NetFTPClient = NetFTPSClient(implicit).apply {
        trustManager = memorizingTrustManager
    }

    override suspend fun <T> io(block: NetFTPClient.() -> T): T = super.io {
        if (privateData && !dataProtected) {
            (this as NetFTPSClient).execPBSZ(0)
            execPROT("P")
            dataProtected = true
        }
        block()
    }
}
