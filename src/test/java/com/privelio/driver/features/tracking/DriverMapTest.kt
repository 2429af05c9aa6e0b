/*
 * Runs whole ride flows on the HERE-based map screen. driver() registers and approves a fresh
 * driver on the Backend, stores its session in DriverPrefs and grants fine location. openRide()
 * then has the Backend assign a ride, launches the app, waits for Home to open DriverMapActivity
 * and reports a GPS fix. The ride, status and otp helpers re-read the Backend's rides list on each
 * call, so assertions see the server's current state. The After hook disconnects the shared socket
 * so each test starts without the previous one's connection.
 */
package com.privelio.driver.features.tracking

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.mapview.MapFeatures
import com.here.sdk.mapview.MapScheme
import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.state.RideActionQueue
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.features.dashboard.goOnline
import com.privelio.driver.features.trips.DriverTripsActivity
import com.privelio.driver.simulation.SimRideData
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.network
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A ride the stand-in assigned, from the launcher through the map screen. */
@RunWith(RobolectricTestRunner::class)
class DriverMapTest {
    private val pickup = GeoCoordinates(4.8517, 31.5825)
    private val dest = GeoCoordinates(4.8720, 31.6010)
    /**
     * The GPS fix is reported here, so the first route runs from start to pickup.
     */
    private val start = GeoCoordinates(4.8450, 31.5790)
    /**
     * Set by driver() and openRide(); the chat test, which uses neither, assigns ui and driverId
     * itself.
     */
    private lateinit var ui: AppDriver
    private lateinit var driverId: String
    private lateinit var rideId: String

    /** The socket manager is a process singleton: each test's device starts without the last test's socket. */
    @After fun closeSocket() = DriverSocketManager.disconnect()

    /** A signed-in, approved driver; the launcher's splash leads Home. */
    private fun driver(): AppDriver {
        ui = AppDriver()
        // A random seven-digit suffix gives each call a different phone to register.
        val phone = "+21192" + (1000000..9999999).random()
        val reg = Backend.call("POST", "/api/driver/register", JSONObject().put("phone", phone).put("vehicleType", "Taxi")
            .put("fullName", "Deng Akol").put("vehiclePlate", "SSD 12A").put("licenseNumber", "L-12").put("nationalIdNumber", "N-12"))
        driverId = reg.getString("driverId")
        // force lets the Backend approve the driver straight away.
        Backend.call("POST", "/stub/driver/$driverId/verify", JSONObject().put("status", "APPROVED").put("force", true))
        // With the token and driver stored, the launcher treats the app as signed in.
        DriverPrefs.saveToken(ui.app, reg.getString("token"))
        DriverPrefs.saveDriver(ui.app, driverId, phone, "Deng Akol", "Taxi")
        // Location permission is granted before launch, so the map accepts the fixes reported
        // below.
        shadowOf(ui.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return ui
    }

    /** The stand-in assigns a ride to the driver; Home finds it and opens the map; the GPS reports a fix. */
    private fun openRide(payment: String = "cash"): DriverMapActivity {
        driver()
        fun place(c: GeoCoordinates, name: String) = JSONObject().put("lat", c.latitude).put("lng", c.longitude).put("name", name)
        // The fare of 800 reappears later as the trip earnings and in today's earnings.
        rideId = Backend.call("POST", "/stub/ride", JSONObject().put("driverId", driverId).put("vehicleType", "Taxi").put("fare", 800).put("paymentMethod", payment)
            .put("pickup", place(pickup, "Konyo Konyo Market")).put("destination", place(dest, "Juba Airport"))).getString("rideId")
        // The longer timeout covers the splash screen and Home's lookup of the assigned ride.
        ui.launch().until(20_000, "the map") { current is DriverMapActivity }
        ui.location(start.latitude, start.longitude).settle(500)
        return ui.current as DriverMapActivity
    }

    private fun ride(): JSONObject = Backend.state("rides").first { it.getString("rideId") == rideId }
    private fun status() = ride().getString("status")
    private fun otp() = ride().getString("otp")
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun text(id: String) = (ui.view(id) as TextView).text.toString()
    private fun shown(id: String) = ui.find(id) != null

    /** The rider's code typed into the four boxes, after clearing what was there. */
    private fun code(c: String) {
        // All four boxes are emptied first so an earlier code does not remain; the whole code is
        // then typed into box 1.
        for (i in 4 downTo 1) (ui.view("mapOtpBox$i") as EditText).setText("")
        ui.type("mapOtpBox1", c).click("btnMapStartTrip")
    }

    /**
     * distanceTo gives metres, so the default tolerance is 5 m.
     */
    private fun near(a: GeoCoordinates, b: GeoCoordinates, m: Double = 5.0) = a.distanceTo(b) < m

    @Test fun assignedRideIsArrivedStartedWithTheRidersCodeAndCompleted() {
        val map = openRide()
        val scene = map.mapView.mapScene
        // Each marker must sit near its place and also be on the scene, not only held by the
        // activity.
        assertTrue(near(map.pickupMarker!!.coordinates, pickup) && scene.mapMarkers.contains(map.pickupMarker))
        assertTrue(near(map.destMarker!!.coordinates, dest) && scene.mapMarkers.contains(map.destMarker))
        ui.until(what = "route to the pickup") { map.currentRoutePolyline != null && text("tvMapEta").endsWith("min") }
        val route = map.currentRoutePolyline!!.geometry.vertices
        assertTrue(scene.mapPolylines.contains(map.currentRoutePolyline))
        // The first route runs from the reported fix to the pickup.
        assertTrue(near(route.first(), start) && near(route.last(), pickup))
        // The distance label is the straight-line distance rounded to whole metres.
        assertEquals("${Math.round(start.distanceTo(pickup))} m", text("tvMapDistance"))

        // After arrival the primary button hides and the code section takes its place.
        ui.click("I'm here").until(what = "arrived") { status() == "ARRIVED" && shown("mapSectionOtp") }
        assertFalse(shown("btnMapPrimary"))

        // Picks a code that is sure to differ: 2222 when the real code is 1111, otherwise 1111.
        code(if (otp() == "1111") "2222" else "1111")
        ui.until(what = "wrong code refused") { toast() == "Invalid code. Ask the rider for their 4-digit code." }
        assertEquals("ARRIVED", status())

        code(otp())
        ui.until(what = "started") { status() == "STARTED" && shown("btnMapPrimary") }
        assertEquals("Complete trip", text("btnMapPrimary"))
        // The started state is also stored locally, which is what lets the ride be restored.
        assertEquals("STARTED", DriverPrefs.getRideState(ui.app))
        assertTrue(shown("mapTripTimer") && text("tvMapTripEarnings") == "800 SSP")         // the trip's time and earnings
        // Once started, the route is recomputed to end at the destination.
        ui.until(what = "route to the destination") { near(map.lastRoutePoints.last(), dest) }

        ui.click("btnMapPrimary").until(what = "home") { current is DriverHomeActivity }
        assertEquals("COMPLETED", status())
        assertEquals("Trip completed", toast())
        // Completion clears the locally stored ride, and Home then shows the fare in today's
        // earnings.
        assertFalse(DriverPrefs.hasActiveRide(ui.app))
        ui.until(what = "today's earnings") { text("tvEarningsToday").contains("800") }
    }

    @Test fun momoPaidRideShowsTheNoticeBeforeCompleting() {
        openRide("momo")
        // Tapping the primary button while the ride is accepted marks arrival.
        ui.click("btnMapPrimary").until(what = "arrived") { status() == "ARRIVED" && shown("mapSectionOtp") }
        code(otp())
        ui.until(what = "started") { status() == "STARTED" && shown("btnMapPrimary") }
        ui.click("btnMapPrimary")
        assertTrue(ui.has(ui.app.getString(R.string.pay_momo_notice_title)))
        ui.click("dialogBtnCancelText")
        // Cancelling the notice leaves the ride running.
        assertEquals("STARTED", status())
        ui.click("btnMapPrimary").click("dialogBtnConfirmText").until(what = "home") { current is DriverHomeActivity }
        assertEquals("COMPLETED", status())
    }

    @Test fun actionsTakenOfflineAreReplayedWhenTheNetworkReturns() {
        openRide()
        network(false)
        // Offline, the arrival is queued and the screen moves on to the code section anyway.
        ui.click("btnMapPrimary").until(what = "queued arrival") { toast() == ui.app.getString(R.string.action_queued_offline) }
        assertTrue(shown("mapSectionOtp"))
        assertEquals("ACCEPTED", status())
        // The queue keeps a pending action per ride id.
        assertEquals("ARRIVE", RideActionQueue.pendingAction(ui.app, rideId))
        network(true)
        // Replay must both update the server and empty the queue.
        ui.until(what = "arrival replayed") { status() == "ARRIVED" && RideActionQueue.pendingAction(ui.app, rideId) == null }

        network(false)
        // The queued start shows the same toast text as the queued arrival, so it is reset to make
        // the wait see a new one.
        ShadowToast.reset()
        code(otp())
        ui.until(what = "queued start") { toast() == ui.app.getString(R.string.action_queued_offline) }
        assertEquals("ARRIVED", status())
        assertTrue(text("btnMapPrimary") == "Complete trip" && !shown("mapSectionOtp"))    // shown as started while the start waits
        network(true)
        ui.until(what = "start replayed and shown") { status() == "STARTED" && shown("btnMapPrimary") && text("btnMapPrimary") == "Complete trip" }

        network(false)                                                      // a completion queued offline ends the ride here at once
        ui.click("btnMapPrimary").until(what = "home") { current is DriverHomeActivity }
        // The ride ends on screen, but the server still has it started until the queue replays.
        assertEquals("STARTED", status())
        network(true)
        // The map has closed, so the replay runs from Home.
        ui.until(what = "completion replayed from Home") { status() == "COMPLETED" && RideActionQueue.pendingAction(ui.app, rideId) == null }
    }

    @Test fun rideStateIsKeptAcrossARestartOfTheScreen() {
        openRide()
        ui.click("btnMapPrimary").until(what = "arrived") { status() == "ARRIVED" && shown("mapSectionOtp") }
        // A second AppDriver launches again and waits for a map activity that is not the first
        // one.
        val again = AppDriver().launch().until(20_000, "the map again") { current is DriverMapActivity && current !== this@DriverMapTest.ui.current }
        val map = again.current as DriverMapActivity
        again.settle(1000)
        // The restored screen shows the arrived layout: code section visible, primary button gone,
        // arrived text.
        assertEquals(View.VISIBLE, map.sectionOtp.visibility)
        assertEquals(View.GONE, map.btnPrimary.visibility)
        assertEquals(ui.app.getString(R.string.map_arrived_pickup), map.tvRideState.text.toString())
    }

    private fun joined() = ui.until(what = "socket joined") {
        // The Backend's connected flag on the driver record shows the socket has joined.
        Backend.state("drivers").any { it.getString("driverId") == driverId && it.optBoolean("connected") }
    }

    @Test fun riderCancellingEndsTheRideOnScreen() {
        openRide()
        joined()
        // The callback is invoked directly with another ride's id, and the current ride must
        // survive it.
        DriverSocketManager.onRideCancelled!!(JSONObject().put("rideId", "rd-other").put("status", "CANCELLED"))  // another ride's ride:cancelled
        ui.settle()
        assertTrue(ui.current is DriverMapActivity && DriverPrefs.hasActiveRide(ui.app))
        // This cancellation reaches the app over the joined socket.
        Backend.call("POST", "/stub/ride/$rideId/cancel", JSONObject().put("reason", "changed plans"))
        ui.until(what = "home") { current is DriverHomeActivity }
        assertEquals(ui.app.getString(R.string.map_ride_cancelled), toast())
        assertFalse(DriverPrefs.hasActiveRide(ui.app))
    }

    @Test fun driverCancelsWithAReasonAndTripsOffersToResume() {
        openRide()
        ui.click("btnCancelTrip").click("btnCancelStep1Proceed")
        // The reason is chosen by its displayed text, and the Backend stores it as
        // passenger_no_show.
        ui.click(ui.app.getString(R.string.cancel_reason_no_show)).click("btnCancelStep3Submit")
        ui.until(what = "home") { current is DriverHomeActivity }
        val r = ride()
        assertEquals("CANCELLED", r.getString("status"))
        assertEquals("driver", r.getString("cancelledBy"))
        assertEquals("passenger_no_show", r.getString("cancelReason"))
        assertEquals("Trip cancelled", toast())
        assertFalse(DriverPrefs.hasActiveRide(ui.app))

        ui.click("btnTrips").until(what = "trips") { current is DriverTripsActivity }
        // Trips offers to resume the ride just cancelled.
        ui.until(what = "resume offer") { shown("tripsResumeBanner") }
        assertTrue(text("tvTripResumeDest").endsWith("Juba Airport"))
    }

    @Test fun exitSheetLeavesNavigationKeepingTheRide() {
        openRide()
        // Back opens the exit sheet; continuing keeps the map open.
        ui.back().click("btnExitContinueRide")
        assertTrue(ui.current is DriverMapActivity)
        ui.back().click("btnExitNavigationOnly").until(what = "home") { current is DriverHomeActivity }
        // Leaving navigation only keeps the ride locally and on the server, and records the exit.
        assertTrue(DriverPrefs.hasActiveRide(ui.app) && DriverPrefs.wasNavExited(ui.app))
        assertEquals("ACCEPTED", status())
    }

    @Test fun mapTypeLightingTrafficRecenterAndPanel() {
        val map = openRide()
        val scene = map.mapView.mapScene
        assertEquals(MapScheme.NORMAL_DAY, scene.scheme)
        // Satellite with day lighting gives HYBRID_DAY, and the choice closes the sheet.
        ui.click("btnMapLayers").click("tileMapSatellite")
        assertEquals(MapScheme.HYBRID_DAY, scene.scheme)
        assertFalse(shown("mapTypeScrim"))
        // Night lighting on satellite gives HYBRID_NIGHT.
        ui.click("btnMapLayers").click("btnLightNight")
        assertEquals(MapScheme.HYBRID_NIGHT, scene.scheme)
        ui.click("swMapTraffic")
        assertTrue(scene.features.containsKey(MapFeatures.TRAFFIC_FLOW))
        // Both choices are persisted, not only applied to the scene.
        assertEquals(DriverPrefs.MAP_TYPE_SATELLITE, DriverPrefs.getMapType(ui.app))
        assertEquals(DriverPrefs.MAP_LIGHT_NIGHT, DriverPrefs.getMapLighting(ui.app))

        // Moves the camera 5 km out over the destination so the recenter has something to undo.
        map.mapView.camera.lookAt(dest, com.here.sdk.mapview.MapMeasure(com.here.sdk.mapview.MapMeasure.Kind.DISTANCE_IN_METERS, 5000.0))
        // The sheet is still open after the lighting and traffic choices; tapping its scrim closes
        // it.
        ui.click("mapTypeScrim").click("btnMapRecenter")
        val cam = map.mapView.camera.state
        assertTrue(near(cam.targetCoordinates, start))
        // Recenter targets the last fix at 350 m from the camera to the target.
        assertEquals(350.0, cam.distanceToTargetInMeters, 0.1)

        val expanded = map.isPanelExpanded
        ui.click("mapPanelHandle")
        // Each tap on the handle flips the panel's state.
        assertNotEquals(expanded, map.isPanelExpanded)
    }

    @Test fun simulatedRideDrivesItsRouteAndReportsThePosition() {
        driver()
        // The stored simulated ride is what the launch opens on the map.
        SimRideData.populate(ui.app)
        ui.launch().until(20_000, "the map") { current is DriverMapActivity }
        val map = ui.current as DriverMapActivity
        // More than 30 m from JUBA means the simulation has started moving the car.
        ui.until(what = "the simulated car moving") { map.simRunnable != null && map.driverGeoCoords?.let { !near(it, DriverMapActivity.JUBA, 30.0) } == true }
        assertTrue(near(map.lastRoutePoints.last(), GeoCoordinates(SimRideData.DEST_LAT, SimRideData.DEST_LNG)))
        // The Backend's stored location must move as well, showing the simulated position is
        // reported.
        ui.until(what = "position at the stand-in") {
            Backend.state("drivers").first { it.getString("driverId") == driverId }
                .optJSONObject("location")?.let { !near(GeoCoordinates(it.getDouble("lat"), it.getDouble("lng")), DriverMapActivity.JUBA, 30.0) } == true
        }
    }

    @Test fun chatWithTheRiderKeepsHistoryAndStopsAtTheLimit() {
        val d = SignedInDriver("+211921410001")
        ui = d.home().apply { runServices = true }.goOnline(d)           // online: the location service runs
        driverId = d.id
        rideId = SignedInDriver.ride(driverId = d.id).getString("rideId")
        ui.until(20_000, "the map") { current is DriverMapActivity }
        joined()
        fun rider(text: String) = Backend.call("POST", "/stub/ride/$rideId/chat", JSONObject().put("text", text))
        rider("I'm outside"); rider("Blue door")                           // while the chat is closed
        // Two rider messages arrived while the chat was closed, so the badge reads 2.
        ui.until(what = "unread badge") { shown("tvMessageUnreadBadge") && text("tvMessageUnreadBadge") == "2" }
        val nm = shadowOf(ui.app.getSystemService(NotificationManager::class.java))
        // The chat notification shows the latest message.
        assertEquals("Blue door", nm.getNotification(DriverRiderChatActivity.CHAT_NOTIF_ID).extras.getString("android.text"))
        ui.click("btnMapMessage").until(what = "chat") { current is DriverRiderChatActivity && has("I'm outside") && has("Blue door") }
        // Opening the chat removes its notification.
        assertTrue(nm.getNotification(DriverRiderChatActivity.CHAT_NOTIF_ID) == null)

        ui.type("etChatInput", "At the gate").click("btnSend")
        // The driver's message is the third on the ride, after the rider's two.
        ui.until(what = "sent") { ride().getInt("chat") == 3 }
        rider("Coming down")
        ui.until(what = "rider's reply") { has("Coming down") }

        ui.back().until(what = "map") { current is DriverMapActivity }
        // The badge is cleared once the messages have been read in the chat.
        assertFalse(shown("tvMessageUnreadBadge"))
        ui.click("btnMapMessage").until(what = "chat again") { current is DriverRiderChatActivity && has("At the gate") && has("Coming down") }

        // The limit is read from the Backend's settings so the loop follows it.
        val limit = Backend.call("GET", "/stub/state").getJSONObject("settings").getInt("chatLimit")
        // Four messages exist so far, so sending 5 through limit brings the count to exactly the
        // limit.
        for (i in 5..limit) rider("msg $i")
        ui.until(what = "rider's messages") { has("msg $limit") }
        ui.type("etChatInput", "One more").click("btnSend")
        ui.until(what = "limit notice") { toast() == ui.app.getString(R.string.chat_limit) }
        // At the limit, a send is refused with a toast and the input is disabled.
        assertFalse(ui.view("etChatInput").isEnabled)
    }
}
