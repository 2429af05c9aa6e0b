package com.privelio.driver.features

import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.testing.Backend
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** A driver at the stand-in, as registration and the admin's review leave it, and the phone's state after sign-in. */
class StandInDriver(val phone: String, val id: String, val token: String) {

    /** The stand-in's view of this driver (/stub/state). */
    fun state(): JSONObject = Backend.state("drivers").first { it.getString("driverId") == id }

    /** A request made with this driver's session, as another of its devices would. */
    fun api(method: String, path: String, body: JSONObject = JSONObject()) = Backend.call(method, path, body, token)

    /** A ride assigned to this driver by the dispatcher and driven to completion. */
    fun completedRide(fare: Int): JSONObject {
        val r = Backend.call("POST", "/stub/ride", ride(fare).put("driverId", id))
        api("POST", "/api/driver/${r.getString("rideId")}/start", JSONObject().put("otp", r.getString("otp")))
        return api("POST", "/api/driver/${r.getString("rideId")}/complete")
    }

    companion object {
        private var serial = 0

        /** Registers a Taxi driver under a fresh phone, approves it unless [approved] is false, and stores it on the phone. */
        fun signedIn(name: String = "Test Driver", approved: Boolean = true): StandInDriver {
            val phone = "+21198" + (System.nanoTime() % 1_000_000).toString().padStart(6, '0') + (serial++ % 10)
            val reg = Backend.call("POST", "/api/driver/register", JSONObject().put("phone", phone).put("fullName", name)
                .put("vehicleType", "Taxi").put("vehiclePlate", "SSD ${serial}").put("licenseNumber", "L-$serial")
                .put("nationalIdNumber", "N-$serial"))
            val d = StandInDriver(phone, reg.getString("driverId"), reg.getString("token"))
            if (approved) Backend.call("POST", "/stub/driver/${d.id}/verify", JSONObject().put("status", "APPROVED").put("force", true))
            val app = RuntimeEnvironment.getApplication()
            DriverPrefs.saveToken(app, d.token); DriverApi.setAuthToken(d.token)   // as sign-in leaves them
            DriverPrefs.saveDriver(app, d.id, phone, name, "Taxi")
            return d
        }

        /** A rider's request as the stand-in takes it (POST /stub/ride). */
        fun ride(fare: Int, rider: String = "Akuol") = JSONObject().put("vehicleType", "Taxi").put("fare", fare).put("riderName", rider)
            .put("pickup", JSONObject().put("name", "Konyo Konyo Market").put("lat", 4.8517).put("lng", 31.6011))
            .put("destination", JSONObject().put("name", "Juba Airport").put("lat", 4.8720).put("lng", 31.6011))
    }
}
