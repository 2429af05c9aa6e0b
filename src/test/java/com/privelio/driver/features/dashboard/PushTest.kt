package com.privelio.driver.features.dashboard

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.features.dashboard.SignedInDriver.Companion.ride
import com.privelio.driver.features.dashboard.SignedInDriver.Companion.ridersGiveUpOpenRequests
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.testing.AppDriver
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The push token reaches the backend; a pushed offer or assignment reaches Home, or a notification when
 * Home is closed. The stand-in has no push channel, so the test hands each message to the app as the system would
 * (AppDriver.push). A Rickshaw request is used where only the push may bring it: the stand-in's dispatch never
 * sends it to these Taxi drivers' sockets.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @After fun tearDown() = ridersGiveUpOpenRequests()

    private fun AppDriver.push(type: String, ride: JSONObject) = push(mapOf("type" to type, "ride" to ride.toString()))

    private fun AppDriver.notification(id: Int) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    @Test fun tokenReachesTheBackend() {
        val d = SignedInDriver("+211921300001")
        d.home().until(what = "token at the stand-in") { d.state().getString("fcmToken") == FirebaseMessaging.getInstance().token.result }
    }

    @Test fun pushedRequestShowsTheOfferOnHome() {
        val d = SignedInDriver("+211921300002")
        val app = d.home().goOnline(d)
        app.push("ride_request", ride(fare = 640, type = "Rickshaw")).offerOf(JSONObject().put("fare", 640))
        assertTrue(app.has("Rickshaw") && app.has("Nyandeng") && app.has("Juba Airport"))
    }

    @Test fun pushedAssignmentOpensTheMap() {
        val d = SignedInDriver("+211921300003")
        val app = d.home()                                                // offline: no socket, only the push
        val r = ride(driverId = d.id)
        app.push("ride_assigned", r).until(what = "map") { current is DriverMapActivity }
        assertEquals(r.getString("rideId"), DriverPrefs.getRideId(app.app))
    }

    @Test fun withHomeClosedPushesAndARestartPostNotificationsThatLeadBackIn() {
        val d = SignedInDriver("+211921300004")
        val app = d.home().goOnline(d).back()                             // the driver, online, leaves the app
        app.push("ride_request", ride(type = "Rickshaw"))
        assertEquals(app.app.getString(R.string.notif_new_ride_title), app.notification(9004).extras.getString("android.title"))

        val r = ride(driverId = d.id)
        app.push("ride_assigned", r)
        assertNotNull(app.notification(9005))
        assertEquals(r.getString("rideId"), DriverPrefs.getRideId(app.app))

        app.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))        // the phone restarts mid-ride
        app.settle()
        val prompt = app.notification(9003)
        prompt.contentIntent.send()
        app.until(what = "back in the ride") { stackTop() is DriverMapActivity }
        assertNull(app.notification(9003))
    }

    @Test fun pushedRequestsAreDroppedOfflineDuringAnOfferAndOnARide() {
        val d = SignedInDriver("+211921300005")
        val app = d.home()
        app.push("ride_request", ride(fare = 610, type = "Rickshaw"))
        assertFalse(app.sheetShown)
        assertNull(app.notification(DriverHomeActivity.RIDE_NOTIF_ID))
        app.back().push("ride_request", ride(fare = 615, type = "Rickshaw"))   // offline, with Home closed
        assertNull(app.notification(9004))

        app.launch().settle(2500).goOnline(d).push("ride_request", ride(fare = 620, type = "Rickshaw")).offerOf(JSONObject().put("fare", 620))
        app.push("ride_request", ride(fare = 630, type = "Rickshaw"))
        assertTrue(app.has("620 SSP") && !app.has("630 SSP"))
        app.click("btnDecline").settle(500)

        val home = app.current
        ride(driverId = d.id)                                             // assigned over the socket: the map opens
        app.until(what = "map") { current is DriverMapActivity }
        app.push("ride_request", ride(fare = 640, type = "Rickshaw"))
        assertEquals(View.GONE, home.findViewById<View>(R.id.sheetIncoming).visibility)
    }

    private fun AppDriver.stackTop() = runCatching { current }.getOrNull()
}
