package com.privelio.driver.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.state.AssignedRide
import com.privelio.driver.features.dashboard.DriverHomeActivity
import org.json.JSONObject

/**
 * Push messages. A data message has `type` ("ride_request" or "ride_assigned") and `ride`, the
 * same JSON the socket's ride:request / ride:assigned carry. With Home open the ride goes
 * straight to it; otherwise a notification opens Home, which picks the ride up (a request only
 * for a driver who is online).
 */
class DriverMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        val driverId = DriverPrefs.getDriverId(this) ?: return
        DriverApi.saveFcmToken(driverId, token) { }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val ride = data["ride"]?.let { try { JSONObject(it) } catch (_: Exception) { null } }
            ?: JSONObject(data)
        when (data["type"]) {
            "ride_request" -> DriverHomeActivity.onFcmRideRequest?.invoke(ride) ?: run {
                // An offline driver takes no offers, so only an online one is told.
                if (DriverPrefs.wasOnline(this)) notifyHome(RIDE_NOTIF_ID, CHANNEL_RIDES, "ride_request",
                    R.string.notif_new_ride_title, null)
            }
            "ride_assigned" -> DriverHomeActivity.onFcmRideAssigned?.invoke(ride) ?: run {
                // Stored now, so opening Home from the notification leads into the ride.
                if (AssignedRide.apply(this, ride)) {
                    notifyHome(ASSIGNED_NOTIF_ID, CHANNEL_RIDES, "ride_assigned",
                        R.string.notif_ride_assigned_title, R.string.notif_ride_assigned_body)
                }
            }
        }
    }

    private companion object {
        const val RIDE_NOTIF_ID = 9004
        const val ASSIGNED_NOTIF_ID = 9005
    }
}
