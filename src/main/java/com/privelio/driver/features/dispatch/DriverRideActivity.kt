/*
 * Shows the driver's active ride and moves it through the accepted, arriving/arrived, started and
 * completed stages, using the ride state stored in DriverPrefs. onCreate fills the views from
 * prefs, draws the stored state, wires the buttons, starts pushing GPS fixes over the socket and
 * registers a handler for rider cancellation. Each driver action calls DriverApi, whose callback
 * separates three outcomes: success, a server rejection, and no reply at all. With no reply, the
 * action is put in RideActionQueue and the screen advances locally. Completion or cancellation
 * clears the active ride, stops location updates and returns to the home screen.
 */
package com.privelio.driver.features.dispatch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.state.RideActionQueue
import com.privelio.driver.core.state.RideStateManager
import com.privelio.driver.core.ui.OtpInputBoxes
import com.privelio.driver.core.utils.LocationOverride
import com.privelio.driver.features.call.DriverInAppCallActivity
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.ui.dialog.SuraDialog

class DriverRideActivity : DriverBaseActivity() {

    private lateinit var tvRideState: TextView
    private lateinit var tvPickup: TextView
    private lateinit var tvDestination: TextView
    private lateinit var tvFare: TextView
    private lateinit var btnPrimary: AppCompatButton     // arrive / complete-trip action
    private lateinit var btnCallRider: AppCompatButton

    /**
     * Container for the OTP boxes and the start-trip button; renderState shows it only for
     * ARRIVING and ARRIVED.
     */
    private lateinit var sectionOtp: View
    private lateinit var otpInput: OtpInputBoxes
    private lateinit var btnStartTrip: AppCompatButton

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Non-null only while location updates are requested; stopLocationUpdates unregisters it and
     * sets it back to null.
     */
    private var locationCallback: LocationCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_ride)
        setBarStyle(false)
        layoutRoot()?.getChildAt(0)?.padStatusBar()

        tvRideState = findViewById(R.id.tvRideState)
        tvPickup = findViewById(R.id.tvPickup)
        tvDestination = findViewById(R.id.tvDestination)
        tvFare = findViewById(R.id.tvFare)
        btnPrimary = findViewById(R.id.btnPrimary)
        btnCallRider = findViewById(R.id.btnCallRider)

        sectionOtp = findViewById(R.id.sectionOtp)
        // The four boxes are read as one value; startTripWithOtp only accepts it when its length
        // is exactly 4.
        otpInput = OtpInputBoxes(listOf(
            findViewById<EditText>(R.id.otpBox1),
            findViewById<EditText>(R.id.otpBox2),
            findViewById<EditText>(R.id.otpBox3),
            findViewById<EditText>(R.id.otpBox4)
        ))
        btnStartTrip = findViewById(R.id.btnStartTrip)

        btnPrimary.padNavBarMargin(32f)

        tvPickup.text = DriverPrefs.getPickupText(this)
        tvDestination.text = DriverPrefs.getDestinationText(this)
        // The stored fare is shown with a fixed SSP suffix, whatever currency the value was
        // recorded in.
        tvFare.text = "${DriverPrefs.getFare(this)} SSP"

        // Restore the ride state saved in prefs
        renderState(DriverPrefs.getRideState(this) ?: "ACCEPTED")

        btnPrimary.setOnClickListener { onPrimaryAction() }
        btnStartTrip.setOnClickListener { startTripWithOtp() }
        btnCallRider.setOnClickListener { callRider() }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Does nothing without fine-location permission, so no positions are pushed on this screen
        // in that case.
        startLocationUpdates()

        // If the rider cancels while we are on this screen, clean up and exit. An event without a
        // rideId is applied to this ride; one for another ride is ignored.
        DriverSocketManager.onRideCancelled = { data ->
            runOnUiThread {
                // Traced cases: an event with no rideId gives an empty string and is applied; an
                // equal id is applied; a different id returns early. If no ride id is stored,
                // getRideId gives "", so any event that carries an id is ignored.
                if (data.optString("rideId").let { it.isNotEmpty() && it != getRideId() }) return@runOnUiThread
                // Prefs and the state manager are cleared and updates are stopped before leaving,
                // so the home screen starts with no active ride.
                DriverPrefs.clearActiveRide(this)
                RideStateManager.reset(this)
                stopLocationUpdates()
                toast(getString(R.string.ride_cancelled_toast))
                goHome()
            }
        }
    }

    /**
     * Passes the status to the state manager, then updates the views for it.
     */
    private fun renderState(state: String) {
        // Every state is forwarded first, including unknown ones; a state that matches no branch
        // below leaves the views as they were.
        RideStateManager.applyBackendStatus(this, state)
        when (state) {
            "ACCEPTED" -> {
                tvRideState.text = getString(R.string.ride_status_accepted)
                tvRideState.setTextColor(getColor(R.color.sura_pink))
                tvRideState.setBackgroundResource(R.drawable.bg_pink_chip)
                btnPrimary.text = getString(R.string.ride_im_here)
                btnPrimary.setBackgroundResource(R.drawable.bg_button_premium)
                btnPrimary.visibility = View.VISIBLE
                sectionOtp.visibility = View.GONE
            }
            "ARRIVING", "ARRIVED" -> {
                tvRideState.text = getString(R.string.ride_status_arriving)
                tvRideState.setTextColor(getColor(R.color.sura_orange))
                tvRideState.setBackgroundResource(R.drawable.bg_orange_chip)
                // OTP is the next step — show it, hide the primary button.
                btnPrimary.visibility = View.GONE
                sectionOtp.visibility = View.VISIBLE
            }
            "STARTED" -> {
                // In STARTED the same primary button becomes the complete-trip action, so
                // onPrimaryAction routes it to completeRide.
                tvRideState.text = getString(R.string.ride_status_started)
                tvRideState.setTextColor(getColor(R.color.sura_green))
                tvRideState.setBackgroundResource(R.drawable.bg_green_chip)
                sectionOtp.visibility = View.GONE
                btnPrimary.text = getString(R.string.ride_complete_trip)
                btnPrimary.setBackgroundResource(R.drawable.bg_button_green)
                btnPrimary.visibility = View.VISIBLE
            }
        }
    }

    private fun onPrimaryAction() {
        // Routes on the state stored in prefs rather than on what is on screen; with nothing
        // stored, the tap does nothing.
        val state = DriverPrefs.getRideState(this) ?: return
        when (state) {
            "ACCEPTED" -> markArriving()
            "STARTED" -> completeRide()
            else -> { /* no primary action in this state */ }
        }
    }

    /* ═════════════════════════════════════════════════════════════════
     * API calls — queued for later when the server cannot be reached.
     * ═════════════════════════════════════════════════════════════════ */

    private fun markArriving() {
        // Disabled against repeat taps during the requests; every path through both callbacks
        // below enables it again.
        btnPrimary.isEnabled = false
        val rideId = getRideId()
        val driverId = getDriverId()

        // Arrival is reported in two calls: markArrived is only sent after markArriving succeeds.
        DriverApi.markArriving(rideId, driverId, { success, serverError ->
            runOnUiThread {
                if (success) {
                    // Arriving accepted: now report the arrival itself.
                    DriverApi.markArrived(rideId, driverId, { ok, rejected ->
                        runOnUiThread {
                            if (ok) {
                                btnPrimary.isEnabled = true
                                renderState("ARRIVED")
                            } else if (rejected) {
                                // Server refused — show the enabled "I'm here"
                                // button again so the driver can retry.
                                btnPrimary.isEnabled = true
                                renderState("ACCEPTED")
                            } else {
                                // Offline: treat it as arrived locally and
                                // queue the action.
                                queueArriveAndAdvance(rideId, driverId)
                            }
                        }
                    })
                } else if (serverError) {
                    btnPrimary.isEnabled = true
                    toastError(getString(R.string.error_network))
                } else {
                    // When markArriving gets no reply, markArrived is never tried; a single ARRIVE
                    // entry is queued instead.
                    queueArriveAndAdvance(rideId, driverId)
                }
            }
        })
    }

    /**
     * Queues ARRIVE and still shows ARRIVED, so the driver can go on to the OTP step while
     * offline.
     */
    private fun queueArriveAndAdvance(rideId: String, driverId: String) {
        RideActionQueue.enqueue(this, "ARRIVE",
            rideId, driverId)
        btnPrimary.isEnabled = true
        renderState("ARRIVED")
        toast(getString(R.string.action_queued_offline))
    }

    private fun startTripWithOtp() {
        val otp = otpInput.value()
        // Only the length is checked: "12" shows the error, while any four characters, digits or
        // not, go to the server.
        if (otp.length != 4) {
            toast(getString(R.string.ride_enter_otp_error))
            return
        }
        btnStartTrip.isEnabled = false
        val rideId = getRideId()
        val driverId = getDriverId()

        // There are three outcomes. On success the trip starts. A server error shows the server's
        // message, or the invalid-OTP text when there is none. If the server is unreachable, START
        // is queued with the OTP and the trip is shown as started.
        DriverApi.startRide(rideId, driverId, otp) { success, backendMessage, serverError ->
            runOnUiThread {
                // Enabled again in all three outcomes; after a rejection the OTP section stays
                // visible so the driver can retry.
                btnStartTrip.isEnabled = true
                when {
                    success -> renderState("STARTED")
                    serverError -> toast(backendMessage ?: getString(R.string.map_invalid_otp))
                    else -> {
                        // The OTP is stored with the queued START, and the trip is shown as
                        // started without the server having checked that OTP.
                        RideActionQueue.enqueue(
                            this, "START",
                            rideId, driverId, otp
                        )
                        renderState("STARTED")
                        toast(getString(R.string.action_queued_offline))
                    }
                }
            }
        }
    }

    private fun completeRide() {
        btnPrimary.isEnabled = false
        val rideId = getRideId()
        val driverId = getDriverId()

        DriverApi.completeRide(rideId, driverId) { success, serverError ->
            runOnUiThread {
                if (success) {
                    // On success, any actions still queued for this ride are dropped, since the
                    // server already has the final state.
                    RideActionQueue.clearFor(this, rideId)
                    finishAndGoHome(clearedOffline = false)
                } else if (serverError) {
                    btnPrimary.isEnabled = true
                    toastError(getString(R.string.error_network))
                } else {
                    // The ride is closed locally even though COMPLETE is only queued; the queue
                    // entry keeps the ride id for later.
                    RideActionQueue.enqueue(
                        this, "COMPLETE",
                        rideId, driverId
                    )
                    finishAndGoHome(clearedOffline = true)
                }
            }
        }
    }

    /**
     * The flag only picks the toast text; clearing, stopping updates and navigation are the same
     * either way.
     */
    private fun finishAndGoHome(clearedOffline: Boolean) {
        DriverPrefs.clearActiveRide(this)
        stopLocationUpdates()
        toast(getString(
            if (clearedOffline) R.string.map_trip_completed_offline
            else R.string.ride_trip_completed_toast
        ))
        goHome()
    }

    /* ═════════════════════════════════════════════════════════════════
     * Helpers
     * ═════════════════════════════════════════════════════════════════ */

    private fun callRider() {
        // Read once before the dialog opens, and used by both choices.
        val riderPhone = DriverPrefs.getRiderPhone(this)
        SuraDialog.singleChoice(
            this,
            getString(R.string.contact_rider),
            arrayOf("\uD83D\uDCDE  Call via phone", "\uD83C\uDF99  In-app call (free)"),
            -1
        ) { choice ->
            when (choice) {
                0 -> {
                    // A null or blank number never opens the dialer; the driver only sees a toast.
                    if (riderPhone.isNullOrBlank()) {
                        toast(getString(R.string.ride_phone_unavailable))
                    } else {
                        try {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call-phone permission is needed; the catch covers devices where no
                            // app can handle it.
                            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$riderPhone")))
                        } catch (e: Exception) {
                            toast(getString(R.string.ride_dialer_unavailable))
                        }
                    }
                }
                1 -> {
                    // The in-app call gets an empty phone string when none is stored, rather than
                    // a missing extra.
                    val callIntent = Intent(this, DriverInAppCallActivity::class.java).apply {
                        putExtra("mode", "outgoing")
                        putExtra("rideId", getRideId())
                        putExtra("riderName",
                            DriverPrefs.getRiderName(this@DriverRideActivity))
                        putExtra("riderPhone", riderPhone ?: "")
                    }
                    startActivity(callIntent)
                }
            }
        }
    }

    /**
     * Both fall back to an empty string, so the API calls and queue entries receive "" when prefs
     * hold no id.
     */
    private fun getRideId(): String = DriverPrefs.getRideId(this) ?: ""
    private fun getDriverId(): String = DriverPrefs.getDriverId(this) ?: ""

    private fun goHome() {
        val home = Intent(this, DriverHomeActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing home instance in the task and removes
            // the activities above it; finish then removes this screen as well.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(home)
        finish()
    }

    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /* ── Location updates pushed over the socket ── */
    private fun startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) return

        // High accuracy, about every 5 s, and no more often than every 3 s even when fixes arrive
        // sooner.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000)
            .setMinUpdateIntervalMillis(3000)
            .build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // A batch with no last location is skipped, so nothing is sent.
                val loc: Location = result.lastLocation ?: return
                // Coordinates pass through LocationOverride before they reach the socket, so the
                // values sent may differ from the raw fix.
                DriverSocketManager.sendLocation(
                    LocationOverride.applyLat(loc.latitude),
                    LocationOverride.applyLng(loc.longitude)
                )
            }
        }
        // Callbacks are delivered on the main thread's looper.
        fusedLocationClient.requestLocationUpdates(
            request, locationCallback!!, Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        // Nothing happens if updates were never started or were already stopped, so a second call
        // is harmless.
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        locationCallback = null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocationUpdates()
        // Drops the cancel handler set in onCreate, so later socket events no longer call into
        // this closed screen.
        DriverSocketManager.onRideCancelled = null
    }
}
