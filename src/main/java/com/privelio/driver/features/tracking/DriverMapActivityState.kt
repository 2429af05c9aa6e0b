/*
 * Extension functions on DriverMapActivity that move an active ride through its screen states and
 * end it. renderState turns a backend status string (ACCEPTED, STARTED, ARRIVING or ARRIVED) into
 * chip text, button, panel, marker and route changes. The action handlers (markArriving,
 * startTripWithOtp, completeRide, cancelRideApi) call DriverApi, hop back to the UI thread, and
 * then either call renderState or tear the ride down and go home. When a call gets no usable
 * answer and is not rejected, the action goes on RideActionQueue and the UI advances as if it had
 * worked. Ride data shared by these paths lives in DriverPrefs and RideStateManager, which
 * completion and cancellation clear before goHome.
 */
package com.privelio.driver.features.tracking

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.here.sdk.mapview.MapMeasure
import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.state.RideActionQueue
import com.privelio.driver.core.state.RideStateManager
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.ui.dialog.SuraDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Brings DriverHomeActivity to the front: CLEAR_TOP with SINGLE_TOP reuses an existing instance in
 * the task and drops the activities above it, and finish() removes this map screen in either case.
 */
internal fun DriverMapActivity.goHome() {
    startActivity(Intent(this, DriverHomeActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    })
    finish()
}

internal fun DriverMapActivity.callRider() {
    // Phone and name come from the ride cached in DriverPrefs; a null or empty name falls back to
    // "Rider".
    val riderPhone = DriverPrefs.getRiderPhone(this)
    val riderName = DriverPrefs.getRiderName(this)?.takeIf { it.isNotEmpty() } ?: "Rider"

    // No cached phone: refetch the ride by its stored id and retry the call
    // dialog if the refetch brought a phone; otherwise report that no number
    // is available.
    if (riderPhone == null || riderPhone.isEmpty()) {
        toast(getString(R.string.map_call_reconnecting))
        // Without a stored ride id there is nothing to refetch, so this path ends in the no-number
        // toast.
        val rid = DriverPrefs.getRideId(this)?.takeIf { it.isNotEmpty() }
        if (rid != null) {
            DriverApi.getRide(rid) { body ->
                runOnUiThread {
                    if (body != null) {
                        adoptRideCoords(body)
                        // The phone is read again from DriverPrefs rather than taken from body, so
                        // the retry happens only if adoptRideCoords stored one.
                        if (!DriverPrefs.getRiderPhone(this).isNullOrEmpty()) {
                            // The re-entered call finds a non-empty phone and goes straight to the
                            // dialog, so it cannot refetch a second time.
                            callRider()
                        } else {
                            toast(getString(R.string.map_call_no_number))
                        }
                    } else {
                        toast(getString(R.string.map_call_no_number))
                    }
                }
            }
            // Returns before the callback runs; the result is reported from inside the callback.
            return
        }
        toast(getString(R.string.map_call_no_number))
        return
    }

    // Chooser with no preselected item (-1); the index passed back follows the array order: 0
    // dial, 1 in-app call, 2 chat.
    SuraDialog.singleChoice(
        this,
        getString(R.string.map_contact_rider_title, riderName),
        arrayOf(
            getString(R.string.map_call_phone),
            getString(R.string.map_call_inapp),
            getString(R.string.map_message_rider)
        ),
        -1
    ) { which ->
        when (which) {
            0 -> {
                if (riderPhone.isNullOrBlank()) {
                    toast(getString(R.string.map_rider_contact_unavailable))
                } else {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; the catch covers devices with no app that handles tel:
                        // URIs.
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$riderPhone")))
                    } catch (e: Exception) {
                        toast(getString(R.string.map_rider_contact_unavailable))
                    }
                }
            }
            1 -> {
                // Uses the activity's rideId, not the id stored in prefs, together with the cached
                // name and phone.
                startActivity(Intent(this, com.privelio.driver.features.call.DriverInAppCallActivity::class.java).apply {
                    putExtra("mode", "outgoing")
                    putExtra("rideId", rideId)
                    putExtra("riderName", riderName)
                    putExtra("riderPhone", riderPhone ?: "")
                })
            }
            2 -> {
                startActivity(Intent(this, DriverRiderChatActivity::class.java).apply {
                    putExtra("rideId", rideId)
                    putExtra("riderName", riderName)
                })
            }
        }
    }
}

internal fun DriverMapActivity.messageRider() {
    val riderName = DriverPrefs.getRiderName(this)?.takeIf { it.isNotEmpty() } ?: "Rider"
    // Opens the chat directly without the chooser, using the same name fallback as callRider.
    startActivity(Intent(this, DriverRiderChatActivity::class.java).apply {
        putExtra("rideId", rideId)
        putExtra("riderName", riderName)
    })
}

// ---- Bottom panel ----

internal fun DriverMapActivity.expandBottomPanel(animate: Boolean) {
    // The flag is set before the animation starts, so toggleBottomPanel sees the new state even
    // while the panel is still moving.
    isPanelExpanded = true
    if (animate) mapBottomPanel.animate().translationY(0f).setDuration(320).start()
    else mapBottomPanel.translationY = 0f
}

internal fun DriverMapActivity.collapseBottomPanel(animate: Boolean) {
    // Post so the view is laid out before the peek Y is calculated
    mapBottomPanel.post {
        val peekPx = (112 * resources.displayMetrics.density).toInt()
        // Peek height is 112 dp plus the nav bar inset. For example, at density 2.75 that is 308
        // px; with a 48 px inset the total is 356, so a 900 px panel moves down 544 px and 356 px
        // stay visible.
        val totalInsetPx = peekPx + lastNavBarInset
        val peekY = (mapBottomPanel.height - totalInsetPx).toFloat()
        // If height hasn't been measured yet (0), clamp so the panel stays fully visible
        isPanelExpanded = false
        
        if (animate) {
            mapBottomPanel.animate().translationY(peekY.coerceAtLeast(0f)).setDuration(320).start()
        } else {
            mapBottomPanel.translationY = peekY.coerceAtLeast(0f)
        }
    }
}

internal fun DriverMapActivity.toggleBottomPanel() {
    // Both directions animate; a tap during the posted collapse sees the old flag.
    if (isPanelExpanded) collapseBottomPanel(true) else expandBottomPanel(true)
}

// ---- UI State ----
internal fun DriverMapActivity.renderState(state: String) {
    // The status is recorded first, for any string, including ones the when below ignores. An
    // unknown state changes nothing on screen except hiding the ETA row.
    RideStateManager.applyBackendStatus(this, state)

    // Hide the ETA row; the arrival states show it again when a route exists
    mapEtaRow.visibility = View.GONE

    when (state) {
        "ACCEPTED" -> {
            tvRideState.text = getString(R.string.map_navigate_pickup)
            tvRideState.setBackgroundResource(R.drawable.bg_pink_chip)
            tvRideState.setTextColor(getColor(R.color.sura_pink))
            tvMapLabel.text = getString(R.string.map_head_to_pickup)
            btnPrimary.text = getString(R.string.ride_im_here)
            btnPrimary.setBackgroundResource(R.drawable.bg_button_premium)
            btnPrimary.visibility = View.VISIBLE
            sectionOtp.visibility = View.GONE
            mapTripStats.visibility = View.GONE
            mapTripTimer.stop()
            // The destination marker is added at acceptance; the pickup marker is only taken off
            // on STARTED.
            destCoords?.let { addMarker(it, R.drawable.ic_map_dest, false) }
            mapStateCard.visibility = View.GONE
            mapCompactNav.visibility = View.VISIBLE   // show top summary bar
            collapseBottomPanel(false)                // collapse peek panel
            // No route is requested from here until mapReady is true.
            if (mapReady) triggerRouteForState("ACCEPTED")
        }
        "STARTED" -> {
            tvRideState.text = getString(R.string.map_trip_in_progress)
            tvRideState.setBackgroundResource(R.drawable.bg_green_chip)
            tvRideState.setTextColor(getColor(R.color.sura_green))
            tvMapLabel.text = getString(R.string.map_navigate_destination)
            sectionOtp.visibility = View.GONE
            btnPrimary.text = getString(R.string.ride_complete_trip)
            btnPrimary.setBackgroundResource(R.drawable.bg_button_green)
            btnPrimary.visibility = View.VISIBLE
            // Resume timer from the saved start time, or start it fresh
            startOrRestoreTripTimer()
            mapTripStats.visibility = View.VISIBLE
            mapStateCard.visibility = View.GONE
            mapCompactNav.visibility = View.VISIBLE   // show top summary bar
            collapseBottomPanel(false)                // keep peek panel
            // The pickup marker is removed from the scene and the reference cleared, so later null
            // checks skip it.
            pickupMarker?.let { mapView.mapScene.removeMapMarker(it) }
            pickupMarker = null
            if (mapReady) triggerRouteForState("STARTED")
        }
        "ARRIVING", "ARRIVED" -> {
            // The route simulation stops but the camera stays put, because it is pointed at pickup
            // below.
            stopRouteSimulation(resetCamera = false)
            tvRideState.text = getString(R.string.map_arrived_pickup)
            tvRideState.setBackgroundResource(R.drawable.bg_orange_chip)
            tvRideState.setTextColor(getColor(R.color.sura_orange))
            tvMapLabel.text = getString(R.string.map_waiting_otp)
            btnPrimary.visibility = View.GONE
            sectionOtp.visibility = View.VISIBLE
            mapTripStats.visibility = View.GONE
            mapTripTimer.stop()
            mapStateCard.visibility = View.VISIBLE
            mapCompactNav.visibility = View.GONE      // hide top bar
            expandBottomPanel(true)                   // show full panel
            mapEtaRow.visibility = if (currentRoutePolyline != null) View.VISIBLE else View.GONE
            // The camera jumps to pickup at 180 m only when the map is ready and navCamRunnable is
            // null.
            if (mapReady && navCamRunnable == null)
                pickupCoords?.let { mapView.camera.lookAt(it, MapMeasure(MapMeasure.Kind.DISTANCE_IN_METERS, 180.0)) }
        }
    }
}

internal fun DriverMapActivity.startTripWithOtp() {
    val otp = otpInput.value()
    // The OTP must be exactly four characters; anything else only shows a prompt.
    if (otp.isEmpty() || otp.length != 4) { toast(getString(R.string.map_enter_otp)); return }
    // Disabled during the request so the OTP cannot be sent twice; the callback enables it again
    // only if the activity is still alive.
    btnStartTrip.isEnabled = false
    // Ride and driver ids are captured at tap time, so the callback and any queued action use
    // those values.
    val rid = rideId
    val did = driverId
    // Three outcomes: ok starts the trip; rejected shows the returned error text or a default
    // invalid-OTP message; anything else counts as offline.
    DriverApi.startRide(rid, did, otp) { ok, otpErr, rejected ->
        runOnUiThread {
            if (!isAlive) return@runOnUiThread
            btnStartTrip.isEnabled = true
            if (ok) {
                renderState("STARTED")
            } else if (rejected) {
                toast(otpErr ?: getString(R.string.map_invalid_otp))
            } else {
                // Offline — queue START for replay and show the trip as started
                RideActionQueue.enqueue(this, "START", rid, did, otp)
                renderState("STARTED")
                toast(getString(R.string.action_queued_offline))
            }
        }
    }
}

// ---- Action handlers ----

internal fun DriverMapActivity.onPrimaryAction() {
    // Dispatches on the state saved in DriverPrefs, not on the button label. Any other state,
    // including ARRIVED, makes the tap do nothing.
    val state = DriverPrefs.getRideState(this)

    when (state) {
        "ACCEPTED" -> {
            markArriving()
        }
        "STARTED" -> {
            completeRide()
        }
    }
}

/**
 * Two server calls in order: ARRIVED is sent only after ARRIVING succeeds. If ARRIVED is rejected,
 * the screen shows ARRIVING. If either call gets no usable answer, one ARRIVE action is queued and
 * the screen jumps to ARRIVED.
 */
internal fun DriverMapActivity.markArriving() {
    btnPrimary.isEnabled = false
    val rid = rideId; val did = driverId

    // No usable response → offline → enqueue ARRIVE, advance UI optimistically
    fun queueArriveAndAdvance() {
        if (!isAlive) return
        // A single ARRIVE entry is queued even when the ARRIVING call had already succeeded.
        RideActionQueue.enqueue(this, "ARRIVE", rid, did)
        btnPrimary.isEnabled = true
        renderState("ARRIVED")
        toast(getString(R.string.action_queued_offline))
    }

    DriverApi.markArriving(rid, did) { ok, rejected ->
        runOnUiThread {
            if (!isAlive) return@runOnUiThread
            if (ok) {
                DriverApi.markArrived(rid, did) { arrivedOk, arrivedRejected ->
                    runOnUiThread {
                        if (!isAlive) return@runOnUiThread
                        if (arrivedOk) {
                            btnPrimary.isEnabled = true
                            renderState("ARRIVED")
                        } else if (arrivedRejected) {
                            btnPrimary.isEnabled = true
                            renderState("ARRIVING")
                        } else {
                            queueArriveAndAdvance()
                        }
                    }
                }
            } else if (rejected) {
                // A rejected ARRIVING leaves the ride state unchanged and only re-enables the
                // button.
                btnPrimary.isEnabled = true
                toastError(getString(R.string.error_network))
            } else {
                queueArriveAndAdvance()
            }
        }
    }
}

/**
 * When DriverPrefs marks the ride as paid to the platform, a notice is shown once. Confirming
 * calls completeRide again, which passes the check because momoNoticeShown is now true. Cancelling
 * clears the flag, so the next tap shows the notice again.
 */
internal fun DriverMapActivity.completeRide() {
    // Common cleanup after a successful (or queued) ride completion.
    fun finishAndGoHome(queued: Boolean) {
        // Teardown order: simulation, timer, saved ride, ride state, location updates, then the
        // driver is marked available and the screen leaves.
        stopRouteSimulation(resetCamera = true)
        mapTripTimer.stop()
        DriverPrefs.clearActiveRide(this)
        RideStateManager.reset(this)
        stopLocationUpdates()
        // With no known position the driver is reported at 0.0, 0.0; with no saved vehicle type an
        // empty string is sent.
        DriverSocketManager.setAvailable(
            driverGeoCoords?.latitude ?: 0.0,
            driverGeoCoords?.longitude ?: 0.0,
            DriverPrefs.getVehicleType(this) ?: ""
        )
        toast(getString(if (queued) R.string.map_trip_completed_offline else R.string.map_trip_completed))
        goHome()
    }

    if (DriverPrefs.isPaidToPlatform(this) && !momoNoticeShown) {
        momoNoticeShown = true
        SuraDialog.confirm(
            this,
            getString(R.string.pay_momo_notice_title),
            getString(R.string.pay_momo_notice_msg),
            getString(R.string.pay_momo_notice_ok),
            getString(R.string.action_cancel),
            icon = "📱",
            onConfirm = { completeRide() },
            onCancel = { momoNoticeShown = false }
        )
        return
    }
    val rid = rideId
    val did = driverId

    btnPrimary.isEnabled = false
    DriverApi.completeRide(rid, did) { ok, rejected ->
        runOnUiThread {
            if (!isAlive) return@runOnUiThread
            when {
                ok -> {
                    // RideActionQueue gets this ride's id once the server has confirmed
                    // completion, before the teardown.
                    RideActionQueue.clearFor(this, rid)
                    finishAndGoHome(false)
                }
                rejected -> {
                    // Hard reject: re-enable the button so the driver can retry
                    btnPrimary.isEnabled = true
                    toastError(getString(R.string.error_network))
                }
                else -> {
                    // Offline — queue COMPLETE for replay
                    RideActionQueue.enqueue(this, "COMPLETE", rid, did)
                    // The queued path runs the same teardown and exit; only the toast differs.
                    finishAndGoHome(true)
                }
            }
        }
    }
}

internal fun DriverMapActivity.exitNavigationOnly() {
    // Mark nav as exited
    DriverPrefs.setNavExited(this, true)
    // Ride data stays in prefs and no cancel event is sent.
    mapTripTimer.stop()
    // Unlike completion or cancellation, RideStateManager is not reset and setAvailable is not
    // called; only the timer and location updates stop.
    stopLocationUpdates()

    val intent = Intent(this, DriverHomeActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
    startActivity(intent)
    finish()
}

// ---- 3-Step Ride Cancellation Flow ----
// Step 1 → [Continue Ride → back to map] [Proceed with Cancellation → Step 3]
// Step 2 → [Go Back → back to map] [Still Cancel → Step 3]
// Step 3 → [Back → back to map] [Submit → API → Exit to Dashboard]

internal fun DriverMapActivity.showCancelStep1() {
    // Returns without building the sheet once the activity is no longer alive, because the dialog
    // needs a live window.
    if (!isAlive) return
    val sheet = BottomSheetDialog(this)
    val v = layoutInflater.inflate(R.layout.dialog_cancel_step1, null)
    sheet.setContentView(v)
    sheet.setCancelable(true)

    // "Continue Ride ✓" — dismiss, rider info remains
    v.findViewById<AppCompatButton>(R.id.btnCancelStep1Keep).setOnClickListener {
        sheet.dismiss()
    }
    // "Proceed with Cancellation" → Step 3
    v.findViewById<TextView>(R.id.btnCancelStep1Proceed).setOnClickListener {
        sheet.dismiss()
        // Proceeding goes straight to step 3, skipping step 2.
        showCancelStep3()
    }
    sheet.show()
}

internal fun DriverMapActivity.showCancelStep2() {
    // Same structure as step 1 with its own layout; its proceed button also opens step 3.
    if (!isAlive) return
    val sheet = BottomSheetDialog(this)
    val v = layoutInflater.inflate(R.layout.dialog_cancel_step2, null)
    sheet.setContentView(v)
    sheet.setCancelable(true)

    // "Go Back ✓" — decision still pending, dismiss
    v.findViewById<AppCompatButton>(R.id.btnCancelStep2Back).setOnClickListener {
        sheet.dismiss()
    }
    // "Still Cancel" → Step 3
    v.findViewById<TextView>(R.id.btnCancelStep2Still).setOnClickListener {
        sheet.dismiss()
        showCancelStep3()
    }
    sheet.show()
}

internal fun DriverMapActivity.showCancelStep3() {
    if (!isAlive) return
    val sheet = BottomSheetDialog(this)
    val v = layoutInflater.inflate(R.layout.dialog_cancel_step3, null)
    sheet.setContentView(v)
    sheet.setCancelable(true)

    // Local type. The array order sets each reason's RadioButton id, so reordering changes which
    // code an id maps back to.
    data class Reason(val code: String, val labelRes: Int, val isComplaint: Boolean)
    // Three reasons carry the complaint flag (refused pay, abusive, safety). They show the
    // complaint note and send the complaint flag with the cancellation.
    val reasons = arrayOf(
        Reason("passenger_no_show",       R.string.cancel_reason_no_show,        false),
        Reason("wrong_pickup",            R.string.cancel_reason_wrong_pickup,   false),
        Reason("destination_changed",     R.string.cancel_reason_dest_changed,   false),
        Reason("vehicle_breakdown",       R.string.cancel_reason_breakdown,      false),
        Reason("personal_emergency",      R.string.cancel_reason_emergency,      false),
        Reason("passenger_refused_pay",   R.string.cancel_reason_refused_pay,    true),
        Reason("passenger_abusive",       R.string.cancel_reason_abusive,        true),
        Reason("safety_concern",          R.string.cancel_reason_safety,         true),
        Reason("other",                   R.string.cancel_reason_other,          false),
    )
    val radioGroup    = v.findViewById<android.widget.RadioGroup>(R.id.cancelReasonGroup)
    val tvComplaint   = v.findViewById<TextView>(R.id.tvCancelComplaintNote)
    val btnSubmit     = v.findViewById<AppCompatButton>(R.id.btnCancelStep3Submit)

    // Track which reason IDs are complaint-flagged (RadioButton id = reason index)
    val complaintIds = mutableSetOf<Int>()

    var reasonIndex = 0
    val density = resources.displayMetrics.density
    reasons.forEach { reason ->
        val rb = android.widget.RadioButton(this).apply {
            // Ids run from 0 to 8 in array order. For example, passenger_refused_pay gets id 5,
            // which is added to complaintIds and later indexes reasons back to its code.
            id   = reasonIndex++
            text = getString(reason.labelRes)
            setPadding((8 * density).toInt(), (10 * density).toInt(),
                       (8 * density).toInt(), (10 * density).toInt())
            textSize = 14f
        }
        if (reason.isComplaint) complaintIds.add(rb.id)
        radioGroup.addView(rb)
    }

    // Show/hide complaint note depending on which reason is selected
    radioGroup.setOnCheckedChangeListener { _, checkedId ->
        tvComplaint.visibility = if (checkedId in complaintIds) View.VISIBLE else View.GONE
        // Enable submit only when a reason is picked
        btnSubmit.isEnabled = checkedId != -1
        // The button looks dimmed at 0.4 alpha until a reason is checked, matching its disabled
        // state.
        btnSubmit.alpha     = if (checkedId != -1) 1f else 0.4f
    }

    // ← Back: close the sheet
    v.findViewById<AppCompatButton>(R.id.btnCancelStep3Back).setOnClickListener {
        sheet.dismiss()
    }

    // Submit Cancellation
    btnSubmit.setOnClickListener {
        // -1 is RadioGroup's value when nothing is checked.
        val checkedId = radioGroup.checkedRadioButtonId
        if (checkedId == -1) { toast(getString(R.string.cancel_select_reason)); return@setOnClickListener }
        // The checked id is used as an index into reasons; an id outside the array falls back to
        // "other".
        val selectedReason = reasons.getOrNull(checkedId)?.code ?: "other"
        val isComplaint    = checkedId in complaintIds
        sheet.dismiss()
        finalizeCancellation(selectedReason, isComplaint)
    }
    sheet.show()
}

/** Single-point cancellation handler — called after reason selected. */
internal fun DriverMapActivity.finalizeCancellation(
    reason: String = "",
    isComplaint: Boolean = false
) {
    // cancelRideApi falls back to the socket cancel event when the API call fails
    cancelRideApi(reason = reason, cancellationComplaint = isComplaint)
}

internal fun DriverMapActivity.cancelRideApi(
    reason: String = "",
    cancellationComplaint: Boolean = false
) {
    val rid = rideId
    // The socket fallback is sent on the callback's thread, before the hop to the UI thread. After
    // that, success and failure share the same teardown and differ only in the toast.
    DriverApi.cancelRide(rid, driverId, reason, cancellationComplaint) { ok ->
        if (!ok) DriverSocketManager.emitCancelRide(rid)
        runOnUiThread {
            // The ride is cleared and the driver made available even when the screen is gone
            // (its destroy has already stopped the simulation and the location updates).
            if (isAlive) {
                stopRouteSimulation(resetCamera = true)
                mapTripTimer.stop()
            }
            // Kept for 30 s so Trips can offer to resume the ride.
            DriverPrefs.saveCancelledRide(this)
            // saveCancelledRide runs first, while the active ride is still in DriverPrefs.
            DriverPrefs.clearActiveRide(this)
            RideStateManager.reset(this)
            stopLocationUpdates()
            DriverSocketManager.setAvailable(
                driverGeoCoords?.latitude ?: 0.0,
                driverGeoCoords?.longitude ?: 0.0,
                DriverPrefs.getVehicleType(this) ?: ""
            )
            if (!isAlive) return@runOnUiThread
            // The complaint toast needs both the complaint flag and a successful API call; after
            // the socket fallback the plain cancelled message is always shown.
            toast(getString(if (cancellationComplaint && ok) R.string.cancel_complaint_filed else R.string.cancel_done))
            goHome()
        }
    }
}

// ---- Background Exit Handling ----

/**
 * Unified Pop-up for background/exit actions.
 */
internal fun DriverMapActivity.showExitRideSheet() {
    // Has three exits: close and keep the ride, exitNavigationOnly, or the cancellation flow
    // starting at step 1.
    val sheet = BottomSheetDialog(this)
    val v = layoutInflater.inflate(R.layout.dialog_exit_ride, null)
    sheet.setContentView(v)
    sheet.setCancelable(false) // User MUST select an option

    // 1. Continue Ride (Close popup)
    val btnContinue = v.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btnExitContinueRide)
    btnContinue.setOnClickListener {
        sheet.dismiss()
    }

    // 2. Navigation Only (Exit to Dashboard without canceling)
    val btnNavOnly = v.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btnExitNavigationOnly)
    btnNavOnly.setOnClickListener {
        sheet.dismiss()
        exitNavigationOnly()
    }

    // 3. Cancel Trip (Start decision flow)
    val btnCancel = v.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btnExitCancelTrip)
    btnCancel.setOnClickListener {
        sheet.dismiss()
        showCancelStep1()
    }

    sheet.show()
}
/**
 * Keeps the chronometer tied to a wall-clock start time saved in DriverPrefs, so reopening the
 * screen mid-trip continues the count instead of restarting it.
 */
internal fun DriverMapActivity.startOrRestoreTripTimer() {
    val savedStart = DriverPrefs.getTripStartTime(this)
    // A value of zero or less means no saved start; the fresh branch saves the current time so
    // later calls take the restore branch.
    if (savedStart > 0L) {
        // Restore existing timeline
        val elapsed = System.currentTimeMillis() - savedStart
        // The saved time is epoch milliseconds, but the chronometer base uses elapsedRealtime, so
        // only the elapsed span carries over. For example, a start saved 125000 ms ago sets the
        // base 125000 ms back, and the timer shows 02:05.
        mapTripTimer.base = SystemClock.elapsedRealtime() - elapsed
    } else {
        // Start fresh
        val now = System.currentTimeMillis()
        DriverPrefs.saveTripStartTime(this, now)
        mapTripTimer.base = SystemClock.elapsedRealtime()
    }
    mapTripTimer.start()
}
