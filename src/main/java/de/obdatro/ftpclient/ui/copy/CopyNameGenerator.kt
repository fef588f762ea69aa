/*
 * Picks a title not in a given list by trying the desired title, then a "copy" variant, then
 * numbered variants, all worded by string resources in the device language, and compares them as
 * exact strings.
 */
package de.obdatro.ftpclient.ui.copy

import android.content.Context
import de.obdatro.ftpclient.R

class CopyNameGenerator(
    private val context: Context,
) {

    /**
     * Returns [desiredTitle] when it is free, else "title (copy)", then "title (copy 2)", "title (copy 3)"
     * and so on, the first that is not among [existingTitles].
     */
    fun generate(desiredTitle: String, existingTitles: List<String>): String {
        if (desiredTitle !in existingTitles) {
            return desiredTitle
        }
        val copyTitle = context.getString(R.string.file_name_copy_name, desiredTitle)
        if (copyTitle !in existingTitles) {
            return copyTitle
        }
        // The sequence is lazy, so names are formatted only until the first free one; with "a", "a
        // (copy)" and "a (copy 2)" taken, the numbers 2 and 3 are tried and "a (copy 3)" is
        // returned.
        return generateSequence(2) { it + 1 }
            .map { number -> context.getString(R.string.file_name_copy_name_numbered, desiredTitle, number) }
            .first { it !in existingTitles }
    }
}
