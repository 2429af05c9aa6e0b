/*
 * Holds one fixed simulated ride and offers it in two forms from the same constants. populate
 * writes it into DriverPrefs as the active ride, and toRideJson builds a JSON payload with nested
 * pickup and destination objects. A change to a constant therefore shows up in both forms.
 */
package com.privelio.driver.simulation

import android.content.Context
import com.privelio.driver.core.prefs.DriverPrefs
import org.json.JSONObject

object SimRideData {
    const val RIDE_ID = "sim-001"
    const val PICKUP_NAME = "Juba Market, Malakal Road"
    const val DEST_NAME = "Konyo Konyo, Airport Road"
    const val PICKUP_LAT = 4.8668
    const val PICKUP_LNG = 31.5835
    const val DEST_LAT = 4.8381
    const val DEST_LNG = 31.6043
    const val RIDER_NAME = "Amira Hassan"
    const val RIDER_PHONE = "+211912345678"
    const val FARE = 450
    const val OTP = "1234"
    const val DIST_KM = 4.2
    const val VEHICLE_TYPE = "Taxi"

    /**
     * Stores the ride with state ACCEPTED. DIST_KM is not among the stored fields; it is carried
     * only by toRideJson.
     */
    fun populate(ctx: Context) {
        DriverPrefs.setActiveRide(
            ctx,
            rideId = RIDE_ID,
            rideType = VEHICLE_TYPE,
            state = "ACCEPTED",
            riderPhone = RIDER_PHONE,
            riderName = RIDER_NAME,
            pickupText = PICKUP_NAME,
            destinationText = DEST_NAME,
            pickupLat = PICKUP_LAT,
            pickupLng = PICKUP_LNG,
            destLat = DEST_LAT,
            destLng = DEST_LNG,
            fare = FARE,
            otp = OTP,
        )
    }

    /**
     * Builds a new JSONObject on each call. Coordinates and names are grouped under pickup and
     * destination. Unlike populate, it leaves out the OTP, the rider phone and the state.
     */
    fun toRideJson(): JSONObject = JSONObject().apply {
        put("rideId", RIDE_ID)
        put("rideType", VEHICLE_TYPE)
        put("fare", FARE)
        put("distKm", DIST_KM)
        put("riderName", RIDER_NAME)
        put("pickup", JSONObject().apply {
            put("lat", PICKUP_LAT)
            put("lng", PICKUP_LNG)
            put("name", PICKUP_NAME)
        })
        put("destination", JSONObject().apply {
            put("lat", DEST_LAT)
            put("lng", DEST_LNG)
            put("name", DEST_NAME)
        })
    }
}
