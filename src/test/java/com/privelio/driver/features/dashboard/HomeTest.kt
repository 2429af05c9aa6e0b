package com.privelio.driver.features.dashboard

import android.view.View
import android.widget.TextView
import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.features.StandInDriver
import com.privelio.driver.features.earnings.DriverEarningsActivity
import com.privelio.driver.features.gpsFix
import com.privelio.driver.features.settings.DriverDocumentResubmitActivity
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.features.trips.DriverTripsActivity
import com.privelio.driver.services.DriverLocationService
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.online
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 4, 5 and 6: Home goes online and offline, takes ride offers, and shows its cards. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before fun setUp() { online(); gpsFix() }
    @After fun tearDown() = DriverSocketManager.disconnect()

    private fun AppDriver.text(id: String) = (view(id) as TextView).text.toString()
    private fun AppDriver.sheetShown() = find("sheetIncoming")?.let { it.visibility == View.VISIBLE && it.translationY == 0f } == true
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** From the launcher to Home, the approval alert acknowledged, then Go online until the stand-in offers rides. */
    private fun goOnline(d: StandInDriver): AppDriver {
        val app = AppDriver().launch().settle(2500)
        app.until(what = "approval alert") { has("approved") }.click(str(R.string.alert_got_it))
        app.click("btnToggle").until(what = "available") { d.state().let { it.getBoolean("available") && it.getBoolean("connected") } }
        assertEquals(str(R.string.home_status_online), app.text("tvStatus"))
        return app
    }

    @Test fun goesOnlineReportsLocationAndGoesOffline() {
        val d = StandInDriver.signedIn("Ladu Wani")
        val app = goOnline(d)
        assertEquals(0, d.state().getJSONArray("alerts").let { a -> (0 until a.length()).count { !a.getJSONObject(it).getBoolean("acked") } })
        // The system runs the location service the app started, and the GPS moves.
        val start = generateSequence { shadowOf(app.app).nextStartedService }.first { it.component?.className == DriverLocationService::class.java.name }
        assertEquals(DriverLocationService.ACTION_START, start.action)
        Robolectric.buildService(DriverLocationService::class.java, start).create().startCommand(0, 1)
        gpsFix(4.8655, 31.5900)
        app.until(what = "location at the stand-in") { d.state().optJSONObject("location")?.optDouble("lat") == 4.8655 }

        app.click("btnToggle").until(what = "offline") { !d.state().getBoolean("online") }
        app.until(what = "socket closed") { !DriverSocketManager.isConnected() }
        assertEquals(str(R.string.home_status_offline), app.text("tvStatus"))
        assertFalse(DriverPrefs.wasOnline(app.app))
    }

    @Test fun offerIsShownAndAcceptedIntoTheMap() {
        val d = StandInDriver.signedIn()
        val app = goOnline(d)
        val ride = Backend.call("POST", "/stub/ride", StandInDriver.ride(1500, "Akuol Deng")).getString("rideId")
        app.until(what = "offer sheet") { sheetShown() }
        assertEquals("Konyo Konyo Market", app.text("tvIncomingPickup"))
        assertEquals("1500 SSP", app.text("tvIncomingFare"))
        assertEquals("Akuol Deng", app.text("tvIncomingRiderName"))
        app.click("btnAccept").until(what = "map") { current is DriverMapActivity }
        assertEquals(ride, DriverPrefs.getRideId(app.app))
        assertEquals(d.id, Backend.call("GET", "/stub/state").getJSONArray("rides").let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("rideId") == ride } }.getString("driverId"))
    }

    @Test fun declinedAndLapsedOffersLeaveHomeReadyForTheNext() {
        Backend.call("POST", "/stub/config", JSONObject().put("offerCountdownMs", 8000))
        try {
            val d = StandInDriver.signedIn()
            val app = goOnline(d)
            Backend.call("POST", "/stub/ride", StandInDriver.ride(900))
            app.until(what = "first offer") { sheetShown() }.click("btnDecline")
            app.until(what = "sheet hidden") { find("sheetIncoming") == null }

            Backend.call("POST", "/stub/ride", StandInDriver.ride(1100))
            app.until(what = "second offer") { sheetShown() && text("tvIncomingFare") == "1100 SSP" }
            app.settle(9000)                                                  // the countdown runs out
            app.until(what = "lapsed") { find("sheetIncoming") == null }
            val rides = Backend.call("GET", "/stub/state").getJSONArray("rides")
            assertEquals(2, (0 until rides.length()).count { rides.getJSONObject(it).getJSONArray("declinedBy").toString().contains(d.id) })

            Backend.call("POST", "/stub/ride", StandInDriver.ride(1300))
            app.until(what = "third offer") { sheetShown() && text("tvIncomingFare") == "1300 SSP" }
        } finally {
            Backend.call("POST", "/stub/config", JSONObject().put("offerCountdownMs", 30000))
        }
    }

    @Test fun pushedOffersAreDroppedOfflineAndWhileAnOfferShows() {
        val d = StandInDriver.signedIn()
        val app = AppDriver().launch().settle(2500)
        val push = StandInDriver.ride(700).put("rideId", "rd-push")
        DriverHomeActivity.onFcmRideRequest!!.invoke(push); app.settle()
        assertFalse(app.sheetShown())                                          // offline
        app.click(str(R.string.alert_got_it)).click("btnToggle").until { d.state().getBoolean("available") }
        DriverHomeActivity.onFcmRideRequest!!.invoke(push); app.until(what = "pushed offer") { sheetShown() }
        DriverHomeActivity.onFcmRideRequest!!.invoke(StandInDriver.ride(2222).put("rideId", "rd-push2")); app.settle()
        assertEquals("700 SSP", app.text("tvIncomingFare"))                   // the shown offer stays
    }

    @Test fun refusalsLeadToDocumentsAndEarnings() {
        StandInDriver.signedIn(approved = false)
        val app = AppDriver().launch().settle(2500)
        app.click("btnToggle").until { has(str(R.string.acct_pending)) }
        app.click(str(R.string.resubmit_title)).until(what = "documents") { current is DriverDocumentResubmitActivity }

        val owing = StandInDriver.signedIn()
        owing.completedRide(40_000)                                             // 15 % commission: 6000 owed, over the limit
        val home = AppDriver().launch().settle(2500)
        home.click(str(R.string.alert_got_it)).click("btnToggle")
        home.until(what = "cash limit") { has(str(R.string.cash_limit_view_earnings)) }
        home.click(str(R.string.cash_limit_view_earnings)).until(what = "earnings") { current is DriverEarningsActivity }
    }

    @Test fun cardsShowEarningsAndTheBannerAndNavLeadOn() {
        val d = StandInDriver.signedIn()
        d.completedRide(1200); d.completedRide(800)
        val app = AppDriver().launch().settle(2500)
        app.until(what = "earnings") { text("tvEarningsToday") == "2000 SSP" }
        assertEquals("2000 SSP", app.text("tvEarningsWeek"))
        assertTrue(app.text("tvTripsToday").startsWith("2"))
        app.click(str(R.string.alert_got_it)).click("btnTrips").until { current is DriverTripsActivity }

        val r = Backend.call("POST", "/stub/ride", StandInDriver.ride(600).put("driverId", d.id))
        DriverPrefs.setActiveRide(app.app, r.getString("rideId"), "Taxi", "ACCEPTED", "", "Akuol", "Konyo Konyo", "Airport",
            4.85, 31.60, 4.87, 31.60, 600, r.getString("otp"))
        DriverPrefs.setNavExited(app.app, true)
        val again = AppDriver().launch().settle(2500)
        again.click("bannerActiveRide").until(what = "map") { current is DriverMapActivity }
    }
}
