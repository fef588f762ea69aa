package de.obdatro.ftpclient.providers.ftps

import android.content.Context
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.providers.UserPrompt
import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertPathBuilderException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.X509Certificate
import java.text.DateFormat
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the system trusts plus the certificates stored in the app's files. For any other
 * certificate the person is asked; "always" stores it, "abort" refuses the connection.
 */
class MemorizingTrustManager(private val context: Context) : X509TrustManager {
    private val keyStoreFile = File(context.filesDir, "certificates.keystore")

    private val systemTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    /**
     * Aliases of the stored certificates.
     */
    val certificates: List<String>
        get() = loadKeyStore().aliases().toList()

    fun deleteCertificate(alias: String) {
        synchronized(this) {
            loadKeyStore().apply {
                deleteEntry(alias)
                save(this)
            }
        }
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        systemTrustManager.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            systemTrustManager.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            val certificate = chain.first()
            if (loadKeyStore().getCertificateAlias(certificate) != null) return
            if (!askPerson(certificate, e)) throw e
            synchronized(this) {
                loadKeyStore().apply {
                    setCertificateEntry(fingerprint(certificate), certificate)
                    save(this)
                }
            }
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = systemTrustManager.acceptedIssuers

    private fun askPerson(certificate: X509Certificate, e: CertificateException): Boolean {
        val expired = runCatching { certificate.checkValidity() }.exceptionOrNull() is CertificateExpiredException
        val untrusted = generateSequence<Throwable>(e) { it.cause }
            .any { it is CertPathBuilderException || it is CertPathValidatorException }
        val reason = when {
            expired -> R.string.mtm_cert_expired
            untrusted -> R.string.mtm_trust_anchor
            else -> R.string.mtm_unknown_err
        }
        val details = context.getString(
            R.string.mtm_cert_details_properties,
            certificate.subjectX500Principal.name,
            certificate.issuerX500Principal.name,
            DateFormat.getDateInstance().format(certificate.notAfter),
            fingerprint(certificate),
        )
        return UserPrompt.ask(
            context.getString(R.string.mtm_accept_cert),
            "${context.getString(reason)}\n\n${context.getString(R.string.mtm_cert_details)}\n$details",
            context.getString(R.string.mtm_decision_always),
            context.getString(R.string.mtm_decision_abort),
        )
    }

    private fun loadKeyStore(): KeyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
        if (keyStoreFile.exists()) {
            keyStoreFile.inputStream().use { load(it, PASSWORD) }
        } else {
            load(null, null)
        }
    }

    /**
     * Written beside the store and renamed over it, so that a reader never sees a half-written one.
     */
    private fun save(keyStore: KeyStore) {
        val written = File(keyStoreFile.path + ".new")
        written.outputStream().use { keyStore.store(it, PASSWORD) }
        written.renameTo(keyStoreFile)
    }

    private fun fingerprint(certificate: X509Certificate) = MessageDigest.getInstance("SHA-256")
        .digest(certificate.encoded)
        .joinToString(":") { "%02X".format(it) }

    private companion object {
        val PASSWORD = "MTM".toCharArray()
    }
}
