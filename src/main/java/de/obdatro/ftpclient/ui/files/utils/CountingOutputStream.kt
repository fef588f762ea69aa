/*
 * Wraps an output stream so that each write is forwarded to the target and then reported to
 * onWrite with the bytes written so far.
 */
package de.obdatro.ftpclient.ui.files.utils

import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * Passes every byte on to [out] and reports the running total after each write.
 */
class CountingOutputStream(
    out: OutputStream?,
    private val onWrite: (written: Long) -> Unit,
) : OutputStream() {

    /**
     * A null target fails at construction with FileNotFoundException, before any write.
     */
    private val out = out ?: throw FileNotFoundException("No output stream")
    private var written = 0L

    override fun write(b: Int) {
        out.write(b)
        written++
        onWrite(written)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        out.write(b, off, len)
        // Counts len, not the array size; writes of 3 then 5 bytes report 3 then 8.
        written += len
        onWrite(written)
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }
}
