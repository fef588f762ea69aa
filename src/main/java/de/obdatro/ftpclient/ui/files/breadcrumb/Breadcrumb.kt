/*
 * One breadcrumb step: its path, label, and root and current flags.
 */
package de.obdatro.ftpclient.ui.files.breadcrumb

data class Breadcrumb(
    val path: String,
    val label: String,
    val isRoot: Boolean,
    val isCurrent: Boolean
)
