/*
 * Supplies the localized labels for selecting and deselecting all items, read from the given
 * context's string resources.
 */
package de.obdatro.ftpclient.ui

import android.content.Context
import de.obdatro.ftpclient.R

class SelectTextProvider(
    private val context: Context,
) {

    fun getSelectAllLabel(): String = context.getString(R.string.selection_select_all)

    fun getDeselectAllLabel(): String = context.getString(R.string.selection_deselect_all)
}
