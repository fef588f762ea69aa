/*
 * Turns stored connections plus selection state into the list view state. Connections pending
 * deletion are dropped, and the rest become containers sorted by id. The list overload delegates
 * each item to the single-connection overload, then picks the select-all label by comparing the
 * selection with the remaining ids.
 */
package de.obdatro.ftpclient.ui.connections.presentation

import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.ui.SelectTextProvider

import java.util.Locale

class ConnectionContainerDataToPresentationResolver(
    private val provider: SelectTextProvider,
    private val locale: Locale = Locale.ROOT
) {

    /**
     * selectedCount is the raw size of selectedIds, so it also counts ids that are pending
     * deletion or absent from connections.
     */
    fun resolvePresentationModel(
        connections: List<Connection>,
        selectedIds: Set<Int>,
        pendingDeletableIds: Set<Int>,
        isSelectionMode: Boolean
    ) = connections
        .mapNotNull {
            if (it.id !in pendingDeletableIds) {
                resolvePresentationModel(it, selectedIds, isSelectionMode)
            } else null
        }
        .sortedBy { it.id }
        .run {
            ConnectionsViewState(
                this,
                isSelectionMode,
                selectedIds.size,
                if (selectedIds == connections.map { it.id }
                        .filterNot { it in pendingDeletableIds }
                        .toSet() && connections.isNotEmpty()
                ) {
                    provider.getDeselectAllLabel()
                } else {
                    provider.getSelectAllLabel()
                }
            )
        }

    fun resolvePresentationModel(
        connection: Connection,
        selectedIds: Set<Int>,
        isSelectionMode: Boolean
    ) = ConnectionContainer(
        connection.id,
        connection.title,
        connection.toDisplayUrl(),
        connection.id in selectedIds,
        isSelectionMode
    )

    private fun Connection.toDisplayUrl() =
        "${type.name.lowercase(locale)}://$server:$port"
}
