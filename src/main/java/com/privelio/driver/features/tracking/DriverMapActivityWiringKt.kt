/*
 * Wires the driver's active-ride map screen as extension functions on DriverMapActivity: binding
 * views and window insets, restoring stored ride data, placing pickup, destination and driver
 * markers on the HERE map, reacting to socket ride events, and handling fused location fixes. Ride
 * coordinates come from DriverPrefs in loadRideData and from the server ride fetched in
 * syncAndStartRoute, which passes it through adoptRideCoords into pickupCoords, destCoords and
 * their markers. Each location fix updates driverGeoCoords and the driver marker, and can start a
 * route, reroute or signal arrival at the destination. All state is shared through activity fields
 * such as mapReady, isAlive, the marker fields, lastRerouteMs and arrivedAtDestNotified. bindViews
 * must run before loadRideData, because loadRideData writes to the text views that bindViews
 * assigns.
 */
package com.privelio.driver.features.tracking

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.here.sdk.core.Anchor2D
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.mapview.MapCamera
import com.here.sdk.mapview.MapCameraListener
import com.here.sdk.mapview.MapImageFactory
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapMeasure
import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.core.state.RideStateManager
import com.privelio.driver.core.ui.OtpInputBoxes
import com.privelio.driver.core.utils.LocationOverride
import com.privelio.driver.features.call.DriverInAppCallActivity
import org.json.JSONObject

/**
 * Places a labelled pin for the pickup or the destination, replacing the previous marker of that
 * kind so the map holds at most one of each; any failure is swallowed and leaves the map as it was
 * at that point.
 */
fun DriverMapActivity.addMarker(coords: GeoCoordinates, drawableRes: Int, isPickup: Boolean) {
    try {
        val d = getDrawable(drawableRes) ?: return
        // Drawables without an intrinsic size report -1, so a 64x80 px default keeps the bitmap
        // drawable.
        val w = if (d.intrinsicWidth > 0) d.intrinsicWidth else 64
        val h = if (d.intrinsicHeight > 0) d.intrinsicHeight else 80
        val labelRes = if (isPickup) R.string.map_pin_customer else R.string.map_pin_drop
        val label = getString(labelRes)
        val mapImage = MapImageFactory.fromBitmap(buildLabeledPinBitmap(d, w, h, label))
        // Anchoring at bottom-centre puts the bottom of the bitmap, the tip of the icon under the
        // label pill, exactly on the coordinate.
        val anchor = Anchor2D(0.5, 1.0)
        val marker = MapMarker(coords, mapImage, anchor)
        val oldMarker = if (isPickup) pickupMarker else destMarker
        // A failed removal is ignored so the new marker is still added.
        oldMarker?.let { try { mapView.mapScene.removeMapMarker(it) } catch (_: Exception) {} }
        mapView.mapScene.addMapMarker(marker)
        if (isPickup) pickupMarker = marker else destMarker = marker
    } catch (_: Exception) {
    }
}

/**
 * Merges the server ride into local state: it repairs the stored rider phone, adopts pickup and
 * destination only when they are unset locally or moved more than 5 m, redraws markers only once
 * the map is ready, and persists the coordinates once if either point changed.
 */
fun DriverMapActivity.adoptRideCoords(ride: JSONObject) {
    val phone = ride.optString("userPhone")
    // optString yields an empty string for a missing phone, which is passed on as null.
    DriverPrefs.repairRiderPhone(this, if (phone.length > 0) phone else null)
    // Only adopt server coordinates that differ noticeably (more than 5 m) from the current ones.
    fun moved(start: GeoCoordinates?, next: GeoCoordinates): Boolean = start == null || (simDist(start, next) > 5.0)
    // Returns null when the object is missing or either component is exactly 0.0; for example
    // {"lat": 4.85, "lng": 0.0} yields null, so the current point is kept.
    fun coordsOf(key: String): GeoCoordinates? {
        val o = ride.optJSONObject(key) ?: return null
        val lat = o.optDouble("lat", 0.0)
        val lng = o.optDouble("lng", 0.0)
        if (lat == 0.0 || lng == 0.0) return null
        return GeoCoordinates(lat, lng)
    }
    val pickup = coordsOf("pickup")
    val dest = coordsOf("destination")
    var changed = false
    pickup?.let { p ->
        if (moved(pickupCoords, p)) {
            pickupCoords = p
            changed = true
            if (mapReady) addMarker(p, R.drawable.ic_map_pickup, true)
        }
    }
    dest?.let { dd ->
        if (moved(destCoords, dd)) {
            destCoords = dd
            changed = true
            if (mapReady) addMarker(dd, R.drawable.ic_map_dest, false)
        }
    }
    // A point that is still null is written as 0.0/0.0, which loadRideData treats as absent
    // because it checks the latitude for 0.0.
    if (changed) {
        DriverPrefs.repairRideCoords(
            this,
            pickupCoords?.latitude ?: 0.0,
            pickupCoords?.longitude ?: 0.0,
            destCoords?.latitude ?: 0.0,
            destCoords?.longitude ?: 0.0,
        )
    }
}

/**
 * Reconnects the socket only while a ride is active, using the stored vehicle type or an empty
 * string.
 */
fun DriverMapActivity.ensureSocketConnected() {
    if (!DriverSocketManager.isConnected()) {
        if (DriverPrefs.hasActiveRide(this)) {
            DriverSocketManager.connect(driverId, DriverPrefs.getVehicleType(this) ?: "")
        }
    }
}

/**
 * Restores the ride from DriverPrefs and fills the panel; a coordinate pair is adopted only when
 * its latitude is nonzero, and an existing value is left as it is otherwise.
 */
fun DriverMapActivity.loadRideData() {
    val pickLat = DriverPrefs.getPickupLat(this)
    val pickLng = DriverPrefs.getPickupLng(this)
    val destLat = DriverPrefs.getDestLat(this)
    val destLng = DriverPrefs.getDestLng(this)
    if (pickLat != 0.0) pickupCoords = GeoCoordinates(pickLat, pickLng)
    if (destLat != 0.0) destCoords = GeoCoordinates(destLat, destLng)
    val fare = DriverPrefs.getFare(this)
    val paid = DriverPrefs.isPaidToPlatform(this)
    tvPickupAddr.text = DriverPrefs.getPickupText(this) ?: ""
    tvDestAddr.text = DriverPrefs.getDestinationText(this) ?: ""
    // Fare 0 or less shows a dash; a positive fare uses the formatted platform-payment string when
    // paid to the platform, else plain "<fare> SSP".
    tvFare.text = if (fare > 0) {
        if (paid) {
            getString(R.string.pay_fare_momo_fmt, fare)
        } else {
            "$fare SSP"
        }
    } else {
        "—"
    }
    // A missing or blank rider name falls back to the generic rider label.
    tvRiderName.text = DriverPrefs.getRiderName(this)?.takeIf { it.isNotBlank() }
        ?: getString(R.string.map_rider_label)
    tvMapTripEarnings.text = if (fare > 0) "$fare SSP" else "—"
}

/**
 * The first call creates the driver marker; later calls only move it, since the return inside let
 * leaves the whole function.
 */
fun DriverMapActivity.updateDriverMarker(coords: GeoCoordinates) {
    driverMarker?.let {
        it.coordinates = coords
        return
    }
    try {
        // Invisible 1x1 marker; the visible vehicle is drawn by the overlay view.
        val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val marker = MapMarker(coords, MapImageFactory.fromBitmap(bmp), Anchor2D(0.5, 0.5))
        mapView.mapScene.addMapMarker(marker)
        driverMarker = marker
    } catch (_: Exception) {
    }
}

/**
 * Centres the camera on the driver at 1500 m viewing distance, draws any known pickup and
 * destination, creates the driver marker, then syncs the ride state with the server.
 */
fun DriverMapActivity.setupMapScene() {
    val startCenter = driverCurrentLocation
    mapView.camera.lookAt(startCenter, MapMeasure(MapMeasure.Kind.DISTANCE_IN_METERS, 1500.0))
    pickupCoords?.let { addMarker(it, R.drawable.ic_map_pickup, true) }
    destCoords?.let { addMarker(it, R.drawable.ic_map_dest, false) }
    updateDriverMarker(startCenter)
    // Each camera change re-projects the vehicle overlay to its last coordinates so it follows
    // panning and zooming; until driverOverlayLastCoords is set the listener does nothing.
    driverOverlayCameraListener = object : MapCameraListener {
        override fun onMapCameraUpdated(state: MapCamera.State) {
            val c = driverOverlayLastCoords ?: return
            applyDriverOverlayPosition(c)
        }
    }
    mapView.camera.addListener(driverOverlayCameraListener!!)
    // With no stored ride state the screen starts as ACCEPTED.
    syncAndStartRoute(DriverPrefs.getRideState(this) ?: "ACCEPTED")
}

/**
 * With an active ride and a non-empty rideId it fetches the server ride and decides on the UI
 * thread; without them it starts routing for the local state at once.
 */
fun DriverMapActivity.syncAndStartRoute(localState: String) {
    val rid = rideId
    if (DriverPrefs.hasActiveRide(this) && rid.isNotEmpty()) {
        DriverApi.getRide(rid) { d ->
            val serverStatus = d?.optString("status")?.takeIf { it.isNotEmpty() }
            runOnUiThread {
                // The reply is asynchronous, so it is dropped if the activity is no longer alive.
                if (!isAlive) return@runOnUiThread
                d?.let { adoptRideCoords(it) }
                // A finished ride on the server clears the local ride and leaves the screen before
                // any route is drawn.
                if (serverStatus == "COMPLETED" || serverStatus == "CANCELLED") {
                    DriverPrefs.clearActiveRide(this)
                    RideStateManager.reset(this)
                    goHome()
                    return@runOnUiThread
                }
                // Example: local ARRIVED and server STARTED renders STARTED; server ARRIVED
                // matches and routes for ARRIVED; any unlisted status also routes locally.
                if ((serverStatus == "ACCEPTED" ||
                            serverStatus == "ARRIVING" ||
                            serverStatus == "ARRIVED" ||
                            serverStatus == "STARTED") && serverStatus != localState
                ) {
                    renderState(serverStatus!!)
                } else {
                    triggerRouteForState(localState)
                }
            }
        }
        // Returning here keeps the route from starting before the server reply is known.
        return
    }
    triggerRouteForState(localState)
}

/**
 * Assigns the socket callbacks, each replacing any earlier handler; every one hops to the UI
 * thread and does nothing once the activity is not alive.
 */
fun DriverMapActivity.setupSocketListeners() {
    DriverSocketManager.onCallSignal = { data ->
        runOnUiThread {
            if (!isAlive) return@runOnUiThread
            // Only invite signals open the call screen; a missing rideId, channel or name falls
            // back to the current ride, "ride_<id>", and the stored rider name or "Rider".
            if (data.optString("type") != "invite") return@runOnUiThread
            val callRideId = if (data.optString("rideId").isEmpty()) this.rideId else data.optString("rideId")
            val channel = if (data.optString("channel").isEmpty()) "ride_$callRideId" else data.optString("channel")
            val name = if (data.optString("name").isEmpty()) DriverPrefs.getRiderName(this) ?: "Rider" else data.optString("name")
            val i = Intent(this, DriverInAppCallActivity::class.java).apply {
                putExtra("mode", "incoming")
                putExtra("rideId", callRideId)
                putExtra("channel", channel)
                putExtra("riderName", name)
            }
            startActivity(i)
        }
    }
    DriverSocketManager.onRideCancelled = { data ->
        runOnUiThread {
            if (!isAlive) return@runOnUiThread
            // An event without a rideId is applied to the current ride; one for another ride is
            // ignored.
            if (data.optString("rideId").let { it.isNotEmpty() && it != rideId }) return@runOnUiThread
            // The simulation and trip timer are stopped before the stored ride is cleared and the
            // screen closes.
            stopRouteSimulation(true)
            mapTripTimer.stop()
            DriverPrefs.clearActiveRide(this)
            RideStateManager.reset(this)
            toast(getString(R.string.map_ride_cancelled))
            goHome()
        }
    }
    DriverSocketManager.onRideStateUpdate = { event, data ->
        runOnUiThread {
            if (!isAlive) return@runOnUiThread
            // Completion and expiry apply when rideId is empty or matches; completion also stops
            // location updates and marks the driver available, and any other event is ignored.
            if (event == "ride:completed") {
                val rid = data.optString("rideId")
                if (rid.isEmpty() || rid == rideId) {
                    mapTripTimer.stop()
                    DriverPrefs.clearActiveRide(this)
                    RideStateManager.reset(this)
                    stopLocationUpdates()
                    DriverSocketManager.setAvailable(vehicleType = DriverPrefs.getVehicleType(this) ?: "")
                    toast(getString(R.string.map_trip_completed))
                    goHome()
                }
            } else if (event == "ride:expired") {
                val rid = data.optString("rideId")
                if (rid.isEmpty() || rid == rideId) {
                    mapTripTimer.stop()
                    DriverPrefs.clearActiveRide(this)
                    RideStateManager.reset(this)
                    toast(getString(R.string.map_ride_expired))
                    goHome()
                }
            }
        }
    }
}

/**
 * Does nothing without fine-location permission; otherwise it requests high-accuracy fixes about
 * every 4 s, no faster than 2.5 s, with no distance threshold.
 */
fun DriverMapActivity.startLocationUpdates() {
    val hasFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    if (!hasFine) return
    val req = LocationRequest.Builder(
        Priority.PRIORITY_HIGH_ACCURACY, 4_000L
    ).apply {
        setMinUpdateIntervalMillis(2_500L)
        setMinUpdateDistanceMeters(0f)
        setWaitForAccurateLocation(true)
    }.build()
    locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val loc = result.lastLocation ?: return
            // LocationOverride is applied to both live and last-known fixes so every consumer sees
            // the same adjusted coordinates.
            val coords = GeoCoordinates(
                LocationOverride.applyLat(loc.latitude),
                LocationOverride.applyLng(loc.longitude),
            )
            // The position is recorded even while the map is not ready, so later steps can use it.
            driverGeoCoords = coords
            runOnUiThread {
                if (!mapReady) return@runOnUiThread
                updateDriverMarker(coords)
                // Starts a route only when none is drawn, no simulation runs and no calculation is
                // pending.
                if (currentRoutePolyline == null && simRunnable == null && !routeCalculating) {
                    triggerRouteForState(DriverPrefs.getRideState(this@startLocationUpdates) ?: "ACCEPTED")
                }
                // Re-route when the driver strays more than 80 m from the route, at most every 30 s.
                if (!lastRoutePoints.isEmpty() && !routeCalculating) {
                    val rs = DriverPrefs.getRideState(this@startLocationUpdates) ?: ""
                    if (rs == "ACCEPTED" || rs == "STARTED") {
                        val off = distanceToRouteM(coords, lastRoutePoints)
                        val now = System.currentTimeMillis()
                        // Example: 95 m off route with the last reroute 31 s ago reroutes; 95 m
                        // after 20 s waits; lastRerouteMs is set first so follow-up fixes are
                        // throttled.
                        if (off > 80.0 && now - lastRerouteMs > 30_000L) {
                            lastRerouteMs = now
                            triggerRouteForState(rs)
                        }
                    }
                }
                // Arrival fires once per trip when within 40 m of the destination while STARTED;
                // the flag resets whenever the state is not STARTED or no destination is known.
                val rs = DriverPrefs.getRideState(this@startLocationUpdates) ?: ""
                val dest = destCoords
                if (rs == "STARTED" && dest != null) {
                    if (!arrivedAtDestNotified && simDist(coords, dest) <= 40.0) {
                        arrivedAtDestNotified = true
                        onSimArrivalAtDestination()
                    }
                } else {
                    arrivedAtDestNotified = false
                }
            }
        }
    }
    // Updates are delivered on the main looper, so runOnUiThread in the callback runs its block
    // immediately.
    fusedLocationClient.requestLocationUpdates(req, locationCallback!!, Looper.getMainLooper())
    // The last known location only seeds the position when no live fix has arrived yet, so it
    // never overwrites a newer one.
    fusedLocationClient.lastLocation
        .addOnSuccessListener { loc ->
            if (loc != null && driverGeoCoords == null) {
                val coords = GeoCoordinates(
                    LocationOverride.applyLat(loc.latitude),
                    LocationOverride.applyLng(loc.longitude),
                )
                driverGeoCoords = coords
                if (mapReady) {
                    updateDriverMarker(coords)
                    if (currentRoutePolyline == null && simRunnable == null && !routeCalculating) {
                        triggerRouteForState(DriverPrefs.getRideState(this) ?: "ACCEPTED")
                    }
                }
            }
        }
}

/**
 * Clearing the field makes a second call find null and do nothing.
 */
fun DriverMapActivity.stopLocationUpdates() {
    locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
    locationCallback = null
}

/**
 * Looks up every view, installs the click handlers and sets up window-inset padding; it must run
 * before any code reads these fields.
 */
fun DriverMapActivity.bindViews() {
    tvRideState = findViewById(R.id.tvMapRideState)
    tvRiderName = findViewById(R.id.tvMapRiderName)
    tvPickupAddr = findViewById(R.id.tvMapPickup)
    tvDestAddr = findViewById(R.id.tvMapDest)
    tvFare = findViewById(R.id.tvMapFare)
    btnPrimary = findViewById(R.id.btnMapPrimary)
    btnCallRider = findViewById(R.id.btnMapCall)
    sectionOtp = findViewById(R.id.mapSectionOtp)
    otpInput = OtpInputBoxes(
        listOf<EditText>(
            findViewById(R.id.mapOtpBox1),
            findViewById(R.id.mapOtpBox2),
            findViewById(R.id.mapOtpBox3),
            findViewById(R.id.mapOtpBox4),
        ),
    )
    btnStartTrip = findViewById(R.id.btnMapStartTrip)
    btnBack = findViewById(R.id.btnMapBack)
    tvMapLabel = findViewById(R.id.tvMapNavLabel)
    mapTripStats = findViewById(R.id.mapTripStats)
    mapTripTimer = findViewById(R.id.mapTripTimer)
    tvMapTripEarnings = findViewById(R.id.tvMapTripEarnings)
    mapEtaRow = findViewById(R.id.mapEtaRow)
    tvMapEta = findViewById(R.id.tvMapEta)
    tvMapDistance = findViewById(R.id.tvMapDistance)
    btnMapRecenter = findViewById(R.id.btnMapRecenter)
    btnMapLayers = findViewById(R.id.btnMapLayers)
    mapTypeScrim = findViewById(R.id.mapTypeScrim)
    tileMapNormal = findViewById(R.id.tileMapNormal)
    tileMapSatellite = findViewById(R.id.tileMapSatellite)
    tileMapLite = findViewById(R.id.tileMapLite)
    tileMapRoads = findViewById(R.id.tileMapRoads)
    tvTileMapNormal = findViewById(R.id.tvTileMapNormal)
    tvTileMapSatellite = findViewById(R.id.tvTileMapSatellite)
    tvTileMapLite = findViewById(R.id.tvTileMapLite)
    tvTileMapRoads = findViewById(R.id.tvTileMapRoads)
    ivTileMapNormal = findViewById(R.id.ivTileMapNormal)
    ivTileMapSatellite = findViewById(R.id.ivTileMapSatellite)
    ivTileMapLite = findViewById(R.id.ivTileMapLite)
    ivTileMapRoads = findViewById(R.id.ivTileMapRoads)
    btnLightAuto = findViewById(R.id.btnLightAuto)
    btnLightDay = findViewById(R.id.btnLightDay)
    btnLightNight = findViewById(R.id.btnLightNight)
    swMapTraffic = findViewById(R.id.swMapTraffic)
    mapStateCard = findViewById(R.id.mapStateCard)
    mapPanelHandle = findViewById(R.id.mapPanelHandle)
    mapBottomPanel = findViewById(R.id.mapBottomPanel)
    mapCompactNav = findViewById(R.id.mapCompactNav)
    tvCompactEta = findViewById(R.id.tvCompactEta)
    tvCompactDist = findViewById(R.id.tvCompactDist)
    btnCancelTrip = findViewById(R.id.btnCancelTrip)
    driverVehicleAuraView = findViewById(R.id.driverVehicleAura)
    // The aura and vehicle overlay take no clicks or focus, so they act only as visuals over the
    // map.
    driverVehicleAuraView.isClickable = false
    driverVehicleAuraView.isFocusable = false
    driverVehicleOverlayIv = findViewById(R.id.driverVehicleOverlayIv)
    driverVehicleOverlayIv.isClickable = false
    driverVehicleOverlayIv.isFocusable = false
    btnPrimary.setOnClickListener { onPrimaryAction() }
    btnMapRecenter.setOnClickListener { onRecenterTapped() }
    btnMapLayers.setOnClickListener { toggleMapTypePicker() }
    mapTypeScrim.setOnClickListener { closeMapTypePicker() }
    tileMapNormal.setOnClickListener { selectMapType(DriverPrefs.MAP_TYPE_NORMAL) }
    tileMapSatellite.setOnClickListener { selectMapType(DriverPrefs.MAP_TYPE_SATELLITE) }
    tileMapLite.setOnClickListener { selectMapType(DriverPrefs.MAP_TYPE_LITE) }
    tileMapRoads.setOnClickListener { selectMapType(DriverPrefs.MAP_TYPE_ROADS) }
    btnLightAuto.setOnClickListener { selectMapLighting(DriverPrefs.MAP_LIGHT_AUTO) }
    btnLightDay.setOnClickListener { selectMapLighting(DriverPrefs.MAP_LIGHT_DAY) }
    btnLightNight.setOnClickListener { selectMapLighting(DriverPrefs.MAP_LIGHT_NIGHT) }
    btnCancelTrip.setOnClickListener { showCancelStep1() }
    mapPanelHandle.setOnClickListener { toggleBottomPanel() }
    // A clickable panel consumes touches on its background instead of letting them reach the map
    // below.
    mapBottomPanel.isClickable = true
    mapBottomPanel.isFocusable = true
    btnStartTrip.setOnClickListener { startTripWithOtp() }
    btnCallRider.setOnClickListener { callRider() }
    findViewById<View>(R.id.btnMapMessage).setOnClickListener { messageRider() }
    btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    val topOverlay = findViewById<View>(R.id.mapTopOverlay)
    val bottomPanel = mapBottomPanel
    // Base paddings are captured once, so repeated inset dispatches add insets to the original
    // padding instead of piling up.
    val topPadBase = topOverlay.paddingTop
    val bottomPadBase = bottomPanel.paddingBottom
    val density = resources.displayMetrics.density
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
        val statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Keep at least 40dp below the panel content even without a navigation bar inset.
        val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            .coerceAtLeast((density * 40f).toInt())
        topOverlay.setPadding(
            topOverlay.paddingLeft,
            topPadBase + statusTop,
            topOverlay.paddingRight,
            topOverlay.paddingBottom,
        )
        bottomPanel.setPadding(
            bottomPanel.paddingLeft,
            bottomPanel.paddingTop,
            bottomPanel.paddingRight,
            bottomPadBase + navBottom,
        )
        // The applied bottom inset is kept for other layout code, and insets are returned
        // unconsumed so child views still receive them.
        lastNavBarInset = navBottom
        insets
    }
}

/**
 * Draws a dark rounded pill holding the centred white bold label at the top, with the drawable
 * centred below it one pad lower. Example at density 2: pad 10 px, and with text 26 px high and 60
 * px wide, the pill is 96x46, the canvas 96 wide and 80+56=136 high, and the icon starts at y=56.
 */
private fun DriverMapActivity.buildLabeledPinBitmap(
    d: Drawable,
    w: Int,
    h: Int,
    label: String,
): Bitmap {
    val density = resources.displayMetrics.density
    val pad = 5f * density
    val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 11f * density
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }
    val fm = labelPaint.fontMetrics
    val textH = fm.descent - fm.ascent
    val textW = labelPaint.measureText(label)
    // Adds 9 dp of horizontal padding on each side of the text.
    val pillW = textW + 9 * density * 2
    val pillH = textH + pad * 2
    // The canvas is as wide as the wider of pill and icon and at least 1x1 px, which createBitmap
    // requires.
    val canvasW = maxOf(pillW.toInt(), w).coerceAtLeast(1)
    val canvasH = (h + (pillH + pad)).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val pillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#111111") }
    val pillLeft = (canvasW - pillW) / 2f
    val pillRect = RectF(pillLeft, 0f, pillLeft + pillW, pillH)
    // A corner radius of half the height gives fully rounded ends.
    canvas.drawRoundRect(pillRect, pillH / 2f, pillH / 2f, pillPaint)
    // Ascent is negative, so this baseline puts the top of the text exactly one pad below the top
    // of the pill.
    val baseline = pad - fm.ascent
    canvas.drawText(label, canvasW / 2f, baseline, labelPaint)
    // Integer centring of the icon; an icon wider than the pill fills the width from 0.
    val iconLeft = (canvasW - w) / 2
    val iconTop = (pillH + pad).toInt()
    d.setBounds(iconLeft, iconTop, iconLeft + w, iconTop + h)
    d.draw(canvas)
    return bitmap
}
