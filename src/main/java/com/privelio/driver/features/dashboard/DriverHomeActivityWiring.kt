/*
 * Extension functions on DriverHomeActivity that bind the home screen's views, route socket and
 * push events into the incoming-ride sheet and active-ride flow, and attach button handlers.
 * setupListeners uses buttons that bindViews assigns, so bindViews has to run first. Every socket
 * and push callback is posted to the UI thread. Ride requests lead to showIncomingRide,
 * assignments to enterAssignedRide, and withdrawals, cancellations and expiries hide the sheet.
 * The shared state is DriverPrefs (active ride id, nav-exited flag, vehicle type) plus the
 * activity's isOnline and pendingRide.
 */
package com.privelio.driver.features.dashboard

import android.view.View
import android.widget.TextView
import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.state.AssignedRide
import com.privelio.driver.core.state.RideStateManager
import com.privelio.driver.core.utils.AppForeground
import com.privelio.driver.ui.glass.SuraGlassPanel
import com.privelio.driver.ui.nav.DriverNav
import org.json.JSONObject

/**
 * A payload without a rideId is ignored. AssignedRide.apply runs first, and the UI only switches
 * when DriverPrefs then holds this payload's id. For example, if prefs hold "B" after apply and
 * the payload says "A", nothing on screen changes.
 */
internal fun DriverHomeActivity.enterAssignedRide(data: JSONObject) {
    val rideId = data.optString("rideId")
    if (rideId.isEmpty()) return
    AssignedRide.apply(this, data)
    if (DriverPrefs.getRideId(this) != rideId) return
    hideIncomingRide()
    toast(getString(R.string.home_ride_assigned))
    DriverPrefs.setNavExited(this, false)
    returnToActiveRide()
}

internal fun DriverHomeActivity.bindViews() {
    tvStatus = findViewById(R.id.tvStatus)
    tvStatusHint = findViewById(R.id.tvStatusHint)
    tvHeaderStatus = findViewById(R.id.tvHeaderStatus)
    statusDot = findViewById(R.id.statusDot)
    statusCardDot = findViewById(R.id.statusCardDot)
    btnToggle = findViewById(R.id.btnToggle)
    tvEarningsToday = findViewById(R.id.tvEarningsToday)
    tvEarningsWeek = findViewById(R.id.tvEarningsWeek)
    tvTripsToday = findViewById(R.id.tvTripsToday)
    tvDriverName = findViewById(R.id.tvDriverName)
    tvDriverInitial = findViewById(R.id.tvDriverInitial)
    tvVehicleType = findViewById(R.id.tvVehicleType)
    tvGreeting = findViewById(R.id.tvGreeting)
    cardEarnings = findViewById(R.id.cardEarnings)
    onlineGlowFrame = findViewById(R.id.onlineGlowFrame)
    // A missing view makes the !! throw, and a detached TextView is used instead so later
    // updateConnectionBadge calls still have a target.
    tvConnectionBadge = try { findViewById<TextView>(R.id.tvConnectionBadge)!! } catch (_: Exception) { TextView(this) }
    bannerActiveRide = findViewById(R.id.bannerActiveRide)
    bannerActiveRide.setOnClickListener { returnToActiveRide() }
    bannerActiveRide.padNavBarMargin(90f)
    sheetIncoming = findViewById(R.id.sheetIncoming)
    tvIncomingPickup = findViewById(R.id.tvIncomingPickup)
    tvIncomingDest = findViewById(R.id.tvIncomingDest)
    tvIncomingFare = findViewById(R.id.tvIncomingFare)
    tvIncomingDist = findViewById(R.id.tvIncomingDist)
    tvIncomingType = findViewById(R.id.tvIncomingType)
    tvIncomingTimer = findViewById(R.id.tvIncomingTimer)
    // Same fallback as the connection badge, so rider-name updates never hit a null view.
    tvIncomingRiderName = try { findViewById<TextView>(R.id.tvIncomingRiderName)!! } catch (_: Exception) { TextView(this) }
    btnAccept = findViewById(R.id.btnAccept)
    btnDecline = findViewById(R.id.btnDecline)
    btnSimulateRide = findViewById(R.id.btnSimulateRide)
    (sheetIncoming as? SuraGlassPanel)?.attachBlurSource(findViewById(R.id.homeMainLayout))
}

/**
 * The view shrinks to 93% over 80 ms, and the end action scales it back to full size over 120 ms,
 * about 200 ms in total.
 */
internal fun DriverHomeActivity.animateNavTap(view: View) {
    view.animate().scaleX(0.93f).scaleY(0.93f).setDuration(80).withEndAction {
        view.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
    }.start()
}

/**
 * Each assignment replaces the previous handler on the shared managers, so calling this again
 * points all callbacks at this activity.
 */
internal fun DriverHomeActivity.setupSocket() {
    DriverSocketManager.onRideRequest = { data ->
        runOnUiThread { showIncomingRide(data) }
    }
    DriverSocketManager.onRideAssigned = { data ->
        runOnUiThread { enterAssignedRide(data) }
    }
    // Push-delivered assignments take the same path as socket ones, so the rideId and stored-id
    // checks apply to both.
    DriverHomeActivity.onFcmRideAssigned = { data ->
        runOnUiThread { enterAssignedRide(data) }
    }
    DriverSocketManager.onRideWithdrawn = { data ->
        runOnUiThread {
            val rideId = data.optString("rideId")
            val pending = pendingRide?.optString("rideId")
            // Only a withdrawal of the request currently on the sheet hides it. An empty rideId
            // never matches.
            if (rideId.isNotEmpty() && rideId == pending) hideIncomingRide()
        }
    }
    DriverSocketManager.onRideCancelled = { data ->
        runOnUiThread {
            val rideId = data.optString("rideId")
            // When the cancelled ride is the active one (an event without a rideId counts as it),
            // it is cleared, ride state is reset, and the driver is made available again with the
            // stored vehicle type or "". The incoming sheet is hidden either way.
            if (DriverPrefs.hasActiveRide(this) && (rideId.isEmpty() || rideId == DriverPrefs.getRideId(this))) {
                DriverPrefs.clearActiveRide(this)
                RideStateManager.reset(this)
                DriverSocketManager.setAvailable(vehicleType = DriverPrefs.getVehicleType(this) ?: "")
                hideActiveRideBanner()
            }
            hideIncomingRide()
        }
    }
    // "ride:no_drivers" is deliberately a no-op. Any event besides "ride:expired" falls through
    // without effect.
    DriverSocketManager.onRideStateUpdate = { event, _ ->
        runOnUiThread {
            when (event) {
                "ride:no_drivers" -> Unit
                "ride:expired" -> hideIncomingRide()
            }
        }
    }
    DriverSocketManager.onConnect = {
        runOnUiThread { updateConnectionBadge() }
    }
    DriverSocketManager.onDisconnect = {
        runOnUiThread { updateConnectionBadge() }
    }
    DriverSocketManager.onConnectError = { _ ->
        runOnUiThread {
            // The retry toast appears only while online with an app activity in the foreground.
            // The badge is refreshed either way.
            if (isOnline && AppForeground.current != null) toast(getString(R.string.home_connection_retrying))
            updateConnectionBadge()
        }
    }
    DriverHomeActivity.onFcmRideRequest = { data ->
        runOnUiThread {
            // Unlike socket requests, which are shown directly, a push request is shown only when
            // online, with nothing pending and no active ride.
            if (isOnline && pendingRide == null && !DriverPrefs.hasActiveRide(this)) showIncomingRide(data)
        }
    }
    // A request buffered before these handlers existed gets the same three checks as a push
    // request.
    DriverSocketManager.consumePendingRideRequest()?.let { data ->
        if (isOnline && pendingRide == null && !DriverPrefs.hasActiveRide(this)) {
            runOnUiThread { showIncomingRide(data) }
        }
    }
    // A buffered assignment is passed on without checks here, because enterAssignedRide does its
    // own rideId validation.
    DriverSocketManager.consumePendingAssignedRide()?.let {
        runOnUiThread { enterAssignedRide(it) }
    }
}

internal fun DriverHomeActivity.setupListeners() {
    btnToggle.setOnClickListener { toggleOnlineStatus() }
    btnAccept.setOnClickListener { acceptPendingRide() }
    btnDecline.setOnClickListener { declinePendingRide() }
    DriverNav.bind(this, DriverNav.TAB_HOME)
}

// Simulated ride trigger; not bound to any view.
private fun DriverHomeActivity.simulateRideFromButton(view: View) {
    triggerSimRide()
}
