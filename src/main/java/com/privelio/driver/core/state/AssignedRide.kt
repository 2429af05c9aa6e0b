/*
 * Turns an incoming ride payload into the stored active ride, at most once. apply requires a
 * non-empty rideId and no ride already stored. It then writes rider, pickup, destination, fare and
 * payment fields through DriverPrefs.setActiveRide with state ACCEPTED, and marks
 * DriverSocketManager as on that ride. The private helpers coord and addr turn missing or bad
 * location fields into defaults instead of errors.
 */
package com.privelio.driver.core.state

import android.content.Context
import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.utils.resolveRiderName
import org.json.JSONObject

/**
 * Hydrate / persist assigned ride from a ride payload, without scattering
 * `DriverPrefs.setActiveRide` across callbacks.
 */
object AssignedRide {
    /**
     * A missing object or key and any non-finite value all become 0.0. For example, {"lat":"x"}
     * makes optDouble return its NaN fallback, so the result is 0.0.
     */
    private fun coord(obj: JSONObject?, key: String): Double {
        val d = obj?.optDouble(key, Double.NaN) ?: return 0.0
        return if (d.isFinite()) d else 0.0
    }

    /**
     * Prefers a non-empty address, then a non-empty name, then lat/lng formatted to four decimals.
     * Missing coordinates print as NaN there, since optDouble without a fallback returns NaN.
     */
    private fun addr(obj: JSONObject?): String {
        if (obj == null) return "—"
        obj.optString("address").takeIf { it.isNotEmpty() }?.let { return it }
        obj.optString("name").takeIf { it.isNotEmpty() }?.let { return it }
        return "(%.4f, %.4f)".format(obj.optDouble("lat"), obj.optDouble("lng"))
    }

    /**
     * Apply the ride id + populate prefs from [data] when no active ride is set.
     * Returns false when the payload has no rideId or a ride is already active.
     */
    fun apply(ctx: Context, data: JSONObject): Boolean {
        val rideId = data.optString("rideId")
        if (rideId.isEmpty()) return false
        // An existing active ride is never overwritten, and the caller gets the same false as for
        // a missing rideId.
        if (DriverPrefs.hasActiveRide(ctx)) return false
        DriverPrefs.setActiveRide(
            ctx,
            rideId        = rideId,
            rideType      = data.optString("rideType"),
            state         = "ACCEPTED",
            riderPhone    = data.optString("userPhone", ""),
            riderName     = resolveRiderName(null, data) ?: ctx.getString(R.string.map_rider_label),
            pickupText    = addr(data.optJSONObject("pickup")),
            destinationText = addr(data.optJSONObject("destination")),
            pickupLat     = coord(data.optJSONObject("pickup"), "lat"),
            pickupLng     = coord(data.optJSONObject("pickup"), "lng"),
            destLat       = coord(data.optJSONObject("destination"), "lat"),
            destLng       = coord(data.optJSONObject("destination"), "lng"),
            fare          = data.optInt("fare", 0),
            otp           = data.optString("otp", ""),
            paymentMethod = data.optString("paymentMethod", "cash"),
        )
        DriverSocketManager.setOnRide(rideId)
        return true
    }
}
