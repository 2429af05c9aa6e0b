/*
 * Tests voice calls between driver and rider from the map screen of an assigned ride. Each test
 * first reaches that screen through real sign-in, going online and a ride assigned by the backend.
 * The rider side is simulated by posting call signals to the backend and by riderJoinsVoice
 * joining the ride's RTC channel. Signals the driver's app sends are found in Backend.log. The
 * call screen's status text is polled through ringing, connecting, connected, ended or declined,
 * and every test ends back on the map.
 */
package com.privelio.driver.features.call

import android.Manifest
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.privelio.driver.features.auth.DriverLoginActivity
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.net.URLEncoder

/** The rider's app in the ride's voice channel (it leaves when the call screen closes, which drops every engine). */
fun riderJoinsVoice(context: Context, rideId: String) {
    // A second RtcEngine in the same process, playing the rider with a handler that ignores every
    // event.
    val rider = RtcEngine.create(RtcEngineConfig().apply {
        mContext = context
        mEventHandler = object : IRtcEngineEventHandler() {}
    })
    // The channel name is built from the ride id, so the driver's call for that ride can see this
    // participant join; the test expects "Connected" only after this call.
    rider.joinChannel("rider-token", "ride_$rideId", 0, null)
}

/** Voice calls with the rider from the map screen, signalled through the stand-in's call:signal. */
@RunWith(RobolectricTestRunner::class)
class InAppCallTest {
    /**
     * Both are set by onRideMap, which each test calls before anything else.
     */
    private lateinit var app: AppDriver
    private lateinit var rideId: String

    // The pulse rings animate while ringing; frames run on the test's clock instead of pushing it on.
    @Before fun setUp() = ShadowChoreographer.setPaused(true)

    /** A signed-in, approved, online driver with a ride assigned, on the map screen. */
    private fun onRideMap(local: String) {
        val phone = "+211$local"
        // Registers through the API directly, then force-approves, so the driver may go online
        // without using the registration screens.
        val driverId = Backend.call("POST", "/api/driver/register", JSONObject().put("phone", phone)
            .put("fullName", "Lual Deng").put("vehicleType", "Taxi").put("vehiclePlate", "SSD $local")
            .put("licenseNumber", "L-$local").put("nationalIdNumber", "N-$local")).getString("driverId")
        Backend.call("POST", "/stub/driver/$driverId/verify", JSONObject().put("status", "APPROVED").put("force", true))
        app = AppDriver()
        // Granted before launch so going online and placing the call do not stop at permission
        // requests.
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        app.launch().settle(2500)
        assertTrue(app.current is DriverLoginActivity)
        app.type("etPhone", local).click("btnSendOtp").until(what = "code step") { find("btnVerify") != null }
        val code = Backend.call("GET", "/stub/otp?phone=" + URLEncoder.encode(phone, "UTF-8")).getString("code")
        app.type("otpBox1", code).click("btnVerify").until(what = "home") { current is DriverHomeActivity }
        // Online means the backend reports this driver's connection as up, not just the toggle's
        // label.
        app.settle(1000).click("btnToggle").until(what = "online") { joined(driverId) }
        // Assigning the ride to the driver's id is what opens the map. The userPhone set here is
        // the number the phone-call option dials.
        rideId = Backend.call("POST", "/stub/ride", JSONObject().put("driverId", driverId).put("fare", 1500)
            .put("riderName", "Amina").put("userPhone", "+211922000111")
            .put("pickup", JSONObject().put("lat", 4.85).put("lng", 31.58).put("name", "Konyo Konyo"))
            .put("destination", JSONObject().put("lat", 4.86).put("lng", 31.6).put("name", "Juba Airport")))
            .getString("rideId")
        app.until(what = "map") { current is DriverMapActivity }.settle(1000)
    }

    private fun joined(driverId: String) = Backend.state("drivers").any { it.optString("driverId") == driverId && it.optBoolean("connected") }
    private fun status() = (app.view("tvCallStatus") as TextView).text.toString()
    private fun riderSignal(type: String) =
        Backend.call("POST", "/stub/ride/$rideId/call", JSONObject().put("type", type).put("name", "Amina"))
    /**
     * Only lines whose sender is the driver count, so the rider's own signals never match.
     */
    private fun sawSignal(type: String) = Backend.log.contains("CALL $rideId driver $type")

    private fun startOutgoing() {
        // The call button offers a choice; "In-app call" opens the call screen, which sends an
        // invite and then shows "Ringing…".
        app.click("btnMapCall").click("In-app call")
            .until(what = "call screen") { current is DriverInAppCallActivity }
        app.until(what = "invite") { sawSignal("invite") }
            .until(what = "ringing") { status() == "Ringing…" }
    }

    @Test fun outgoingCallRingsTalksAndEnds() {
        onRideMap("921700001")
        app.click("btnMapCall").click("Phone call")                   // dialling hands the number to the system
        // Exactly one ACTION_DIAL intent, carrying the rider's phone as a tel: URI.
        assertEquals("tel:+211922000111", app.systemIntents.single { it.action == Intent.ACTION_DIAL }.data.toString())
        startOutgoing()
        assertEquals("Amina", (app.view("tvCallRiderName") as TextView).text.toString())
        riderSignal("accept")
        // The rider's accept only brings the screen to "Connecting…"; "Connected" waits for the
        // rider to join the channel.
        app.until(what = "connecting") { status() == "Connecting…" }
        riderJoinsVoice(app.app, rideId)
        // Settling 2.1 s of test time after connecting shows a duration of 00:02.
        app.until(what = "talking") { status() == "Connected" }.settle(2100)
        assertEquals("00:02", (app.view("tvCallDuration") as TextView).text.toString())
        app.click("btnCallMute")
        // Mute is a toggle shown through the button's selected state.
        assertTrue(app.view("btnCallMute").isSelected)
        app.click("btnCallEnd").until(what = "end signal") { sawSignal("end") }
        assertEquals("Call ended", status())
        app.until(what = "back on the map") { current is DriverMapActivity }
    }

    @Test fun incomingInviteOpensTheCallToAcceptTalkAndEnd() {
        onRideMap("921700002")
        // The rider joins the channel before inviting, so accepting can connect at once.
        riderJoinsVoice(app.app, rideId)
        riderSignal("invite")
        app.until(what = "incoming call") { current is DriverInAppCallActivity && find("btnCallAccept") != null }
        assertEquals("Incoming call", status())
        // Accepting sends an accept signal back, then reaches "Connected" with the rider already
        // in the channel.
        app.click("btnCallAccept").until(what = "accept signal") { sawSignal("accept") }
            .until(what = "talking") { status() == "Connected" }
        riderSignal("end")
        app.until(what = "ended") { status() == "Call ended" }
            .until(what = "back on the map") { current is DriverMapActivity }
    }

    @Test fun declinedCallEndsBothSides() {
        onRideMap("921700003")
        startOutgoing()
        riderSignal("decline")
        app.until(what = "declined") { status() == "Call declined" }
        app.until(what = "back on the map") { current is DriverMapActivity }
        assertTrue(!sawSignal("end"))                                  // the rider's decline needs no answer

        riderSignal("invite")
        app.until(what = "incoming call") { current is DriverInAppCallActivity && find("btnCallDecline") != null }
        // The driver's own decline is sent as a decline signal, and the screen shows the same
        // status as for the rider's decline.
        app.click("btnCallDecline").until(what = "decline signal") { sawSignal("decline") }
        assertEquals("Call declined", status())
        app.until(what = "back on the map") { current is DriverMapActivity }
    }
}
