/*
 * Hosts the active ride on a HERE map, holding as public fields the views, ride data, map objects,
 * routing, simulation, camera and overlay state that the ride's extension functions read and
 * write. onCreate starts the map view, reads the ride and driver ids from prefs, binds views,
 * loads the ride, creates the location client and routing engine, and renders the saved ride
 * state, which defaults to "ACCEPTED". It then loads the map scene and, for the simulated ride,
 * starts a drive through pickup to destination. After that it sets up the socket, starts location
 * updates and replaces the back press with an exit sheet. onResume and onPause pair the
 * unread-chat listener with the map view's lifecycle. isAlive turns false in onDestroy, which
 * stops the simulation and location updates and releases camera and animation hooks.
 */
package com.privelio.driver.features.tracking

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.mapview.MapCameraListener
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.MapView
import com.here.sdk.routing.RoutingEngine
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.state.RideActionQueue
import com.privelio.driver.core.ui.OtpInputBoxes
import com.privelio.driver.core.utils.DriverChatUnread
import com.privelio.driver.services.DriverLocationService
import com.privelio.driver.simulation.SimRideData

/**
 * The active ride on a HERE map. The screen's work lives in the DriverMapActivity* extension files;
 * this class holds their shared state and runs the lifecycle.
 */
class DriverMapActivity : DriverBaseActivity() {

    // ── Views (bindViews) ──
    lateinit var mapView: MapView
    /**
     * Assigned in bindViews during onCreate; reading one before then throws.
     */
    lateinit var tvRideState: TextView
    lateinit var tvRiderName: TextView
    lateinit var tvPickupAddr: TextView
    lateinit var tvDestAddr: TextView
    lateinit var tvFare: TextView
    lateinit var tvMapLabel: TextView
    lateinit var tvMapTripEarnings: TextView
    lateinit var tvMapEta: TextView
    lateinit var tvMapDistance: TextView
    lateinit var tvCompactEta: TextView
    lateinit var tvCompactDist: TextView
    lateinit var tvTileMapNormal: TextView
    lateinit var tvTileMapSatellite: TextView
    lateinit var tvTileMapLite: TextView
    lateinit var tvTileMapRoads: TextView
    lateinit var btnLightAuto: TextView
    lateinit var btnLightDay: TextView
    lateinit var btnLightNight: TextView
    lateinit var btnCancelTrip: TextView
    lateinit var btnPrimary: AppCompatButton
    lateinit var btnStartTrip: AppCompatButton
    lateinit var btnCallRider: AppCompatButton
    lateinit var btnBack: ImageView
    lateinit var btnMapRecenter: ImageView
    lateinit var btnMapLayers: ImageView
    lateinit var ivTileMapNormal: ImageView
    lateinit var ivTileMapSatellite: ImageView
    lateinit var ivTileMapLite: ImageView
    lateinit var ivTileMapRoads: ImageView
    lateinit var driverVehicleOverlayIv: ImageView
    lateinit var driverVehicleAuraView: View
    lateinit var sectionOtp: View
    lateinit var mapTripStats: View
    lateinit var mapEtaRow: View
    lateinit var mapStateCard: View
    lateinit var mapPanelHandle: View
    lateinit var mapBottomPanel: View
    lateinit var mapCompactNav: View
    lateinit var mapTypeScrim: View
    lateinit var tileMapNormal: View
    lateinit var tileMapSatellite: View
    lateinit var tileMapLite: View
    lateinit var tileMapRoads: View
    lateinit var mapTripTimer: Chronometer
    lateinit var swMapTraffic: SwitchCompat
    lateinit var otpInput: OtpInputBoxes
    /**
     * Nullable, unlike the views above; onDestroy removes the slow-load runnable from this view
     * when both are set.
     */
    var mapLoadPill: TextView? = null
    var mapLoadSlowRunnable: Runnable? = null

    // ── Ride ──
    var rideId = ""
    var driverId = ""
    var pickupCoords: GeoCoordinates? = null
    var destCoords: GeoCoordinates? = null
    /**
     * Null until the first fix, so driverCurrentLocation falls back to JUBA.
     */
    var driverGeoCoords: GeoCoordinates? = null
    var driverOverlayLastCoords: GeoCoordinates? = null
    /** The last GPS fix, or the centre of Juba before the first one. */
    val driverCurrentLocation: GeoCoordinates get() = driverGeoCoords ?: JUBA

    // ── Map objects ──
    var pickupMarker: MapMarker? = null
    var destMarker: MapMarker? = null
    var driverMarker: MapMarker? = null
    var currentRoutePolyline: MapPolyline? = null
    var currentRouteBorderPolyline: MapPolyline? = null
    var currentPassedPolyline: MapPolyline? = null
    var driverOverlayCameraListener: MapCameraListener? = null

    // ── Routing ──
    var routingEngine: RoutingEngine? = null
    var routeCalculating = false
    var routeRetryCount = 0
    var lastRoutePoints: List<GeoCoordinates> = emptyList()
    var lastRerouteMs = 0L
    var routeTrimIdx = 0
    var routeTotalSeconds = 0L
    var lastProgressUpdateMs = 0L

    // ── Flags ──
    var isAlive = true
    var mapReady = false
    var isPanelExpanded = false
    var momoNoticeShown = false
    var arrivedAtDestNotified = false
    var continuousSimActive = false
    var wasGestureActive = false
    var lastNavBarInset = 0

    // ── Location ──
    lateinit var fusedLocationClient: FusedLocationProviderClient
    var locationCallback: LocationCallback? = null

    // ── Simulation ──
    val simHandler = Handler(Looper.getMainLooper())
    var simRunnable: Runnable? = null
    var simRoutePoints: List<GeoCoordinates> = emptyList()
    var simCum = DoubleArray(0)
    var simIndex = 0
    var simPauseIndex = Int.MAX_VALUE
    var simPickupSplitIndex = -1
    var simTotalM = 0.0
    var simS = 0.0
    var simPauseS = Double.MAX_VALUE
    var simSpeedMps = 0.0
    var simLastTickMs = 0L
    var simLastEmitMs = 0L

    // ── Navigation camera ──
    val navCamHandler = Handler(Looper.getMainLooper())
    val navOverviewHandler = Handler(Looper.getMainLooper())
    var navCamRunnable: Runnable? = null
    var smoothCamLat = 0.0
    var smoothCamLng = 0.0
    var smoothCamBearing = 0.0
    var smoothCamTilt = 0.0
    var prevCamLat = Double.NaN
    var prevCamLng = Double.NaN
    var prevCamBearing = Double.NaN
    var prevCamTilt = Double.NaN
    var userOverrideZoomM: Double? = null
    var mapFollowResumeMs = 0L

    // ── Vehicle overlay ──
    var lastSimBearing = 0f
    var smoothedScreenBearing = Float.NaN
    var lastRenderedBearing = -999f
    var driverPosAnimator: ValueAnimator? = null
    var driverPosLastUpdateMs = 0L
    var auraAnimator: ObjectAnimator? = null
    var driverOverlayBitmap: Bitmap? = null

    /**
     * mapView.onCreate receives the saved state before the map is used, as MapView's lifecycle
     * requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_map)
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        // Read before loadRideData and the socket setup, with an empty string when nothing is
        // saved.
        rideId = DriverPrefs.getRideId(this) ?: ""
        driverId = DriverPrefs.getDriverId(this) ?: ""
        bindViews()
        loadRideData()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        routingEngine = RoutingEngine()
        // With no saved state the ride is treated as just accepted.
        val state = DriverPrefs.getRideState(this) ?: "ACCEPTED"
        // Restore the ride state saved in prefs
        renderState(state)
        showMapLoadingPill()
        reloadMapScene()
        // Debug ride: one simulated drive through pickup to destination instead of GPS.
        val pickup = pickupCoords
        val dest = destCoords
        // Runs only for the simulated ride id and only when both ends are known. It starts from
        // driverCurrentLocation, which is JUBA before a fix, and is marked as a resume for any
        // saved state past "ACCEPTED".
        if (rideId == SimRideData.RIDE_ID && pickup != null && dest != null) {
            DriverLocationService.simulationActive = true
            calcFullSimRoute(driverCurrentLocation, pickup, dest, isResume = state != "ACCEPTED")
        }
        setupSocketListeners()
        ensureSocketConnected()
        startLocationUpdates()
        // Back no longer closes the screen directly; it opens the exit sheet.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showExitRideSheet()
        })
    }

    /**
     * Reconnects the socket whenever the screen returns. The badge is redrawn before the listener
     * is registered because the listener only reports later changes.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
        ensureSocketConnected()
        showUnreadBadge()
        getSharedPreferences(DriverChatUnread.PREFS, MODE_PRIVATE).registerOnSharedPreferenceChangeListener(unreadListener)
    }

    /**
     * Unregistered first, so no badge update runs while the screen is paused.
     */
    override fun onPause() {
        getSharedPreferences(DriverChatUnread.PREFS, MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(unreadListener)
        mapView.onPause()
        super.onPause()
    }

    /** Counted by the location service while the chat is closed, cleared when the chat opens. */
    private val unreadListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> showUnreadBadge() }

    /** The rider's unread messages on the message button. */
    private fun showUnreadBadge() {
        // The count is for this ride's chat session: 0 hides the badge and 3 shows "3".
        val unread = DriverChatUnread.unreadCount(this, DriverChatUnread.sessionOf(rideId))
        findViewById<TextView>(R.id.tvMessageUnreadBadge).apply {
            text = unread.toString()
            visibility = if (unread > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Forwards the bundle so the map view can save its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /** Replays an arrive/start/complete that was queued while offline, then shows the server's state. */
    override fun onNetworkRestored() {
        // The flush result is ignored; the ride state is read fresh from prefs after the replay
        // and the route is synced from it.
        RideActionQueue.flush(this) { _, _ ->
            runOnUiThread { if (isAlive) syncAndStartRoute(DriverPrefs.getRideState(this) ?: "ACCEPTED") }
        }
    }

    /**
     * Removes the camera listener and cancels the position animator before the map view is
     * destroyed, and removes the slow-load runnable from the pill it was posted on.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The socket handlers stay set: each checks isAlive first, and Home has already put back
        // its own in onResume by the time this screen is destroyed.
        isAlive = false
        stopRouteSimulation(true)
        stopLocationUpdates()
        simHandler.removeCallbacksAndMessages(null)
        driverOverlayCameraListener?.let { mapView.camera.removeListener(it) }
        driverPosAnimator?.cancel()
        mapLoadSlowRunnable?.let { mapLoadPill?.removeCallbacks(it) }
        mapView.onDestroy()
    }

    /**
     * Short toast on this activity, for the extension files.
     */
    fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** Juba, the default centre before a GPS fix. */
        val JUBA = GeoCoordinates(4.8594, 31.5713)
    }
}
