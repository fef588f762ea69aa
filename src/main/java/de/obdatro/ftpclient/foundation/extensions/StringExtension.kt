package de.obdatro.ftpclient.foundation.extensions

import android.webkit.MimeTypeMap
import kotlin.text.Charsets

private const val DEFAULT_MIME_TYPE = "application/octet-stream"
/**
 * These characters appear when UTF-8 lead bytes are read as ISO-8859-1, e.g. "ü" shows as "Ã¼".
 */
private val DEFAULT_MATCHERS = charArrayOf('Ã', 'Î', 'Ï', 'Ð', 'Ñ')

fun String.sanitizeLatin1AsUtf8(): String {
    if (this.isBlank()) {
        return this
    }

    val likelyBroken = DEFAULT_MATCHERS.any { matcher ->
        matcher in this
    }

    if (!likelyBroken) {
        return this
    }

    return runCatching {
        // ISO-8859-1 maps each char back to one byte: "Ã¼" becomes the bytes C3 BC, which decode
        // as UTF-8 to "ü".
        val decoded = String(toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        val introducesReplacementChar = decoded.contains('\uFFFD')
        val originalQuestionMarks = this.count { char -> char == '?' }
        val newQuestionMarks = decoded.count { char -> char == '?' }
        // Chars outside Latin-1 encode as '?', and malformed UTF-8 decodes as U+FFFD. Either
        // result means the text was not misread, so the original is kept.
        val introducesQuestionMarks = newQuestionMarks > originalQuestionMarks

        if (introducesReplacementChar || introducesQuestionMarks) {
            this
        } else {
            decoded
        }
    }.getOrDefault(this)
}

/**
 * Get the [MimeType](https://de.wikipedia.org/wiki/Multipurpose_Internet_Mail_Extensions) of the file with this filename.
 *
 * E.g. `"image.jpg"` return `"image/jpeg"`
 */
fun String.toMimeType(): String {
    // A name without a dot gives an empty extension.
    val extension = substringAfterLast('.', "").lowercase()

    // note: in case of platform issues we could implement a custom map here to remove the Android dependency
    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

    return mime ?: DEFAULT_MIME_TYPE // default value because unknown
}

/**
 * Null, blank and the fallback type all count as unknown.
 */
fun String?.isDefaultMimeType(): Boolean = isNullOrBlank() || this == DEFAULT_MIME_TYPE
