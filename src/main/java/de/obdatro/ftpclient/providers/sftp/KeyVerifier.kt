package de.obdatro.ftpclient.providers.sftp

import android.content.Context
import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.providers.UserPrompt
import java.io.File
import java.security.PublicKey
import net.schmizz.sshj.common.KeyType
import net.schmizz.sshj.common.SecurityUtils
import net.schmizz.sshj.transport.verification.HostKeyVerifier
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts

/**
 * Verifies SSH host keys against the known hosts in [file]. An unknown key is shown to the person,
 * a changed one with a warning; an accepted key is stored. The file is read on every check, so
 * deleting it forgets all keys.
 */
class KeyVerifier(private val context: Context) : HostKeyVerifier {
    val file = File(context.filesDir, "known_hosts")

    override fun verify(hostname: String, port: Int, key: PublicKey) = knownHosts().verify(hostname, port, key)

    override fun findExistingAlgorithms(hostname: String, port: Int): List<String> =
        knownHosts().findExistingAlgorithms(hostname, port)

    private fun knownHosts() = object : OpenSSHKnownHosts(file) {
        override fun hostKeyUnverifiableAction(hostname: String, key: PublicKey) =
            askAndStore(this, hostname, key, R.string.host_key_unknown, R.string.host_key_unknown_msg)

        override fun hostKeyChangedAction(hostname: String, key: PublicKey) =
            askAndStore(this, hostname, key, R.string.host_key_changed, R.string.host_key_changed_msg)
    }

    private fun askAndStore(knownHosts: OpenSSHKnownHosts, hostname: String, key: PublicKey, title: Int, message: Int): Boolean {
        val accepted = UserPrompt.ask(
            context.getString(title),
            context.getString(message, hostname, SecurityUtils.getFingerprint(key)),
            context.getString(R.string.ok),
            context.getString(R.string.cancel),
        )
        if (accepted) {
            val type = KeyType.fromKey(key)
            knownHosts.entries().removeIf { it.appliesTo(type, hostname) }
            knownHosts.entries().add(OpenSSHKnownHosts.HostEntry(null, hostname, type, key))
            knownHosts.write()
        }
        return accepted
    }
}
