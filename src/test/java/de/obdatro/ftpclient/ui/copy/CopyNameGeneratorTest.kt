/*
 * Checks that the copy-name generator keeps a free title unchanged and otherwise adds a copy
 * suffix, numbered from 2 until no existing title matches.
 */
package de.obdatro.ftpclient.ui.copy

import de.obdatro.ftpclient.foundation.di.uiModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CopyNameGeneratorTest {

    @Test
    fun generateNumbersCopiesUntilTheTitleIsFree() {
        val generator = uiModule.getGenerator(RuntimeEnvironment.getApplication())
        assertEquals("Home", generator.generate("Home", listOf("Work")))
        assertEquals("Home (copy)", generator.generate("Home", listOf("Home")))
        assertEquals("Home (copy 2)", generator.generate("Home", listOf("Home", "Home (copy)")))
        // The taken titles may come in any order; copy and copy 2 are both used, so 3 comes next.
        assertEquals("Home (copy 3)", generator.generate("Home", listOf("Home (copy 2)", "Home", "Home (copy)")))
    }
}
