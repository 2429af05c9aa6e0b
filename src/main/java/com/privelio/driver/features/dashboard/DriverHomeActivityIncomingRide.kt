/*
 * Runs the incoming ride-offer flow on DriverHomeActivity, from showing the offer to accepting,
 * declining or dismissing it. showIncomingRide fills the offer sheet, starts the ring, vibration
 * and full-screen notification, slides the sheet up and starts a countdown whose finish declines
 * the offer. acceptPendingRide stores the accepted ride in DriverPrefs and opens the map, while
 * hideIncomingRide stops every alert. The functions share state held on the activity: pendingRide,
 * rideCountdown, incomingVibrator, ringtonePlayer and rideNotifPosted. A non-null pendingRide
 * marks an offer in progress and blocks a second offer from being shown.
 */
package com.privelio.driver.features.dashboard

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.utils.DriverTunables
import com.privelio.driver.core.utils.firstNonBlank
import com.privelio.driver.core.utils.resolveRiderName
import com.privelio.driver.services.CHANNEL_RIDES
import com.privelio.driver.services.ensureChannel
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.simulation.SimRideData
import org.json.JSONObject

internal fun DriverHomeActivity.acceptPendingRide() {
    val offer = pendingRide ?: return
    val rideId = offer.optString("rideId")

    // A ride already stored locally wins over the new offer, so the sheet is dismissed without
    // calling the server.
    if (DriverPrefs.hasActiveRide(this)) {
        toast(getString(R.string.active_trip_return))
        hideIncomingRide()
        return
    }

    // The countdown is stopped so onFinish cannot decline the offer while the accept request is
    // still in flight, and both buttons are disabled to prevent a second tap.
    rideCountdown?.cancel()
    btnAccept.isEnabled = false
    btnDecline.isEnabled = false
    DriverApi.acceptRide(driverId, rideId) { ok, json, err ->
        runOnUiThread {
            // The buttons are re-enabled on success and on failure alike, so a failed accept
            // leaves the sheet usable.
            btnAccept.isEnabled = true
            btnDecline.isEnabled = true
            if (ok && json != null) {
                val pickupJson = offer.optJSONObject("pickup")
                val destJson = offer.optJSONObject("destination")
                // Each address falls back from the offer's address to its name, then to the text
                // already shown on the sheet. That text may be a coordinate pair or "—", as set by
                // addrFrom in showIncomingRide.
                val pickupAddr = pickupJson?.optString("address")?.takeIf { it.isNotEmpty() }
                    ?: pickupJson?.optString("name")?.takeIf { it.isNotEmpty() }
                    ?: tvIncomingPickup.text.toString()
                val destAddr = destJson?.optString("address")?.takeIf { it.isNotEmpty() }
                    ?: destJson?.optString("name")?.takeIf { it.isNotEmpty() }
                    ?: tvIncomingDest.text.toString()
                // Missing or non-numeric coordinates are stored as 0.0 through coord, so the
                // stored ride always has numeric positions.
                DriverPrefs.setActiveRide(
                    this, rideId,
                    offer.optString("rideType"), "ACCEPTED",
                    riderPhone = json.optString("userPhone", ""),
                    riderName = resolveRiderName(json, offer) ?: getString(R.string.map_rider_label),
                    pickupText = pickupAddr,
                    destinationText = destAddr,
                    pickupLat = pickupJson.coord("lat"),
                    pickupLng = pickupJson.coord("lng"),
                    destLat = destJson.coord("lat"),
                    destLng = destJson.coord("lng"),
                    fare = offer.optInt("fare", 0),
                    otp = json.optString("otp", ""),
                    paymentMethod = offer.optString("paymentMethod", "cash")
                )
                // The socket is marked on-ride before the sheet is hidden and the map screen is
                // opened.
                DriverSocketManager.setOnRide(rideId)
                hideIncomingRide()
                startActivity(Intent(this, DriverMapActivity::class.java))
            } else {
                Log.e("DriverHome", "acceptRide FAILED — rideId=$rideId err=$err")
                toast(err ?: getString(R.string.home_accept_ride_failed))
                // The countdown is restarted with the retry duration only if the offer is still
                // pending. If the sheet was hidden in the meantime, nothing is restarted.
                if (pendingRide != null) startRideCountdown(durationMs = DriverTunables.offerRetryMs(this))
            }
        }
    }
}

internal fun DriverHomeActivity.declinePendingRide() {
    val offer = pendingRide ?: return
    val rideId = offer.optString("rideId")
    // The decline result is ignored, and the sheet is hidden at once whether or not the request
    // succeeds.
    DriverApi.declineRide(driverId, rideId) { _: Boolean -> }
    hideIncomingRide()
}

/**
 * Returns 0.0 for a null object, a missing key or a non-finite value. For example, {"lat":"abc"}
 * gives NaN from optDouble, which becomes 0.0.
 */
internal fun JSONObject?.coord(key: String): Double {
    if (this == null) return 0.0
    val v = optDouble(key, Double.NaN)
    return if (v.isFinite()) v else 0.0
}

internal fun DriverHomeActivity.hideIncomingRide() {
    rideCountdown?.cancel()
    stopVibration(this)
    stopIncomingSound(this)
    cancelRideRequestNotification(this)
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // The sheet slides down by its own height, but by at least 600 px. A sheet that is not yet
    // laid out has height 0 and uses 600.
    sheetIncoming.animate()
        .translationY(sheetIncoming.height.toFloat().takeIf { it >= 600f } ?: 600f)
        .setDuration(220)
        .withEndAction {
            sheetIncoming.visibility = View.GONE
            // pendingRide is cleared only when the 220 ms animation ends, so showIncomingRide
            // keeps rejecting new offers until then.
            pendingRide = null
        }
        .start()
}

internal fun DriverHomeActivity.showIncomingRide(data: JSONObject) {
    // A second offer is dropped while one is showing or while a ride is active.
    if (pendingRide != null || DriverPrefs.hasActiveRide(this)) return

    pendingRide = data

    val pickup = data.optJSONObject("pickup")
    val dest   = data.optJSONObject("destination")

    val type     = data.optString("type", "ride")
    val rideType = data.optString("rideType", "Taxi")
    val fare     = data.optInt("fare", 0)
    val distKm   = data.optDouble("distKm", 0.0)

    val riderName = firstNonBlank(data.optString("riderName"), data.optString("userName"))

    // Prefers a non-empty address, then a non-empty name, then formatted coordinates. For example,
    // an object with lat 4.85 and lng 31.58 and no address or name shows "(4.8500, 31.5800)". A
    // missing object shows "—".
    fun addrFrom(obj: JSONObject?) = when {
        !obj?.optString("address").isNullOrEmpty() -> obj!!.optString("address")
        !obj?.optString("name").isNullOrEmpty()    -> obj!!.optString("name")
        obj != null -> "(%.4f, %.4f)".format(obj.optDouble("lat"), obj.optDouble("lng"))
        else        -> "—"
    }

    val pickupStr = addrFrom(pickup)
    val destStr   = addrFrom(dest)

    tvIncomingPickup.text  = pickupStr
    tvIncomingDest.text    = destStr
    val payMethod = data.optString("paymentMethod", "cash")
    // Any payment method starting with "momo" uses the mobile-money fare format. Other methods
    // show the fare as "<fare> SSP", and a fare of 0 or less shows "—".
    val isMomo = payMethod.startsWith("momo")
    tvIncomingFare.text    = if (fare > 0)
        (if (isMomo) getString(R.string.pay_fare_momo_fmt, fare) else "$fare SSP")
    else
        "—"
    tvIncomingDist.text    = if (distKm > 0) getString(R.string.home_dist_away).format(distKm) else getString(R.string.home_nearby)
    tvIncomingType.text    = if (type == "parcel") getString(R.string.home_parcel_type_format, data.optString("packageType"))
                             else getString(R.string.home_ride_type_format, rideType)
    tvIncomingRiderName.text = riderName ?: getString(R.string.map_rider_label)

    vibrateIncomingRide(this)
    playIncomingRideSound(this)
    // The notification reads the pickup and destination views, so it must be posted after they are
    // filled above.
    postRideRequestNotification(this, data)

    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    sheetIncoming.visibility = View.VISIBLE
    // The sheet starts off-screen by the same distance that hideIncomingRide uses, then animates
    // up to 0 over 280 ms.
    sheetIncoming.translationY = sheetIncoming.height.toFloat().takeIf { it >= 600f } ?: 600f
    sheetIncoming.animate().translationY(0f).setDuration(280).start()

    startRideCountdown()
}

/**
 * Any previous timer is cancelled, so only one countdown runs at a time. Ticks come every second,
 * and integer division shows 9999 ms as "9s". At 10 seconds or fewer the text turns pink, and at
 * zero the offer is declined.
 */
internal fun DriverHomeActivity.startRideCountdown(durationMs: Long = DriverTunables.offerCountdownMs(this)) {
    rideCountdown?.cancel()
    rideCountdown = object : CountDownTimer(durationMs, 1000) {
        override fun onTick(ms: Long) {
            val secs = ms / 1000
            tvIncomingTimer.text = "${secs}s"
            tvIncomingTimer.setTextColor(
                getColor(if (secs <= 10) R.color.sura_pink else R.color.sura_dark)
            )
        }
        override fun onFinish() { declinePendingRide() }
    }.start()
}

// ── Test ride simulator ──────────────────────────────────────────────────────

internal fun DriverHomeActivity.triggerSimRide() {
    // A simulated offer goes through the same showIncomingRide path, but only when there is no
    // active ride, no pending offer and the driver is online.
    if (DriverPrefs.hasActiveRide(this)) {
        toast(getString(R.string.home_active_ride_banner))
        return
    }
    if (pendingRide != null) return
    if (!isOnline) {
        toast(getString(R.string.home_go_online_first))
        return
    }
    showIncomingRide(SimRideData.toRideJson())
}

// ── Incoming-ride alerts: looping ring and vibration, full-screen notification ──

internal fun vibrateIncomingRide(a: DriverHomeActivity) {
    // The previous vibration is stopped first, so repeated calls never stack vibrations.
    stopVibration(a)
    a.incomingVibrator = a.getSystemService(Vibrator::class.java)?.takeIf { it.hasVibrator() }
    // The pattern is 0 ms delay, 700 ms on and 500 ms off, and repeat index 0 loops it until
    // stopVibration cancels it.
    a.incomingVibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 700, 500), 0))
}

internal fun stopVibration(a: DriverHomeActivity) {
    a.incomingVibrator?.cancel()
    a.incomingVibrator = null
}

internal fun playIncomingRideSound(a: DriverHomeActivity) {
    stopIncomingSound(a)
    val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) ?: return
    // Any exception, or a null player from MediaPlayer.create, leaves ringtonePlayer null, so the
    // offer shows without sound.
    a.ringtonePlayer = try { MediaPlayer.create(a, uri)?.apply { isLooping = true; start() } } catch (_: Exception) { null }
}

internal fun stopIncomingSound(a: DriverHomeActivity) {
    // stop can throw in some player states, so its exception is swallowed and release still runs.
    a.ringtonePlayer?.let { try { it.stop() } catch (_: Exception) { }; it.release() }
    a.ringtonePlayer = null
}

internal fun postRideRequestNotification(a: DriverHomeActivity, data: JSONObject) {
    val nm = a.getSystemService(NotificationManager::class.java) ?: return
    // The same rides channel as the push service's ride notifications.
    val channel = a.ensureChannel(CHANNEL_RIDES, R.string.notif_channel_rides_name, R.string.notif_channel_rides_desc, NotificationManager.IMPORTANCE_HIGH)
    // Tapping the notification brings this Home back with the offer sheet.
    val open = PendingIntent.getActivity(a, DriverHomeActivity.RIDE_NOTIF_ID,
        Intent(a, DriverHomeActivity::class.java).putExtra("notification_type", "ride_request")
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    val n = NotificationCompat.Builder(a, channel)
        .setSmallIcon(R.drawable.ic_notification_driver)
        .setContentTitle(a.getString(R.string.notif_new_ride_title))
        .setContentText("${a.tvIncomingPickup.text} → ${a.tvIncomingDest.text}")
        .setPriority(NotificationCompat.PRIORITY_MAX).setCategory(NotificationCompat.CATEGORY_CALL)
        .setContentIntent(open).setFullScreenIntent(open, true).setAutoCancel(true).build()
    // If posting throws SecurityException, rideNotifPosted stays false, so
    // cancelRideRequestNotification skips the cancel.
    try { nm.notify(DriverHomeActivity.RIDE_NOTIF_ID, n); a.rideNotifPosted = true } catch (_: SecurityException) { }
}

internal fun cancelRideRequestNotification(a: DriverHomeActivity) {
    // The cancel runs only for a notification that this code posted, and the flag is reset so a
    // second hide does nothing.
    if (!a.rideNotifPosted) return
    a.getSystemService(NotificationManager::class.java)?.cancel(DriverHomeActivity.RIDE_NOTIF_ID)
    a.rideNotifPosted = false
}
