/*
 * Extension functions on DriverHomeActivity that run the home screen: the driver header, earnings
 * cards, verification and suspension status, server alerts and the Online/Offline toggle. Going
 * Online passes through toggleOnlineStatus's checks (suspension, verification, permission,
 * location settings) to goOnline, which on server success sets isOnline, saves it, connects the
 * socket, starts the location service and announces availability; goOffline reverses these steps.
 * The shared activity fields isOnline, verificationStatus, verificationReason and suspended are
 * written here by network callbacks and read by updateStatusUI, which repaints the status views
 * and the connection badge. Network results arrive on callback threads, and view changes are
 * posted with runOnUiThread.
 */
package com.privelio.driver.features.dashboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.util.Log
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.utils.BatteryOptimization
import com.privelio.driver.features.earnings.DriverEarningsActivity
import com.privelio.driver.features.settings.DriverDocumentResubmitActivity
import com.privelio.driver.features.support.DriverSupportActivity
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.services.DriverLocationService
import com.privelio.driver.ui.dialog.SuraDialog
import org.json.JSONObject
import java.util.Calendar

fun DriverHomeActivity.refreshDriverHeader() {
    // A missing stored name falls back to the default string resource.
    val name = DriverPrefs.getName(this) ?: getString(R.string.home_driver_default_name)
    tvDriverName.text = name
    // An empty stored name has no first character, so the initial falls back to "D"; a name like
    // "sam" shows "S".
    tvDriverInitial.text = name.firstOrNull()?.toString()?.uppercase() ?: "D"
    tvVehicleType.text = DriverPrefs.getVehicleType(this) ?: ""
    updateGreeting(name)
}

fun DriverHomeActivity.updateGreeting(name: String) {
    // Uses the device's local time: hours 0–11 give morning, 12–16 afternoon, and 17–23 evening.
    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    val greeting = if (hour < 12) {
        getString(R.string.greeting_morning)
    } else if (hour < 17) {
        getString(R.string.greeting_afternoon)
    } else {
        getString(R.string.greeting_evening)
    }
    // Greet by first name only.
    val space = name.indexOf(" ")
    // Splits at the first space, so "Sam Lee Park" greets "Sam"; a name with no space is used
    // whole, and a leading space yields an empty first name.
    val firstName = if (space != -1) name.substring(0, space) else name
    tvGreeting.text = getString(R.string.home_greeting_format, greeting, firstName)
}

fun DriverHomeActivity.loadEarnings() {
    // Today's and this week's totals are two independent requests; each card is only updated on
    // success, so a failed call leaves the previous text in place, and optInt shows 0 for a
    // missing field.
    DriverApi.getEarningsToday(driverId) { ok, d ->
        runOnUiThread {
            if (ok && d != null) {
                tvEarningsToday.text = "${d.optInt("total")} SSP"
                val trips = d.optInt("trips")
                // The quantity string uses trips both to choose the plural form and as the
                // formatted number.
                tvTripsToday.text = resources.getQuantityString(
                    R.plurals.trips_count, trips, trips
                )
            }
        }
    }
    DriverApi.getEarningsWeek(driverId) { ok, d ->
        runOnUiThread {
            if (ok && d != null) {
                tvEarningsWeek.text = "${d.optInt("total")} SSP"
            }
        }
    }
}

fun DriverHomeActivity.refreshVerificationStatus() {
    // With no stored phone the refresh is skipped entirely; on a failed lookup the current fields
    // and UI are left unchanged.
    val phone = DriverPrefs.getPhone(this) ?: return
    DriverApi.getDriverByPhone(phone) { ok, d ->
        if (ok && d != null) {
            // optString returns "" for a missing key, and takeIf turns that into null, so "no
            // status" and "no reason" are stored as null.
            val status = d.optString("verificationStatus").takeIf { it.isNotEmpty() }
            // These fields are written on the callback thread, before the UI work is posted, so
            // the posted block below already sees the new values.
            verificationStatus = status
            verificationReason = d.optString("rejectionReason").takeIf { it.isNotEmpty() }
            suspended = d.optBoolean("suspended", false)
            runOnUiThread {
                // If this driver was actively Online and the status just flipped to
                // REJECTED or to suspended, take them Offline on the spot.
                if (isOnline && (status == "REJECTED" || suspended)) {
                    // goOffline only clears isOnline in its own later callback, so the
                    // updateStatusUI call just below still sees Online; the Offline repaint comes
                    // from goOffline when its request succeeds.
                    goOffline()
                }
                updateStatusUI()
                // After loading status, check then clear any server-delivered pending alerts.
                checkPendingServerAlerts { approvalShown ->
                    // Celebrate only when the server alerts did not already show the approval popup.
                    if (!approvalShown) maybeShowApprovalCelebration(status)
                }
            }
        }
    }
}

/**
 * onApprovalShown is called once on every path: directly on the caller's thread when driverId is
 * empty, otherwise on the UI thread after the alerts fetch fails, returns nothing, or an alert is
 * shown.
 */
fun DriverHomeActivity.checkPendingServerAlerts(onApprovalShown: (Boolean) -> Unit) {
    if (driverId.isEmpty()) {
        onApprovalShown(false); return
    }
    DriverApi.getAlerts(driverId) { ok, alerts ->
        if (!ok || alerts.isNullOrEmpty()) {
            runOnUiThread { onApprovalShown(false) }
        } else {
            // Show an approval popup for the verification_approved alert, else the first alert.
            val approved = alerts.firstOrNull { it.optString("type") == "verification_approved" }
            // For alerts [promo, verification_approved], the approval is shown; for [promo, news],
            // the promo is shown.
            val alert = approved ?: alerts.first()
            val isVerifyApproval = alert.optString("type") == "verification_approved"
            runOnUiThread { showServerAlert(isVerifyApproval, alert, onApprovalShown) }
            // Only the alert shown is acknowledged (when it has an id), so the rest stay pending
            // and show on later refreshes. This runs on the callback thread, alongside the dialog
            // being posted.
            alert.optString("id").ifEmpty { null }?.let { DriverApi.ackAlerts(driverId, listOf(it)) { } }
        }
    }
}

/**
 * Saving APPROVED as the last verification status means a later maybeShowApprovalCelebration sees
 * APPROVED as the previous value and does not show a second celebration. An empty title, body or
 * icon falls back to the approval popup strings and the 🎉 icon, whatever the alert type.
 * onApprovalShown is called as soon as the dialog is requested, not when it is dismissed.
 */
private fun DriverHomeActivity.showServerAlert(
    isVerifyApproval: Boolean,
    alert: JSONObject,
    onApprovalShown: (Boolean) -> Unit
) {
    if (isVerifyApproval) {
        DriverPrefs.setLastVerificationStatus(this, "APPROVED")
    }
    SuraDialog.confirm(
        this,
        alert.optString("title").ifEmpty { getString(R.string.verify_approved_popup_title) },
        alert.optString("body").ifEmpty { getString(R.string.verify_approved_popup_msg) },
        getString(R.string.alert_got_it),
        icon = alert.optString("icon").ifEmpty { "🎉" },
        cancelable = true,
        onConfirm = { }
    )
    onApprovalShown(isVerifyApproval)
}

/**
 * The stored status is always overwritten before the comparison. Previous PENDING_REVIEW and new
 * APPROVED shows the popup; a null previous value (nothing stored yet) shows nothing but stores
 * APPROVED; previous APPROVED shows nothing. A null status returns without touching prefs.
 */
fun DriverHomeActivity.maybeShowApprovalCelebration(status: String?) {
    if (status == null) return
    val lastStatus = DriverPrefs.getLastVerificationStatus(this)
    DriverPrefs.setLastVerificationStatus(this, status)
    // Celebrate only when the status just flipped to APPROVED (not on every open).
    if (status == "APPROVED" && lastStatus != null && lastStatus != "APPROVED") {
        SuraDialog.confirm(
            this,
            getString(R.string.verify_approved_popup_title),
            getString(R.string.verify_approved_popup_msg),
            getString(R.string.verify_approved_popup_cta),
            icon = "🎉",
            cancelable = true,
            onConfirm = { }
        )
    }
}

fun DriverHomeActivity.requireLocationServices(onReady: () -> Unit) {
    // Checks that the device settings can satisfy a high-accuracy request at 5-second intervals;
    // onReady runs only when the check succeeds.
    val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L)
        .setMinUpdateIntervalMillis(5000L)
        .build()
    val settingsRequest = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .setAlwaysShow(false)
        .build()

    LocationServices.getSettingsClient(this)
        .checkLocationSettings(settingsRequest)
        .addOnSuccessListener { onReady() }
        .addOnFailureListener { e ->
            val resolvable = e as? ResolvableApiException
            if (resolvable != null) {
                // Show the system Location-required dialog; the user's choice returns
                // asynchronously via locationSettingsLauncher.
                try {
                    // onReady is not called on this path; what happens after the user answers the
                    // system dialog is handled by locationSettingsLauncher.
                    locationSettingsLauncher.launch(
                        IntentSenderRequest.Builder(resolvable.resolution.intentSender).build()
                    )
                } catch (e: Exception) {
                    // If the resolution dialog cannot be launched, the driver gets the same toast
                    // as for a failure that cannot be resolved.
                    toast(getString(R.string.home_location_services_required))
                }
            } else {
                toast(getString(R.string.home_location_services_required))
            }
        }
}

fun DriverHomeActivity.returnToActiveRide() {
    // Clears the nav-exited flag before the map screen opens.
    DriverPrefs.setNavExited(this, false)
    startActivity(Intent(this, DriverMapActivity::class.java))
}

fun DriverHomeActivity.showActiveRideBanner() {
    bannerActiveRide.visibility = View.VISIBLE
}

fun DriverHomeActivity.hideActiveRideBanner() {
    bannerActiveRide.visibility = View.GONE
}

fun DriverHomeActivity.scheduleAvailabilityAnnouncement(vType: String) {
    // Falls back to fixed coordinates when no location is available.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
    ) {
        // The lookup is asynchronous, so availability is announced after this function has
        // returned.
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener { location: Location? ->
                val lat = location?.latitude?.takeIf { it != 0.0 } ?: DriverHomeActivity.JUBA_LAT
                val lng = location?.longitude?.takeIf { it != 0.0 } ?: DriverHomeActivity.JUBA_LNG
                DriverSocketManager.setAvailable(lat, lng, vType)
            }
            .addOnFailureListener {
                DriverSocketManager.setAvailable(DriverHomeActivity.JUBA_LAT, DriverHomeActivity.JUBA_LNG, vType)
            }
    } else {
        DriverSocketManager.setAvailable(DriverHomeActivity.JUBA_LAT, DriverHomeActivity.JUBA_LNG, vType)
    }
}

fun DriverHomeActivity.handleIncomingIntent(intent: Intent?) {
    // Acts only on ride_request notifications while the driver is Online, and only reconnects when
    // the socket is down, then announces availability again; a missing vehicle type is sent as "".
    if (intent != null && intent.getStringExtra("notification_type") == "ride_request" && isOnline) {
        if (!DriverSocketManager.isConnected()) {
            val vType = DriverPrefs.getVehicleType(this) ?: ""
            DriverSocketManager.connect(driverId, vType)
            scheduleAvailabilityAnnouncement(vType)
        }
    }
}

/**
 * The message comes from the server's block; confirming opens the earnings screen, and the second
 * button only closes the dialog.
 */
fun DriverHomeActivity.showCashLimitDialog(block: DriverApi.GoOnlineBlock) {
    SuraDialog.confirm(
        this,
        getString(R.string.cash_limit_title),
        block.message,
        getString(R.string.cash_limit_view_earnings),
        getString(R.string.action_ok),
        "💰",
        cancelable = true,
        onConfirm = { startActivity(Intent(this, DriverEarningsActivity::class.java)) }
    )
}

fun DriverHomeActivity.showSuspendedAppealDialog() {
    // Confirming opens the support screen. No cancelable argument is passed here, unlike the other
    // dialogs in this file.
    SuraDialog.confirm(
        this,
        getString(R.string.suspended_title),
        getString(R.string.suspended_msg),
        getString(R.string.suspended_contact_support),
        getString(R.string.suspended_close),
        "⛔",
        onConfirm = { startActivity(Intent(this, DriverSupportActivity::class.java)) }
    )
}

fun DriverHomeActivity.showVerificationBlockedDialog(message: String) {
    // The suspended flag, or "suspend" anywhere in the message (any case), routes to the appeal
    // dialog instead.
    if (suspended || message.contains("suspend", ignoreCase = true)) {
        showSuspendedAppealDialog()
        return
    }
    // "Documents Rejected: blurry photo" picks the rejected title and ⚠️ icon; any other text gets
    // the review title and 📋 icon. Confirming opens document resubmission.
    val rejected = message.contains("rejected", ignoreCase = true)
    SuraDialog.confirm(
        this,
        getString(if (rejected) R.string.acct_rejected_title else R.string.acct_review_title),
        message,
        getString(R.string.resubmit_title),
        getString(R.string.action_ok),
        if (rejected) "⚠️" else "📋",
        cancelable = true,
        onConfirm = { startActivity(Intent(this, DriverDocumentResubmitActivity::class.java)) }
    )
}

/**
 * The checks run in a fixed order and each returns early: Online goes Offline, suspended shows the
 * appeal dialog, not-approved shows the blocked dialog, a missing permission requests it, and only
 * then are location settings checked.
 */
fun DriverHomeActivity.toggleOnlineStatus() {
    if (isOnline) {
        goOffline()
        return
    }
    if (suspended) {
        showSuspendedAppealDialog()
        return
    }
    val status = verificationStatus
    // A status that was never loaded (null) is treated like pending review.
    if (status != "APPROVED") {
        val message = if (status == "REJECTED") {
            // showVerificationBlockedDialog chooses its title by searching this text, so the
            // rejected title appears only if the localized string contains "rejected".
            verificationReason?.let { getString(R.string.acct_rejected_reason_fmt, it) }
                ?: getString(R.string.acct_rejected)
        } else {
            getString(R.string.acct_pending)
        }
        showVerificationBlockedDialog(message)
        return
    }
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
    ) {
        // Only requests the permission; this call does not go Online, so the launcher's result
        // decides what happens next.
        locationPermLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        return
    }
    requireLocationServices { goOnline() }
}

fun DriverHomeActivity.goOnline() {
    // The button is disabled for the duration of the request to block repeat taps, and it is
    // re-enabled on every outcome.
    btnToggle.isEnabled = false
    val vType = DriverPrefs.getVehicleType(this) ?: ""
    DriverApi.goOnline(driverId, vType) { ok, block ->
        runOnUiThread {
            btnToggle.isEnabled = true
            if (ok) {
                // State and prefs are updated before the UI repaint, and the socket is connected
                // before availability is announced over it.
                isOnline = true
                // Fresh ad content on going Online.
                refreshAdSlot()
                DriverPrefs.setOnlineStatus(this, true)
                updateStatusUI()
                DriverSocketManager.connect(driverId, vType)
                startOnlineLocationBroadcast()
                // Fetches location + calls setAvailable.
                scheduleAvailabilityAnnouncement(vType)
            } else if (block != null) {
                if (block.isCashLimit) {
                    showCashLimitDialog(block)
                } else {
                    showVerificationBlockedDialog(block.message)
                }
            } else {
                Log.e("DriverHome", "goOnline API failed")
                toast(getString(R.string.home_go_online_failed))
            }
        }
    }
}

fun DriverHomeActivity.goOffline() {
    btnToggle.isEnabled = false
    // Unavailability is sent over the socket before the server call, whatever that call's result.
    DriverSocketManager.setUnavailable()
    DriverApi.goOffline(driverId) { ok ->
        runOnUiThread {
            btnToggle.isEnabled = true
            if (ok) {
                // On success the location service is stopped before the socket disconnects; on
                // failure isOnline and prefs stay Online.
                isOnline = false
                refreshAdSlot()
                DriverPrefs.setOnlineStatus(this, false)
                updateStatusUI()
                stopOnlineLocationBroadcast()
                DriverSocketManager.disconnect()
            } else {
                toast(getString(R.string.home_go_offline_failed))
            }
        }
    }
}

fun DriverHomeActivity.startOnlineLocationBroadcast() {
    // Location permission must already be granted before going Online.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
    ) return
    val intent = Intent(this, DriverLocationService::class.java)
    intent.action = DriverLocationService.ACTION_START
    // Started as a foreground service; the battery-optimization prompt comes after the service
    // start.
    ContextCompat.startForegroundService(this, intent)
    BatteryOptimization.promptIfNeeded(this)
}

fun DriverHomeActivity.stopOnlineLocationBroadcast() {
    val intent = Intent(this, DriverLocationService::class.java)
    intent.action = DriverLocationService.ACTION_STOP
    // ACTION_STOP is delivered to the service through startService, with the same intent target as
    // the start path.
    startService(intent)
}

fun DriverHomeActivity.updateConnectionBadge() {
    // Hidden while Offline. While Online it shows live or reconnecting based on the socket state
    // at the moment of the call; it does not update by itself.
    if (!isOnline) {
        tvConnectionBadge.visibility = View.GONE
        return
    }
    tvConnectionBadge.visibility = View.VISIBLE
    if (DriverSocketManager.isConnected()) {
        tvConnectionBadge.text = getString(R.string.home_live_badge)
        tvConnectionBadge.setTextColor(getColor(R.color.sura_green))
        return
    }
    tvConnectionBadge.text = getString(R.string.home_reconnecting_badge)
    tvConnectionBadge.setTextColor(getColor(R.color.sura_orange))
}

fun DriverHomeActivity.updateStatusUI() {
    // The Online branch ignores verification state; only the Offline branch applies the suspended
    // and verification overrides below.
    if (isOnline) {
        tvStatus.text = getString(R.string.home_status_online)
        tvStatus.setTextColor(getColor(R.color.sura_green))
        tvStatusHint.text = getString(R.string.home_online_hint)
        tvHeaderStatus.text = getString(R.string.home_status_label_online)
        tvHeaderStatus.setTextColor(getColor(R.color.sura_green))
        statusDot.setBackgroundResource(R.drawable.bg_online_indicator)
        statusCardDot.setBackgroundResource(R.drawable.bg_online_indicator)
        btnToggle.text = getString(R.string.home_go_offline)
        btnToggle.setBackgroundResource(R.drawable.bg_button_red)
        onlineGlowFrame.visibility = View.VISIBLE
        // Restores full alpha and scale in case an earlier offline fade left the frame
        // transparent.
        onlineGlowFrame.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300L).start()
    } else {
        tvStatus.text = getString(R.string.home_status_offline)
        tvStatus.setTextColor(getColor(R.color.sura_text_secondary))
        tvStatusHint.text = getString(R.string.home_offline_hint)
        tvHeaderStatus.text = getString(R.string.home_status_label_offline)
        // ARGB with alpha 0x80, giving white at about half opacity.
        tvHeaderStatus.setTextColor(0x80FFFFFF.toInt())
        statusDot.setBackgroundResource(R.drawable.bg_offline_indicator)
        statusCardDot.setBackgroundResource(R.drawable.bg_offline_indicator)
        btnToggle.text = getString(R.string.home_go_online)
        btnToggle.setBackgroundResource(R.drawable.bg_button_premium)
        // The frame is hidden only when the 200 ms fade ends, not immediately.
        onlineGlowFrame.animate().alpha(0.0f).setDuration(200L)
            .withEndAction { onlineGlowFrame.visibility = View.GONE }.start()
        // Verification state overrides the plain offline status text.
        if (suspended) {
            tvStatus.text = getString(R.string.verify_status_suspended)
            tvStatus.setTextColor(Color.parseColor("#EF4444"))
            tvStatusHint.text = getString(R.string.verify_hint_suspended)
        } else {
            val status = verificationStatus
            if (status == "PENDING_REVIEW") {
                tvStatus.text = getString(R.string.verify_status_pending)
                tvStatus.setTextColor(getColor(R.color.sura_orange))
                tvStatusHint.text = getString(R.string.verify_hint_pending)
            } else if (status == "REJECTED") {
                tvStatus.text = getString(R.string.verify_status_rejected)
                tvStatus.setTextColor(Color.parseColor("#EF4444"))
                // The server's rejection reason, when present, replaces the default rejected hint.
                tvStatusHint.text = verificationReason ?: getString(R.string.verify_hint_rejected)
            }
        }
    }
    // The badge is refreshed at the end of every repaint, so it follows each isOnline change made
    // through this function.
    updateConnectionBadge()
}
