/*
 * Test helpers that wait for a condition by advancing Robolectric's main-looper clock and sleeping
 * briefly between rounds.
 */
package de.obdatro.ftpclient.testing

import android.os.Looper
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper over the next 20 ms of its clock. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/** Runs the main looper until [condition] holds; fails after 500 rounds. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        idle()
        if (condition()) return
        // The real sleep gives server and IO threads time to run between rounds.
        Thread.sleep(10)
    }
    fail("Timed out")
}
