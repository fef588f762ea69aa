package de.obdatro.ftpclient.foundation.extensions

import java.io.EOFException
import java.net.SocketException
import net.schmizz.sshj.connection.ConnectionException
import net.schmizz.sshj.transport.TransportException
import org.apache.commons.net.ftp.FTPConnectionClosedException

/**
 * Bounds the walk through causes so a cyclic or very deep chain cannot loop forever. The receiver
 * itself counts as the first of five.
 */
private const val MAX_CAUSE_DEPTH = 5

/**
 * Whether the receiver throwable represents a lost connection, anywhere in its cause chain.
 *
 * Connection loss can surface as any number of transport-specific exceptions (socket errors,
 * FTP/SFTP protocol closures, an unexpected stream end ...), so this classifies by *root cause*
 * rather than by the top-level exception type.
 */
fun Throwable.isConnectionLost(): Boolean = generateSequence(this) { it.cause }
    .take(MAX_CAUSE_DEPTH)
    .any {
        // Any one match anywhere in the chain classifies the whole throwable as a lost connection.
        it is SocketException ||
            it is EOFException ||
            it is FTPConnectionClosedException ||
            it is TransportException ||
            it is ConnectionException
    }
