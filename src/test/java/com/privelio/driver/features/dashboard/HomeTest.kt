/*
 * Exercises Home against the backend through SignedInDriver. Going online is covered with its
 * permission and location-settings prompts, and the location service is checked to deliver a GPS
 * fix. Ride offers are checked for ringtone, vibration, notification and countdown, and for
 * accept, decline, lapse, withdrawal and expiry. The tests also cover assigned rides with the
 * active-ride banner, the dashboard cards, the bottom nav, and refusals for pending, suspended and
 * over-limit drivers. What the app reported is judged from the backend records read through
 * state() and rideState(). ridersGiveUpOpenRequests runs after every test.
 */
package com.privelio.driver.features.dashboard

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import android.os.Vibrator
import android.view.View
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.features.dashboard.SignedInDriver.Companion.ride
import com.privelio.driver.features.dashboard.SignedInDriver.Companion.rideState
import com.privelio.driver.features.dashboard.SignedInDriver.Companion.ridersGiveUpOpenRequests
import com.privelio.driver.features.earnings.DriverEarningsActivity
import com.privelio.driver.features.profile.DriverProfileActivity
import com.privelio.driver.features.settings.DriverDocumentResubmitActivity
import com.privelio.driver.features.support.DriverSupportActivity
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.features.trips.DriverTripsActivity
import com.privelio.driver.services.DriverLocationService
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.media.RingtoneManager

/** Home: going online and offline, ride offers, the cards and the bottom nav, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After fun tearDown() = ridersGiveUpOpenRequests()

    /**
     * home(locate = false) leaves the location permission ungranted, so the first toggle asks for
     * it.
     */
    @Test fun goesOnlineReportsLocationAndGoesOffline() {
        val d = SignedInDriver("+211921200001")
        val app = d.home(locate = false)
        app.click("btnToggle")                                            // no location permission yet: the system asks
        val asked = shadowOf(app.current).lastRequestedPermission
        // Exactly one permission is requested, fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions.single())
        // Granting answers the request. Going online is confirmed both by the backend's available
        // flag and by "Live" on screen.
        app.grant().until(what = "available at the stand-in") { d.state().getBoolean("available") && has("Live") }
        assertTrue(app.has("You are online") && app.has("Go offline") && d.state().getBoolean("connected"))

        // The system starts the location service the app asked for; a GPS fix then reaches the stand-in.
        val start = shadowOf(app.app).nextStartedService
        // The first service the app started carries ACTION_START.
        assertEquals(DriverLocationService.ACTION_START, start.action)
        // Robolectric only records a started service, so the test builds it with that intent and
        // runs it before the fix can be delivered.
        Robolectric.buildService(DriverLocationService::class.java, start).create().startCommand(0, 1)
        shadowOf(app.app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = 4.8612; longitude = 31.589; time = System.currentTimeMillis(); accuracy = 5f })
        // Exact comparison works because the backend receives the same latitude literal that was
        // simulated.
        app.until(what = "location at the stand-in") { d.state().optJSONObject("location")?.optDouble("lat") == 4.8612 }

        app.click("btnToggle").until(what = "offline") { !d.state().getBoolean("online") && has("Go online") }
        assertFalse(d.state().getBoolean("connected") || d.state().getBoolean("available"))
        // Going offline also starts the service again, this time with ACTION_STOP.
        assertEquals(DriverLocationService.ACTION_STOP, shadowOf(app.app).nextStartedService.action)
    }

    @Test fun offerShowsAndAcceptOpensTheMapWithThatRide() {
        val d = SignedInDriver("+211921200002")
        val app = d.home().goOnline(d)
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it, so the default ringtone gets a 3000 ms entry here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
            ShadowMediaPlayer.MediaInfo(3000, 0))                         // the phone's ringtone
        val r = ride(fare = 1250)
        app.offerOf(r)
        assertTrue((app.current as DriverHomeActivity).ringtonePlayer!!.isPlaying)
        // Each text is also the assertion's message, so a failure names the missing one.
        for (t in listOf("Konyo Konyo Market", "Juba Airport", "1250 SSP", "2.4 km away", "Taxi", "Nyandeng")) assertTrue(t, app.has(t))
        // Allows for one second of countdown having passed before the check.
        assertTrue(app.has("30s") || app.has("29s"))
        assertTrue(shadowOf(app.app.getSystemService(Vibrator::class.java)).isVibrating)
        val nm = shadowOf(app.app.getSystemService(NotificationManager::class.java))
        // The notification's title is read from its extras under "android.title".
        assertEquals("New ride request", nm.getNotification(DriverHomeActivity.RIDE_NOTIF_ID).extras.getString("android.title"))

        app.click("btnAccept").until(what = "map") { current is DriverMapActivity }
        // Accepting stores the ride id locally, and the backend assigns the ride to this driver.
        assertEquals(r.getString("rideId"), DriverPrefs.getRideId(app.app))
        assertEquals(d.id, rideState(r.getString("rideId")).getString("driverId"))
        assertTrue(app.has("Nyandeng") && app.has("Juba Airport"))
        // Accepting cancels the offer notification and stops the vibration.
        assertTrue(nm.getNotification(DriverHomeActivity.RIDE_NOTIF_ID) == null && !shadowOf(app.app.getSystemService(Vibrator::class.java)).isVibrating)
    }

    @Test fun declinedAndLapsedOffersLeaveHomeReadyForTheNext() {
        val d = SignedInDriver("+211921200003")
        val app = d.home().goOnline(d)
        val first = ride(fare = 900)
        app.offerOf(first).click("btnDecline").settle(500)
        assertFalse(app.sheetShown)
        // The decline reaches the backend as exactly one entry in declinedBy.
        app.until(what = "decline at the stand-in") { rideState(first.getString("rideId")).getJSONArray("declinedBy").length() == 1 }

        val second = ride(fare = 950)
        // At 29 s of test time the offer is still open.
        app.offerOf(second).settle(29_000)
        assertTrue(app.sheetShown)
        app.settle(1_500)                                                 // the countdown runs out: a decline
        assertFalse(app.sheetShown)
        // A lapse is recorded the same way as a decline.
        app.until(what = "lapse at the stand-in") { rideState(second.getString("rideId")).getJSONArray("declinedBy").length() == 1 }

        // A third offer shows with its own fare, so the sheet is ready again after both endings.
        app.offerOf(ride(fare = 975))
        assertTrue(app.has("975 SSP"))
    }

    @Test fun withdrawnAndExpiredRequestsHideTheOffer() {
        val d = SignedInDriver("+211921200004")
        val app = d.home().goOnline(d)
        val gone = ride(fare = 700)
        app.offerOf(gone)
        Backend.call("POST", "/stub/ride/${gone.getString("rideId")}/cancel")   // the rider gives up: ride:withdrawn
        app.until(what = "withdrawn") { !sheetShown }

        val late = ride(fare = 720)
        app.offerOf(late)
        Thread.sleep(30_500)                                              // the stand-in's offer time, on the wall clock
        app.until(what = "expired") { !sheetShown }
        assertEquals("EXPIRED", rideState(late.getString("rideId")).getString("status"))
        // Expiry sets status EXPIRED and records no decliner, unlike the lapse above.
        assertEquals(0, rideState(late.getString("rideId")).getJSONArray("declinedBy").length())
    }

    @Test fun assignedRideOpensTheMapTheBannerLeadsBackAndARiderCancelClearsIt() {
        val d = SignedInDriver("+211921200005")
        val app = d.home().goOnline(d)
        val r = ride(driverId = d.id)                                     // dispatch assigns it: ride:assigned
        app.until(what = "map") { current is DriverMapActivity }
        assertEquals(r.getString("rideId"), DriverPrefs.getRideId(app.app))

        // Back from the map, then exit navigation-only mode, to reach Home while the ride stays
        // active.
        app.back().click("btnExitNavigationOnly").until(what = "home") { current is DriverHomeActivity }
        app.click("bannerActiveRide").until(what = "map again") { current is DriverMapActivity }
        app.back().click("btnExitNavigationOnly").until(what = "home") { current is DriverHomeActivity && find("bannerActiveRide") != null }

        DriverSocketManager.onRideCancelled!!(JSONObject().put("rideId", "rd-other").put("status", "CANCELLED"))  // another ride's ride:cancelled
        app.settle()
        // The other ride's cancel leaves the stored ride and its banner untouched.
        assertTrue(DriverPrefs.getRideId(app.app) == r.getString("rideId") && app.find("bannerActiveRide") != null)
        Backend.call("POST", "/stub/ride/${r.getString("rideId")}/cancel")
        // The rider's cancel clears the banner and the stored active ride.
        app.until(what = "ride cleared") { find("bannerActiveRide") == null && !DriverPrefs.hasActiveRide(app.app) }
        // After the cancel the backend marks the driver available again.
        app.until(what = "available again") { d.state().getBoolean("available") }
    }

    @Test fun cardsShowTheDriverEarningsAndAlertsAndTheNavOpensEachTab() {
        val d = SignedInDriver("+211921200006")
        // 1000 + 600 gives the 1600 SSP and "2 trips" shown on the cards.
        d.completeTrip(1000); d.completeTrip(600)
        val app = d.home()
        app.until(what = "earnings") { has("1600 SSP") }
        assertTrue(app.has("2 trips") && app.has("Akol Deng") && app.has("You are offline"))
        assertTrue(d.state().getJSONArray("alerts").getJSONObject(0).getBoolean("acked"))    // shown by home(), then acknowledged
        // No connection badge shows while the driver is offline.
        assertTrue(app.find("tvConnectionBadge") == null)

        // Each tab opens its screen; btnHome returns to Home between them.
        app.click("btnEarnings").until(what = "earnings tab") { current is DriverEarningsActivity }
        app.click("btnHome").until(what = "home tab") { current is DriverHomeActivity }
        app.click("btnTrips").until(what = "trips tab") { current is DriverTripsActivity }
        app.click("btnHome").until(what = "home tab") { current is DriverHomeActivity }
        app.click("btnProfile").until(what = "profile tab") { current is DriverProfileActivity }
    }

    @Test fun refusalsLeadToDocumentsSupportAndEarnings() {
        val pending = SignedInDriver("+211921200007", status = "PENDING_REVIEW")
        var app = pending.home()
        assertTrue(app.has("Verification pending"))
        // A pending driver's toggle is refused with a Documents action leading to resubmission,
        // and the backend never marks it online.
        app.click("btnToggle").click("Documents").until(what = "resubmit") { current is DriverDocumentResubmitActivity }
        assertFalse(pending.state().getBoolean("online"))

        val suspended = SignedInDriver("+211921200008")
        Backend.call("POST", "/stub/driver/${suspended.id}/suspend")
        app = suspended.home()
        app.until(what = "suspended card") { has("Account suspended") }
        // A suspended driver's refusal offers a Contact support action.
        app.click("btnToggle").click("Contact support").until(what = "support") { current is DriverSupportActivity }

        val owing = SignedInDriver("+211921200009")
        owing.completeTrip(40_000)                                        // 15% commission: 6000 SSP owed, over the 5000 limit
        app = owing.home()
        app.click("btnToggle").until(what = "cash limit") { has("Cash limit reached") }
        // Over the cash limit the toggle is refused and the driver stays offline; the refusal
        // links to earnings.
        assertFalse(owing.state().getBoolean("online"))
        app.click("View earnings").until(what = "earnings") { current is DriverEarningsActivity }
    }

    @Test fun locationSwitchedOffAsksForTheSettingsFirst() {
        val d = SignedInDriver("+211921200010")
        val app = d.home()
        // With location switched off, the toggle asks for the settings fix through an IntentSender
        // and stays offline.
        shadowOf(app.app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        app.click("btnToggle")
        val fix = shadowOf(app.current).lastIntentSenderRequest
        assertTrue(fix != null && !d.state().getBoolean("online"))
        shadowOf(app.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Location is turned back on, and the settings request's own code is answered with
        // RESULT_OK; the driver then goes online.
        shadowOf(app.current).callOnActivityResult(fix.requestCode, android.app.Activity.RESULT_OK, null)
        app.until(what = "online after the settings") { d.state().getBoolean("online") }
    }
}
