package com.privelio.driver.features.dashboard

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.privelio.driver.DriverApplication
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.utils.DriverTunables
import com.privelio.driver.features.ads.AdBannerView
import com.privelio.driver.features.ads.DriverAdsManager
import com.privelio.driver.features.tracking.DriverMapActivity
import com.privelio.driver.services.BootReceiver
import com.privelio.driver.ui.dialog.SuraDialog
import com.privelio.driver.ui.glass.sizeAsNavScrim
import org.json.JSONObject

class DriverHomeActivity : DriverBaseActivity() {

    internal var isOnline           = false
    internal var suspended          = false
    internal var pendingRide: JSONObject? = null
    internal var ringtonePlayer: MediaPlayer? = null
    internal var incomingVibrator:  Vibrator? = null
    internal var rideCountdown: CountDownTimer? = null
    internal var rideNotifPosted    = false

    // Driver verification status and reason
    internal var verificationStatus: String? = null
    internal var verificationReason: String? = null

    internal lateinit var bannerActiveRide: View
    internal lateinit var btnAccept: AppCompatButton
    internal lateinit var btnDecline: AppCompatButton
    internal lateinit var btnSimulateRide: AppCompatButton
    internal lateinit var btnToggle: AppCompatButton
    internal lateinit var cardEarnings: View
    internal lateinit var onlineGlowFrame: FrameLayout
    internal lateinit var sheetIncoming: View
    internal lateinit var statusCardDot: View
    internal lateinit var statusDot: View
    internal lateinit var tvConnectionBadge: TextView
    internal lateinit var tvDriverInitial: TextView
    internal lateinit var tvDriverName: TextView
    internal lateinit var tvEarningsToday: TextView
    internal lateinit var tvEarningsWeek: TextView
    internal lateinit var tvGreeting: TextView
    internal lateinit var tvHeaderStatus: TextView
    internal lateinit var tvIncomingDest: TextView
    internal lateinit var tvIncomingDist: TextView
    internal lateinit var tvIncomingFare: TextView
    internal lateinit var tvIncomingPickup: TextView
    internal lateinit var tvIncomingRiderName: TextView
    internal lateinit var tvIncomingTimer: TextView
    internal lateinit var tvIncomingType: TextView
    internal lateinit var tvStatus: TextView
    internal lateinit var tvStatusHint: TextView
    internal lateinit var tvTripsToday: TextView
    internal lateinit var tvVehicleType: TextView

    companion object {
        const val SIMULATION_MODE = false
        const val JUBA_LAT = 4.8594         // Juba, South Sudan
        const val JUBA_LNG = 31.5713
        const val RIDE_NOTIF_ID = 9001       // fixed ID for the incoming-ride request notification

        // Static bridges for FCM pushes; cleared in onDestroy to avoid stale activity refs.
        @Volatile var onFcmRideRequest:  ((JSONObject) -> Unit)? = null
        @Volatile var onFcmRideAssigned: ((JSONObject) -> Unit)? = null
    }

    /**
     * Registered as property initializers because registerForActivityResult must run before the
     * activity reaches STARTED. A denial only shows a toast and the driver stays offline.
     */
    internal val locationPermLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) goOnline() else toast(getString(R.string.home_location_permission))
        }

    // Result of the system "turn on location services" dialog: go online when the
    // driver allowed it, otherwise explain that location services are required.
    internal val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) goOnline() else toast(getString(R.string.home_location_services_required))
        }

    /**
     * The result is ignored, so a refusal only means ride notifications may not appear.
     */
    internal val notifPermLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Empty string when no driver id is stored. recoverServerSideRide() reads the pref directly
     * and bails on null instead.
     */
    internal val driverId: String
        get() = DriverPrefs.getDriverId(this) ?: ""

    // One-shot (re)check that Location Services are ACTIVE, used while online.
    // onSuccess → services are on; onFailure → drop offline and tell the driver.
    private fun enforceLocationServicesWhileOnline(onSuccess: () -> Unit = {}) {
        // This request is only used to ask whether high-accuracy location settings are satisfied.
        // The 5000 ms interval does not start any updates.
        val req = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L).build()
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(req).build()
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener {
                // The settings check is asynchronous. If the driver has already gone offline by
                // the time it fails, skip this so goOffline() and the dialog don't run twice.
                if (!isOnline) return@addOnFailureListener
                goOffline()
                SuraDialog.confirm(
                    this,
                    title         = getString(R.string.home_location_off_title),
                    message       = getString(R.string.home_location_off_msg),
                    confirmText   = getString(R.string.action_ok),
                    icon          = "\uD83D\uDCCD",
                    cancelable    = true,
                    onConfirm     = { },
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_home)
        setBarStyle(isDark = false)

        // Re-register the current FCM token on launch.
        DriverApplication.registerFcmToken(this)

        // Refresh runtime-tunable values from the backend.
        DriverTunables.refresh(this)

        // setShowWhenLocked and setTurnScreenOn exist from API 27. Older releases need the window
        // flags, so a ride alert can appear over the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, notifications
        // need no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            notifPermLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Android 14+ (API 34): full-screen ride alerts need the user's access; ask once.
        promptForFullScreenAlertsIfNeeded()

        (findViewById<View>(R.id.homeMainLayout) as? ViewGroup)?.getChildAt(0)?.padStatusBar()
        findViewById<View>(R.id.bottomNav).padNavBarMargin(R.dimen.nav_bar_margin)

        // Keep the scrolling content above the gesture bar.
        findViewById<View>(R.id.homeScrollContent).padNavBar()
        // Bottom legibility scrim behind the gesture bar.
        findViewById<View>(R.id.navBottomScrim).sizeAsNavScrim()
        // Keep the incoming-ride sheet clear of the gesture/nav bar.
        findViewById<View>(R.id.sheetIncoming).padNavBar()

        bindViews()

        // Restore verification status persisted from last login.
        verificationStatus = DriverPrefs.getLastVerificationStatus(this)

        val token = DriverPrefs.getToken(this)
        // With no stored token, DriverApi is left without auth for the calls below.
        if (!token.isNullOrEmpty()) DriverApi.setAuthToken(token)

        setupListeners()
        setupSocket()
        loadEarnings()
        refreshDriverHeader()

        // Auto-resume online duty only for an approved driver who was online before.
        if (DriverPrefs.wasOnline(this) && verificationStatus == "APPROVED") {
            isOnline = true
            updateStatusUI()
            val vType = DriverPrefs.getVehicleType(this) ?: ""
            DriverSocketManager.connect(driverId, vType)
            startOnlineLocationBroadcast()
            scheduleAvailabilityAnnouncement(vType)
        }
        // Drop stale persisted state.
        DriverPrefs.clearIfStale(this)
        // Drop any pending resume prompt.
        BootReceiver.cancelResumePrompt(this)
        // There are three outcomes here. If the driver left navigation, show the banner only. If
        // no ride id is stored, clear the flags. Otherwise ask the server whether the ride is
        // still live.
        if (DriverPrefs.hasActiveRide(this)) {
            if (DriverPrefs.wasNavExited(this)) {
                showActiveRideBanner()
            } else {
                val rideId = DriverPrefs.getRideId(this) ?: ""
                if (rideId.isEmpty()) {
                    // No ride id persisted — clear the stale ride flags.
                    DriverPrefs.clearActiveRide(this)
                } else {
                    DriverApi.getRideStatus(rideId) { status ->
                        runOnUiThread {
                            // Bail if the activity is being torn down.
                            if (isFinishing || isDestroyed) return@runOnUiThread
                            // A null status means the lookup gave no answer. The ride is then
                            // treated as still live and the map opens anyway. Only a known status
                            // outside the four in-trip states clears the local ride.
                            if (status != null && status !in setOf("ACCEPTED", "ARRIVING", "ARRIVED", "STARTED")) {
                                // Server says this ride is no longer live — stop resuming it.
                                DriverPrefs.clearActiveRide(this)
                            } else {
                                startActivity(Intent(this, DriverMapActivity::class.java))
                            }
                        }
                    }
                    handleIncomingIntent(intent)
                    // The early return skips recoverServerSideRide(), because a local ride id is
                    // already being reconciled. The incoming intent is still handled first, and it
                    // runs before the getRideStatus callback does.
                    return
                }
            }
        }
        // The backend may still hold an active ride — recover it.
        recoverServerSideRide()
        handleIncomingIntent(intent)
    }

    /**
     * On API 34+ ask once for full-screen-intent access so the incoming-ride alert
     * can take over the screen. Never prompts on older devices and never prompts
     * a second time once shown.
     */
    private fun promptForFullScreenAlertsIfNeeded() {
        // canUseFullScreenIntent() is only available from API 34.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        val nm = getSystemService(NotificationManager::class.java) ?: return
        if (nm.canUseFullScreenIntent()) return
        if (DriverPrefs.wasFullScreenAlertPromptShown(this)) return

        // The flag is stored before the dialog opens, so tapping "later" or dismissing the dialog
        // still counts as shown. The prompt never repeats.
        DriverPrefs.setFullScreenAlertPromptShown(this)
        SuraDialog.confirm(
            this,
            title = getString(R.string.fullscreen_alerts_title),
            message = getString(R.string.fullscreen_alerts_msg),
            confirmText = getString(R.string.fullscreen_alerts_open_settings),
            cancelText = getString(R.string.fullscreen_alerts_later),
            icon = "\uD83D\uDD14",
            onConfirm = {
            // The direct full-screen-intent settings screen may not resolve on every device. Fall
            // back to the app's notification settings, then give up silently.
            try {
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                        Uri.parse("package:$packageName"),
                    )
                )
            } catch (_: Exception) {
                // Fall back to the app's notification settings page.
                try {
                    startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    )
                } catch (_: Exception) { /* nothing more to do */ }
            }
        })
    }

    /**
     * Reconcile from the backend when this device has no persisted ride snapshot.
     *
     * If the backend reports an active ride, persist the snapshot and route into the ride map.
     */
    private fun recoverServerSideRide() {
        if (DriverPrefs.hasActiveRide(this)) return // local prefs already hold a ride — nothing to recover
        val driverId = DriverPrefs.getDriverId(this) ?: return
        DriverApi.getActiveRide(driverId) { data ->
            if (data == null) return@getActiveRide   // no active ride server-side
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread
                // Re-check on the UI thread: a ride snapshot may have been set meanwhile —
                // don't clobber it with the fetched one.
                if (DriverPrefs.hasActiveRide(this)) return@runOnUiThread
                // A payload without a rideId persists nothing and does not open the map.
                val rideId = data.optString("rideId").takeIf { it.isNotEmpty() } ?: return@runOnUiThread
                val pickup = data.optJSONObject("pickup")
                val destination = data.optJSONObject("destination")
                // Missing fields fall back to defaults: "Taxi", "ACCEPTED", "cash", fare 0 and
                // coordinates 0.0. The snapshot is always complete even from a partial payload.
                DriverPrefs.setActiveRide(
                    this,
                    rideId        = rideId,
                    rideType      = data.optString("rideType", "Taxi"),
                    state         = data.optString("status", "ACCEPTED"),
                    riderPhone    = data.optString("userPhone", ""),
                    riderName     = data.optString("riderName", ""),
                    pickupText    = pickup?.optString("name") ?: "",
                    destinationText = destination?.optString("name") ?: "",
                    pickupLat     = pickup?.optDouble("lat", 0.0) ?: 0.0,
                    pickupLng     = pickup?.optDouble("lng", 0.0) ?: 0.0,
                    destLat       = destination?.optDouble("lat", 0.0) ?: 0.0,
                    destLng       = destination?.optDouble("lng", 0.0) ?: 0.0,
                    fare          = data.optJSONObject("fareEstimate")?.optInt("fare", 0) ?: 0,
                    otp           = data.optString("otp", ""),
                    paymentMethod = data.optString("paymentMethod", "cash"),
                )
                startActivity(Intent(this, DriverMapActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        findViewById<AdBannerView>(R.id.driverAdBanner)?.onDestroy()
        super.onDestroy()
        // Stop the ride countdown, sound, vibration and notification so none of them outlive the
        // activity.
        rideCountdown?.cancel()
        stopVibration(this)
        stopIncomingSound(this)
        // Cancel the incoming-ride notification once the activity is gone.
        cancelRideRequestNotification(this)
        stopOnlineLocationBroadcast()
        // Clear FCM bridge so we don't post stale rides to a dead activity.
        onFcmRideRequest  = null
        onFcmRideAssigned = null
        // Detach this activity's socket handlers so they can't fire into a finished
        // activity (the manager singleton outlives us).
        DriverSocketManager.onRideRequest = null
        DriverSocketManager.onRideAssigned = null
        DriverSocketManager.onRideCancelled = null
        DriverSocketManager.onRideWithdrawn = null
        DriverSocketManager.onRideStateUpdate = null
        DriverSocketManager.onConnect = null
        DriverSocketManager.onDisconnect = null
        DriverSocketManager.onConnectError = null
    }

    // ── onNewIntent ───────────────────────────────────────────────────────────
    // Called when the activity is reused and receives a new intent (e.g. a tapped
    // notification); the extras are handled here since the activity is not recreated.

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace the stored intent so later getIntent() calls see this one, not the intent that
        // first launched the activity.
        setIntent(intent)
        val type = intent.getStringExtra("notification_type")
        // Only these two notification types jump straight back into the trip, and only when a ride
        // is held locally.
        if (type == "ride_assigned" || type == "resume_ride") {
            if (DriverPrefs.hasActiveRide(this)) {
                returnToActiveRide()
            }
        }
        handleIncomingIntent(intent)
        // Backend state may have changed — re-fetch once online.
        retryWhenOnline {
            loadEarnings()
            refreshVerificationStatus()
            updateConnectionBadge()
            setupSocket()
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onPause() {
        super.onPause()
        findViewById<AdBannerView>(R.id.driverAdBanner)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        DriverPrefs.clearIfStale(this)   // drop stale persisted state
        loadEarnings()
        refreshDriverHeader()
        refreshVerificationStatus()
        updateConnectionBadge()
        setupSocket()

        // The banner shows only when a ride is active and the driver has left the navigation
        // screen. Otherwise it is hidden.
        if (DriverPrefs.hasActiveRide(this)) {
            if (DriverPrefs.wasNavExited(this)) showActiveRideBanner()
            else hideActiveRideBanner()
        } else {
            hideActiveRideBanner()
        }

        // If online, re-verify location services on each resume before resuming duty.
        if (isOnline) {
            // Duty resumes only if location services check out. On failure the check itself takes
            // the driver offline.
            enforceLocationServicesWhileOnline { resumeDutyAfterResume() }
        }
        refreshAdSlot()
    }

    /**
     * Load the `home_banner` ad slot and show it only while the driver is eligible;
     * otherwise pause and hide the banner.
     */
    internal fun refreshAdSlot() {
        val banner = findViewById<AdBannerView>(R.id.driverAdBanner) ?: return
        // An ineligible driver gets no fetch. The banner is paused and hidden right away.
        if (!DriverAdsManager.eligible(this, isOnline)) {
            banner.onPause()
            banner.visibility = View.GONE
            return
        }
        DriverAdsManager.fetch(this, "home_banner", "driver", isOnline) { ad ->
            runOnUiThread {
                // Eligibility is re-checked here because isOnline may have changed while the fetch
                // was in flight. An ad that arrives after the driver became ineligible is hidden
                // rather than bound.
                if (ad != null && DriverAdsManager.eligible(this, isOnline)) {
                    banner.bind(ad)
                } else {
                    banner.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Resume online duty once the location re-check has passed: reconnect the
     * socket if needed and re-announce availability.
     */
    private fun resumeDutyAfterResume() {
        // This runs from an asynchronous location check, so the driver may have gone offline, or
        // started a trip, in the meantime.
        if (!isOnline) return
        if (DriverPrefs.hasActiveRide(this)) return // on a trip
        val vType = DriverPrefs.getVehicleType(this) ?: ""
        // Connect only when no connection is up, so a resume does not open a second socket
        // connection.
        if (!DriverSocketManager.isConnected()) {
            DriverSocketManager.connect(driverId, vType)
        }
        scheduleAvailabilityAnnouncement(vType)
    }

    internal fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

}
