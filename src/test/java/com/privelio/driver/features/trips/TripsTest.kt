/*
 * Tests the Trips tab: completed rides, the error and empty states with retry, and resuming a ride
 * cancelled within the last 30 seconds. Each test starts online and signs a driver in through
 * StandInDriver; drive and tab come from the earnings tests. The resume offer depends on
 * DriverPrefs' cancelled-ride record. cancelled() writes that record directly with a backdated
 * time, so both edges of the window are tested without waiting.
 */
package com.privelio.driver.features.trips

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.features.StandInDriver
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.features.earnings.drive
import com.privelio.driver.features.earnings.tab
import com.privelio.driver.features.earnings.text
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.network
import com.privelio.driver.testing.online
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The trip history from the bottom nav, and resuming a ride cancelled in the last 30 s. */
@RunWith(RobolectricTestRunner::class)
class TripsTest {
    /**
     * DriverPrefs is checked through the application context, the same one the app uses.
     */
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /**
     * Restores the network before each test, since tests here turn it off.
     */
    @Before fun setUp() = online()

    @Test fun tripsListTheCompletedRides() {
        // Two completed rides, with fares of 1000 and 1500.
        StandInDriver.signedIn().apply { drive(1000); drive(1500) }
        val app = tab("btnTrips").until(what = "trip list") { find("rvDriverTrips") != null }
        assertTrue(app.has("1500") && app.has("1000") && app.find("tripsEmpty") == null)
        // Exactly two rows, one per completed ride.
        assertEquals(2, app.current.findViewById<RecyclerView>(R.id.rvDriverTrips).adapter!!.itemCount)
        assertTrue(app.text("tvTripStatus") == "COMPLETED")
    }

    @Test fun aRideCancelledOnTheMapCanBeResumedFromTrips() {
        // complete = false leaves the ride active on the server, so the launch opens it.
        val rid = StandInDriver.signedIn().drive(800, complete = false)
        // The ride is still active on the server: Home opens it on the map, where the driver cancels it.
        val app = AppDriver().launch().settle(2500).until(what = "map") { current is DriverMapActivity }
        app.click("btnCancelTrip").click("btnCancelStep1Proceed").click("Passenger did not show up").click("btnCancelStep3Submit")
        app.until(what = "home") { current !is DriverMapActivity }.click("btnTrips").until(what = "list") { find("rvDriverTrips") != null }
        assertEquals("To: Juba Airport", app.text("tvTripResumeDest"))
        // Allows between 20 and 30 seconds left, to cover the time the cancel flow took.
        assertTrue(app.text("tvTripResumeCountdown").matches(Regex("(2\\d|30)s left to resume")))
        assertTrue(app.has("CANCELLED") && app.has("Not earned"))

        app.click("btnTripResume").until(what = "map") { current is DriverMapActivity }.settle(2500)   // its sync with the server
        assertTrue(app.current is DriverMapActivity && app.has("Juba Airport"))
        // Resuming restores the same ride id and removes the cancelled record.
        assertTrue(DriverPrefs.hasActiveRide(ctx) && DriverPrefs.getRideId(ctx) == rid && !DriverPrefs.hasCancelledRide(ctx))
        assertEquals("ACCEPTED", SignedInDriver.rideState(rid).getString("status"))
    }

    @Test fun emptyAndErrorStatesWithRetry() {
        StandInDriver.signedIn()
        val app = AppDriver().launch().settle(2500)
        // The network goes off before the tab opens, so the first load fails.
        network(false)
        app.click("btnTrips").until(what = "error") { find("btnTripsRetry") != null }
        assertTrue(app.has("Could not load your trips") && app.find("tripsEmpty") == null)
        network(true)
        app.view("btnTripsRetry").performClick()
        // Checked straight after the tap, while the reload is still running.
        assertTrue(app.view("tripsLoading").isShown && app.find("btnTripsRetry") == null)   // the shimmer while it loads
        app.until(what = "empty") { find("tripsEmpty") != null }
        assertTrue(app.has("No trips yet") && app.find("tripsLoading") == null)
    }

    /** A cancelled ride stored by the driver's cancel path [agoMs] ago (the path stores the time it ran). */
    private fun cancelled(agoMs: Long) {
        // The same order as the cancel path: a ride is stored as active, saved as cancelled, then
        // cleared.
        DriverPrefs.setActiveRide(ctx, "rd-old", "Taxi", "ACCEPTED", "+211921999999", "Rider", "Konyo Konyo", "Juba Airport",
            4.85, 31.6, 4.87, 31.6, 800, "1234")
        DriverPrefs.saveCancelledRide(ctx)
        DriverPrefs.clearActiveRide(ctx)
        // Backdates the stored time; commit writes synchronously, so the next read sees it.
        ctx.getSharedPreferences("sura_driver_cancelled_ride", Context.MODE_PRIVATE).edit()
            .putLong("cancelled_at_ms", System.currentTimeMillis() - agoMs).commit()
    }

    @Test fun resumeWindowEndsAfter30Seconds() {
        StandInDriver.signedIn()
        // 31 seconds is past the 30-second window.
        cancelled(31_000)
        val app = tab("btnTrips").until(what = "empty") { find("tripsEmpty") != null }
        assertTrue(app.find("tripsResumeBanner") == null)
        // Trips drops an expired record when it checks it.
        assertFalse(DriverPrefs.hasCancelledRide(ctx))

        cancelled(27_500)                                                    // a few seconds left: it runs out on screen
        // Going to Home and back reloads Trips with the new record.
        app.click("btnHome").click("btnTrips")
        // About 2.5 seconds remain, so the countdown reads 2 or 1.
        assertTrue(app.text("tvTripResumeCountdown").matches(Regex("[12]s left to resume")))
        app.until(5000, "the window to close") { find("tripsResumeBanner") == null }
        assertFalse(DriverPrefs.hasCancelledRide(ctx))
        // An expired window does not bring the ride back as active.
        assertFalse(DriverPrefs.hasActiveRide(ctx))
    }
}
