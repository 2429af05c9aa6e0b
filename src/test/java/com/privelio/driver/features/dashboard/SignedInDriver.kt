package com.privelio.driver.features.dashboard

import android.Manifest
import android.app.Application
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.online
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/**
 * A signed-in driver as the app would hold one after sign-in and registration: the code is asked for and
 * checked, and the driver registered, through the stand-in's own paths; an admin sets the verification
 * ([status]) with /stub/driver/{id}/verify; the token and driver are stored with the app's DriverPrefs.
 */
class SignedInDriver(val phone: String, status: String = "APPROVED", val type: String = "Taxi") {
    val token: String
    val id: String

    init {
        online()
        Backend.call("POST", "/api/auth/otp/send", JSONObject().put("phone", phone))
        val otp = Backend.call("GET", "/stub/otp?phone=" + URLEncoder.encode(phone, "UTF-8"))
        token = Backend.call("POST", "/api/auth/driver/otp/verify",
            JSONObject().put("request_id", otp.getString("request_id")).put("code", otp.getString("code"))).getString("token")
        id = Backend.call("POST", "/api/driver/register", JSONObject().put("phone", phone).put("fullName", "Akol Deng")
            .put("vehicleType", type).put("vehiclePlate", "SSD " + phone.takeLast(3)).put("licenseNumber", "L-1")
            .put("nationalIdNumber", "N-1")).getString("driverId")
        Backend.call("POST", "/stub/driver/$id/verify", JSONObject().put("status", status).put("force", true))
    }

    /** Stores the driver as sign-in does, with location and notifications allowed unless [locate] is false. */
    fun store(app: Application, locate: Boolean = true) {
        DriverPrefs.saveToken(app, token)
        DriverPrefs.saveDriver(app, id, phone, "Akol Deng", type)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        if (locate) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** From the launcher to Home: the full-screen alerts prompt put off, and an alert not yet seen (the approval) seen. */
    fun home(locate: Boolean = true): AppDriver {
        val app = AppDriver()
        store(app.app, locate)
        val alerts = state().getJSONArray("alerts")
        val unseen = (0 until alerts.length()).any { !alerts.getJSONObject(it).getBoolean("acked") }
        app.launch().settle(2500).until(what = "home") { current is DriverHomeActivity }
        if (app.find("Later") != null) app.click("Later")                 // asked once per install
        if (unseen) app.until(what = "approval alert") { has("You're approved!") }.click("Got it")
        return app
    }

    /** This driver as the stand-in sees it. */
    fun state(): JSONObject = Backend.state("drivers").first { it.getString("driverId") == id }

    /** A call in this driver's name, as the app makes it. */
    fun api(method: String, path: String, body: JSONObject = JSONObject()) = Backend.call(method, path, body, token)

    /** A trip of [fare] assigned to this driver by dispatch, started with the rider's code and completed. */
    fun completeTrip(fare: Int) {
        val r = ride(fare = fare, driverId = id)
        api("POST", "/api/driver/${r.getString("rideId")}/start", JSONObject().put("otp", r.getString("otp")))
        api("POST", "/api/driver/${r.getString("rideId")}/complete")
    }

    companion object {
        /** A ride as the stand-in holds it. */
        fun rideState(id: String) = Backend.state("rides").first { it.getString("rideId") == id }

        /** Requests a test left open would go to the next test's driver: their riders give them up. */
        fun ridersGiveUpOpenRequests() =
            Backend.state("rides").filter { it.getString("status") == "REQUESTED" }.forEach { Backend.call("POST", "/stub/ride/${it.getString("rideId")}/cancel") }

        /** A rider's request placed at the stand-in (or assigned straight to [driverId]). */
        fun ride(fare: Int = 1200, type: String = "Taxi", driverId: String? = null, rider: String = "Nyandeng"): JSONObject =
            Backend.call("POST", "/stub/ride", JSONObject().put("fare", fare).put("vehicleType", type).put("riderName", rider)
                .put("driverId", driverId).put("userPhone", "+211981234567")
                .put("pickup", JSONObject().put("name", "Konyo Konyo Market").put("lat", 4.85).put("lng", 31.6))
                .put("destination", JSONObject().put("name", "Juba Airport").put("lat", 4.872).put("lng", 31.601)))
    }
}

/** Home's button pressed and the stand-in seeing the driver available. */
fun AppDriver.goOnline(d: SignedInDriver) = click("btnToggle").until(what = "online") { d.state().getBoolean("available") }

/** The offer sheet showing the request [r]. */
fun AppDriver.offerOf(r: JSONObject) = until(what = "offer") { find("btnAccept") != null && has(r.getString("fare") + " SSP") }

val AppDriver.sheetShown get() = find("sheetIncoming") != null
