/*
 * Checks two pieces of ride state. First, that each ride phase stores, through DriverPrefs, the
 * status string the screens read. Second, how RideActionQueue keeps, clears and replays pending
 * actions per ride. The first two tests only touch local storage. The replay tests call online()
 * and wait on the wall clock, then idle the main looper, so any callback that flush posts there
 * has run before the assertions.
 */
package com.privelio.driver.core

import com.privelio.driver.testing.online
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.state.RideActionQueue
import com.privelio.driver.core.state.RideStateManager
import com.privelio.driver.core.state.RideStateManager.Phase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class RideStateTest {
    /**
     * The application context from the Robolectric runner; the queue and the prefs both store
     * through it.
     */
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test
    fun phasesStoreTheBackendStatusTheScreensRead() {
        // forceSet writes the phase's backend key as the stored ride state. DRIVING_TO_PICKUP is
        // read back as "ACCEPTED", OTP_WAITING as "ARRIVED".
        RideStateManager.forceSet(ctx, Phase.DRIVING_TO_PICKUP)
        assertEquals("ACCEPTED", DriverPrefs.getRideState(ctx))
        RideStateManager.forceSet(ctx, Phase.OTP_WAITING)
        assertEquals("ARRIVED", DriverPrefs.getRideState(ctx))
        // applyBackendStatus maps a server status onto a phase. "STARTED" lands on
        // TRIP_IN_PROGRESS, so the expected value comes from that phase's backendKey rather than a
        // literal.
        RideStateManager.applyBackendStatus(ctx, "STARTED")
        assertEquals(Phase.TRIP_IN_PROGRESS.backendKey, DriverPrefs.getRideState(ctx))
        RideStateManager.reset(ctx)
        assertEquals("IDLE", DriverPrefs.getRideState(ctx))
    }

    @Test
    fun queueHoldsTheLatestActionPerRide() {
        RideActionQueue.enqueue(ctx, RideActionQueue.ARRIVE, "r1", "d1")
        // A second enqueue for the same ride replaces the first, so only START is pending,
        // carrying its OTP.
        RideActionQueue.enqueue(ctx, RideActionQueue.START, "r1", "d1", otp = "4821")
        assertEquals("START", RideActionQueue.pendingAction(ctx, "r1"))
        RideActionQueue.enqueue(ctx, RideActionQueue.COMPLETE, "", "d1")   // no ride: ignored
        assertEquals("START", RideActionQueue.pendingAction(ctx, "r1"))

        // clearFor is keyed by ride id, so clearing a ride with nothing queued leaves r1's action
        // in place.
        RideActionQueue.clearFor(ctx, "r2")                                 // another ride's result
        assertTrue(RideActionQueue.hasPendingFor(ctx, "r1"))
        RideActionQueue.clearFor(ctx, "r1")
        assertFalse(RideActionQueue.hasPendingFor(ctx, "r1"))
    }

    @Test
    fun aRefusedReplayIsDroppedNotReported() {
        // Marks the network reachable so flush sends the queued action instead of keeping it.
        online()
        RideActionQueue.enqueue(ctx, RideActionQueue.COMPLETE, "no-such-ride", "d1")
        var done: String? = null
        // The callback would only set done if the replay were reported; a refused one must leave
        // it null.
        RideActionQueue.flush(ctx) { action, _ -> done = action }
        // Polls for up to 15 s of wall-clock time. check fails the test with "replay not answered"
        // if the entry is never removed.
        val end = System.currentTimeMillis() + 15_000
        while (RideActionQueue.hasPendingFor(ctx, "no-such-ride")) {
            check(System.currentTimeMillis() < end) { "replay not answered" }
            Thread.sleep(50)
        }
        // Runs anything posted to the main looper, so a late callback would already have changed
        // done.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(done)
        assertNull(RideActionQueue.pendingAction(ctx, "no-such-ride"))
    }

    @Test
    fun anActionQueuedDuringAReplayStaysQueued() {
        online()
        RideActionQueue.enqueue(ctx, RideActionQueue.ARRIVE, "no-such-ride", "d1")
        RideActionQueue.flush(ctx)
        RideActionQueue.enqueue(ctx, RideActionQueue.START, "no-such-ride", "d1", otp = "4821")   // while the replay is in flight
        Thread.sleep(2_000)                                                                      // the ARRIVE is refused meanwhile
        // The START queued after flush began survives the refusal of the earlier ARRIVE for the
        // same ride.
        assertEquals("START", RideActionQueue.pendingAction(ctx, "no-such-ride"))
    }
}
