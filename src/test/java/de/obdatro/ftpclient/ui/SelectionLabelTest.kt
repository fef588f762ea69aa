/*
 * Checks the connections and bookmarks resolvers against the same selection cases. Each lambda
 * turns plain ids into that screen's items. It calls its resolver with the selected and
 * pending-deletion id sets and reduces the result to the selection label plus the ids of the
 * containers shown. The loop then runs four identical assertions on both resolvers.
 */
package de.obdatro.ftpclient.ui

import de.obdatro.ftpclient.R
import de.obdatro.ftpclient.data.Bookmark
import de.obdatro.ftpclient.data.Connection
import de.obdatro.ftpclient.providers.Provider
import de.obdatro.ftpclient.ui.bookmarks.di.bookmarksModule
import de.obdatro.ftpclient.ui.connections.di.connectionsModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelectionLabelTest {

    private val application = RuntimeEnvironment.getApplication()
    private val selectAll = application.getString(R.string.selection_select_all)
    private val deselectAll = application.getString(R.string.selection_deselect_all)

    /** Both resolvers: deselect-all only when every id not pending deletion is selected, and never for an empty list. */
    @Test
    fun selectAllLabelFollowsTheVisibleSelection() {
        val connectionsResolver = connectionsModule.getResolver(application)
        val bookmarksResolver = bookmarksModule.getResolver(application)
        val ids = listOf(3, 1, 2)
        val resolvers = listOf<(List<Int>, Set<Int>, Set<Int>) -> Pair<String, List<Int>>>(
            { list, selected, pending ->
                val connections = list.map { Connection("c$it", "127.0.0.1", 21, "u", false, "p", Provider.FTP, false, true, true, false, "/", false, false, it) }
                connectionsResolver.resolvePresentationModel(connections, selected, pending, true)
                    .let { it.selectionLabel to it.containers.map { container -> container.id } }
            },
            { list, selected, pending ->
                bookmarksResolver.resolvePresentationModels(list.map { Bookmark("b$it", "/", 1, it) }, selected, pending, true)
                    .let { it.selectionLabel to it.containers.map { container -> container.id } }
            },
        )
        for (resolve in resolvers) {
            assertEquals(selectAll to emptyList<Int>(), resolve(emptyList(), emptySet(), emptySet()))
            // The input order is 3, 1, 2 but the expected ids are ascending, so these cases also
            // fix the containers' order; with 3 unselected, the label stays on select-all.
            assertEquals(selectAll to listOf(1, 2, 3), resolve(ids, setOf(1, 2), emptySet()))
            // Id 3 is pending deletion, so it drops out of the containers and {1, 2} then covers
            // every visible row, which flips the label.
            assertEquals(deselectAll to listOf(1, 2), resolve(ids, setOf(1, 2), setOf(3)))
            assertEquals(deselectAll to listOf(1, 2, 3), resolve(ids, setOf(1, 2, 3), emptySet()))
        }
    }
}
