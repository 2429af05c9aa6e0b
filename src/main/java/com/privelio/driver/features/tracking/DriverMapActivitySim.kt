package com.privelio.driver.features.tracking

import android.view.View
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoOrientationUpdate
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.routing.Route
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.services.DriverLocationService

fun DriverMapActivity.applyNavCamera(coords: GeoCoordinates) {
    if (!mapReady) return

    // 1. Angle low-pass and rate limit of the camera's turn
    var bearingDiff = lastSimBearing - smoothCamBearing
    // Wraps the difference into -180..180 so smoothing turns the short way round; with
    // lastSimBearing 350 and smoothCamBearing 10 the raw 340 becomes -20.
    if (bearingDiff > 180) bearingDiff -= 360.0
    if (bearingDiff < -180) bearingDiff += 360.0
    val absDiff = Math.abs(bearingDiff)
    // A larger gap gets a faster catch-up: 90° off moves 19.8° this call, 30° off moves 3.6°, and
    // 10° off moves 0.6°.
    val alphaB = if (absDiff > 60.0) 0.22 else if (absDiff > 20.0) 0.12 else 0.06
    // Adding 360 before % keeps the result in 0..360, because Kotlin % keeps the sign of the
    // dividend; 2 + (-20 * 0.12) = -0.4 becomes 359.6.
    smoothCamBearing = (smoothCamBearing + bearingDiff * alphaB + 360.0) % 360.0

    val bearingRad = Math.toRadians(smoothCamBearing)
    // The floor keeps the longitude division finite near the poles, where cos(latitude) approaches
    // zero.
    val cosLat = Math.cos(Math.toRadians(coords.latitude)).coerceAtLeast(0.001)
    val offsetM = 60.0  // the camera aims 60 m ahead of the vehicle, in the direction of travel

    // One degree of latitude is about 111 km, so 60 m due north adds about 0.00054°.
    val targetLat = coords.latitude  + (offsetM * Math.cos(bearingRad)) / 111_000.0
    // Longitude degrees shrink by cos(latitude); at 48° (cos ≈ 0.669), 60 m due east adds about
    // 0.00081°.
    val targetLng = coords.longitude + (offsetM * Math.sin(bearingRad)) / (111_000.0 * cosLat)

    // 2. LERP of the position (0.14)
    smoothCamLat = smoothCamLat + (targetLat - smoothCamLat) * 0.14
    smoothCamLng = smoothCamLng + (targetLng - smoothCamLng) * 0.14

    // 3. LERP tilt → 45° (slowly, 0.08)
    val targetTilt = 45.0
    smoothCamTilt = smoothCamTilt + (targetTilt - smoothCamTilt) * 0.08

    // 4. Guard — skip if nothing changed
    val latJump = kotlin.math.abs(smoothCamLat  - prevCamLat)
    val lngJump = kotlin.math.abs(smoothCamLng  - prevCamLng)
    val brgJump = kotlin.math.abs(smoothCamBearing - prevCamBearing)
    val tltJump = kotlin.math.abs(smoothCamTilt - prevCamTilt)
    // The NaN check is required: every comparison with NaN is false, so without it the first frame
    // after startNavCameraFollow would be skipped. 0.000002° of latitude is about 0.2 m.
    if (!prevCamLat.isNaN() && !(latJump > 0.000002) && !(lngJump > 0.000002) && !(brgJump > 0.05) && !(tltJump > 0.1)) return
    prevCamLat = smoothCamLat
    prevCamLng = smoothCamLng
    prevCamBearing = smoothCamBearing
    prevCamTilt = smoothCamTilt

    // 5. Zoom — the user's manual zoom, else the default 350 m
    val distanceM = userOverrideZoomM ?: 350.0

    // 6. Apply camera
    try {
        mapView.camera.lookAt(
            GeoCoordinates(smoothCamLat, smoothCamLng),
            GeoOrientationUpdate(smoothCamBearing, smoothCamTilt),
            MapMeasure(MapMeasure.Kind.DISTANCE_IN_METERS, distanceM)
        )
    } catch (e: Exception) {
        // If lookAt with an orientation throws, the camera still follows the position without one.
        // A second failure is swallowed and the frame is dropped.
        try {
            mapView.camera.lookAt(
                GeoCoordinates(smoothCamLat, smoothCamLng),
                MapMeasure(MapMeasure.Kind.DISTANCE_IN_METERS, distanceM)
            )
        } catch (e2: Exception) {}
    }
}

private fun resetRecenterButtonScale(activity: DriverMapActivity) {
    activity.btnMapRecenter.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(120L)
        .start()
}

/**
 * This runs 900 ms after the pickup arrival, so it checks again that the activity is alive and the
 * ride is still ACCEPTED.
 */
private fun markArrivingAtPickup(activity: DriverMapActivity) {
    if (!activity.isAlive) return
    if (DriverPrefs.getRideState(activity) != "ACCEPTED") return
    activity.markArriving()
}

fun DriverMapActivity.onRecenterTapped() {
    mapFollowResumeMs = 0L        // clear any pause timer → the camera resumes at once
    userOverrideZoomM = null      // clear the manual zoom → the default 350 m
    // Snap the camera to the driver's position at once
    val snapCoords = driverGeoCoords
    if (snapCoords != null) {
        mapView.camera.lookAt(
            snapCoords,
            com.here.sdk.mapview.MapMeasure(
                com.here.sdk.mapview.MapMeasure.Kind.DISTANCE_IN_METERS,
                350.0
            )
        )
    }
    // A short animation of the button confirms the action
    btnMapRecenter.animate()
        .scaleX(0.85f).scaleY(0.85f)
        .setDuration(90L)
        .withEndAction { resetRecenterButtonScale(this) }
        .start()
}

fun DriverMapActivity.onSimArrivalAtDestination() {
    if (!isAlive) return
    if (DriverPrefs.getRideState(this) != "STARTED") return

    // the nav camera runs continuously — don't stop it
    toast(getString(com.privelio.driver.R.string.map_arrived_at_destination))

    // Position camera loosely above destination
    if (mapReady) {
        val dest = destCoords
        if (dest != null) {
            mapView.camera.lookAt(
                dest,
                MapMeasure(MapMeasure.Kind.DISTANCE_IN_METERS, 150.0)
            )
        }
    }

    // Expand bottom panel
    expandBottomPanel(animate = true)

    // CTA subtle scale-up
    btnPrimary.animate().scaleX(1.07f).scaleY(1.07f).setDuration(200L)
        .withEndAction {
            btnPrimary.animate().scaleX(1f).scaleY(1f).setDuration(200L).start()
        }.start()
}

fun DriverMapActivity.onSimArrivalAtPickup() {
        if (!isAlive) return
    if (DriverPrefs.getRideState(this) != "ACCEPTED") return
    toast(getString(com.privelio.driver.R.string.map_arrived_at_pickup))
    mapStateCard.visibility = View.VISIBLE
    expandBottomPanel(animate = true)
    btnPrimary.animate()
        .scaleX(1.10f)
        .scaleY(1.10f)
        .setDuration(150L)
        .withEndAction {
            btnPrimary.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150L)
                .start()
        }
        .start()
    simHandler.postDelayed({
        markArrivingAtPickup(this)
    }, 900L)
}

fun DriverMapActivity.startNavCameraFollow(
    initialCoords: GeoCoordinates
) {
    // Removes any earlier follow loop first, so only one runnable posts every 16 ms.
    stopNavCameraFollow()
        // If smooth cam not yet initialized (first run), seed from initial route position
    if (smoothCamLat == 0.0 && smoothCamLng == 0.0) {
        smoothCamLat     = initialCoords.latitude
        smoothCamLng     = initialCoords.longitude
        smoothCamBearing = lastSimBearing.toDouble()
    }
    // Tilt reset to 0 — applyNavCamera raises it gradually to 45°
    smoothCamTilt = 0.0
    mapFollowResumeMs = 0L     // smart-recenter: clear the follow mode's pause
    // NaN makes the first applyNavCamera call always move the camera (see the guard there).
    prevCamLat = Double.NaN; prevCamLng = Double.NaN
    prevCamBearing = Double.NaN; prevCamTilt = Double.NaN

    navCamRunnable = object : Runnable {
        override fun run() {
                // Keeps polling every 16 ms until the map is ready instead of stopping the loop.
                if (!isAlive || !mapReady) {
                navCamHandler.postDelayed(this, 16L)
                return
            }
            val coords = driverGeoCoords
            if (coords != null) {
                val followPaused = System.currentTimeMillis() < mapFollowResumeMs
                if (followPaused) {
                    // Follow paused: only keep smoothCam on the driver
                    smoothCamLat = coords.latitude
                    smoothCamLng = coords.longitude
                } else if (simRunnable == null) {
                    applyNavCamera(coords)
                }
            }
            navCamHandler.postDelayed(this, 16L)
        }
    }
    navCamHandler.post(navCamRunnable!!)
}

@Suppress("SetTextI18n")
fun DriverMapActivity.startRouteSimulation(
    route: Route,
    continuous: Boolean = false,
    keepCurrentPosition: Boolean = false
) {
    // stopRouteSimulation(false) — nenuluje smoothCamLat, lastSimBearing → bez LERP skoku
    stopRouteSimulation(resetCamera = false)
    val raw = route.geometry.vertices
    // With fewer than 2 vertices the earlier simulation has already been stopped and nothing new
    // starts.
    if (raw.size < 2) return

    // Always rebuild the densified route → simRoutePoints
    simRoutePoints = simDensify(raw, stepM = 6.0)
    simBuildCumulative()
    simIndex = 0
    routeTrimIdx = 0         // clear the old, stale index
    simS = 0.0
    simLastTickMs = 0L
    simLastEmitMs = 0L
    val distM = simTotalM
    // The route is sized to take about 40 s, clamped to 8–60 m/s: 1200 m gives 30 m/s, 200 m gives
    // 8, and 4000 m gives 60.
    simSpeedMps = (distM / 40.0).coerceIn(8.0, 60.0)

    if (continuous) {
        // Continuous: one route via the pickup to the destination; the simulation stops at the pickup (simPauseS)
        val pu = pickupCoords
        // The pause distance is the distance along the route to the pickup. Without a pickup there
        // is no pause, so the route runs on to the destination.
        simPauseS = if (pu != null && simRoutePoints.size >= 2) simDistanceAlongTo(pu) else Double.MAX_VALUE
        simPickupSplitIndex = simIndex
        // Mark the continuous simulation as active
        continuousSimActive = true
        // smartSkip: with keepCurrentPosition, start right at the pickup
        if (keepCurrentPosition && simPauseS > 0 && simPauseS < simTotalM) {
            simS  = simPauseS
        }
    } else {
        // MAX_VALUE disables the pickup pause; the destination check in the tick relies on exactly
        // this value.
        simPauseS = Double.MAX_VALUE
        simPauseIndex = Int.MAX_VALUE
    }

    // Set the initial heading from the simIndex segment —
    // no 0° flash until the simulation gets going
    if (simRoutePoints.size >= 2) {
        // The coerce keeps si0 + 1 a valid index.
        val si0 = simIndex.coerceAtMost(simRoutePoints.size - 2)
        lastSimBearing = simBearing(simRoutePoints[si0], simRoutePoints[si0 + 1])
    }

    // Polylines are drawn from lastRoutePoints when there are any, else from the raw vertices.
    // The simS animation and the trim run along simRoutePoints.
    val polyRaw: List<GeoCoordinates> = lastRoutePoints.takeIf { it.size >= 2 } ?: raw
    if (mapReady) {
        drawFullRoutePolylines(polyRaw)
    }

    // Announce the arrival at the pickup only once for this route
    var pickupAnnounced = false

    simRunnable = object : Runnable {
        override fun run() {
            if (!isAlive) return
            val nowMs = System.currentTimeMillis()

            // ── 1. Frame dt ─
               val dt = if (simLastTickMs == 0L) 0.0
                     else ((nowMs - simLastTickMs) / 1000.0).coerceIn(0.0, 0.25)
            simLastTickMs = nowMs

            // ── 2. Advance sim pos (it stands still during the pause at the pickup) ─
            val paused = simS >= simPauseS
            if (!paused) {
                simS = (simS + simSpeedMps * dt).coerceAtMost(simTotalM)
            }
            // Clamp the sim position to the pause (pickup)
            if (simS > simPauseS) simS = simPauseS
            val coords = simPointAt(simS)
            // Clamped to the last point, so the bearing lookup never reads past the list.
            val segIdx = (simIndex + 1).coerceAtMost(simRoutePoints.size - 1)
            val bearing = simBearing(
                simRoutePoints[simIndex],
                simRoutePoints[segIdx]
            )
            lastSimBearing = bearing
            driverGeoCoords = coords

            if (mapReady) {
                // ── 3. Chevron marker ──────────────
                refreshDriverMarkerBearing(bearing, coords)

                // ── 4. Camera
                if (nowMs < mapFollowResumeMs) {
                    // Follow paused (gesture): keep smoothCam on the driver, the camera is free
                    smoothCamLat = coords.latitude
                    smoothCamLng = coords.longitude
                    if (!wasGestureActive) wasGestureActive = true
                } else {
                    if (wasGestureActive) wasGestureActive = false
                    applyNavCamera(coords)
                }
                // Progressive polyline trim (throttle ~20Hz)
                if (nowMs - lastProgressUpdateMs > 50L) {
                    lastProgressUpdateMs = nowMs
                    updateRouteProgress(simIndex, coords)
                }
            }

            // ── 5. Backend emit (1 s driving / 4 s paused) ─
            val emitInterval = if (paused) 4000L else 1000L
            if (nowMs - simLastEmitMs >= emitInterval) {
                simLastEmitMs = nowMs
                val rid = rideId
                // An empty rideId is sent as null.
                DriverSocketManager.sendLocation(
                    coords.latitude,
                    coords.longitude,
                    rid.takeIf { it.isNotEmpty() },
                    bearing
                )
            }

            // ── 6. ETA → tvMapEta + tvCompactEta ──
            if (routeTotalSeconds > 0 && simTotalM > 0) {
                val prog = simS / simTotalM
                // With routeTotalSeconds 600 at half progress this gives 5 min; anything under 1
                // min shows as 1 min.
                val remainingMin = (routeTotalSeconds.toDouble() * (1.0 - prog) / 60).toLong()
                val minEta = if (remainingMin < 1L) 1L else remainingMin
                val etaText = "$minEta min"
                // Full: tvMapEta, compact bar: tvCompactEta
                tvMapEta.text = etaText
                tvCompactEta.text = etaText
            }

            // ── 7. Pause at the pickup: announce the arrival once and keep ticking ─
            if (paused) {
                if (!pickupAnnounced) {
                    pickupAnnounced = true
                    onSimArrivalAtPickup()
                }
                // The loop keeps ticking while paused, so location emits continue every 4 s.
                simRunnable?.let { simHandler.postDelayed(it, 16L) }
                return
            }

            // ── 8. Automatic arrival at the destination (within 40 m) ─
            val dest = destCoords
            // Auto-arrival within 40 m applies only when no pickup pause is set.
            val isPickupPause = simPauseS != Double.MAX_VALUE
            if (dest != null && !isPickupPause && DriverPrefs.getRideState(this@startRouteSimulation) == "STARTED" && simDist(coords, dest) <= 40.0) {
                val rid = rideId
                DriverSocketManager.sendLocation(
                    coords.latitude, coords.longitude,
                    rid.takeIf { it.isNotEmpty() },
                    bearing = -1f
                )
                // Clearing simRunnable stops reposting and lets the follow loop take over
                // applyNavCamera.
                simRunnable = null
                onSimArrivalAtDestination()
                return
            }

            // ── 9. End of route ───────────────────────────
            if (simS >= simTotalM) {
                // Final emit, then the arrival according to rideState
                val rid = rideId
                DriverSocketManager.sendLocation(
                    coords.latitude, coords.longitude,
                    rid.takeIf { it.isNotEmpty() },
                    bearing = -1f
                )
                simRunnable = null
                // A null ride state becomes "", so neither arrival handler runs.
                val rs = DriverPrefs.getRideState(this@startRouteSimulation) ?: ""
                if (rs == "ACCEPTED") {
                    onSimArrivalAtPickup()
                } else if (rs == "STARTED") {
                    onSimArrivalAtDestination()
                }
            } else {
                simRunnable?.let { simHandler.postDelayed(it, 16L) }
            }
        }
    }
    simHandler.post(simRunnable!!)

    // Spusti camera follow runner
    startNavCameraFollow(simRoutePoints.first())
}

fun DriverMapActivity.stopNavCameraFollow() {
        navCamRunnable?.let { navCamHandler.removeCallbacks(it) }
    navCamRunnable = null
}

fun DriverMapActivity.stopRouteSimulation(resetCamera: Boolean) {

    // Cancel the navOverview runnable if it was running
    navOverviewHandler.removeCallbacksAndMessages(null)
    stopNavCameraFollow()
    simRunnable?.let { simHandler.removeCallbacks(it) }
    simRunnable = null
    simRoutePoints = emptyList()
    simCum = DoubleArray(0)
    simTotalM = 0.0
    simS = 0.0
    // Restores the no-pause value that the tick's destination check tests for.
    simPauseS = Double.MAX_VALUE
    simSpeedMps = 0.0
    simLastTickMs = 0L
    simLastEmitMs = 0L
    simIndex = 0
    // Reset trim state
    routeTrimIdx = 0
    simPauseIndex = Int.MAX_VALUE
    simPickupSplitIndex = -1
    continuousSimActive = false
    // Reset throttle timestamp
    lastProgressUpdateMs = 0L
    wasGestureActive = false
    // Clear route polylines
    if (mapReady) clearAllRoutePolylines()
    // Stop the aura pulse if it is running
    auraAnimator?.cancel(); auraAnimator = null
    // Reset bearing interpolation
    smoothedScreenBearing = Float.NaN
    lastRenderedBearing = -999f

    // Zeroing smoothCam makes the next startNavCameraFollow reseed from the route start instead of
    // gliding from the old position.
    if (resetCamera) {
        smoothCamLat = 0.0
        smoothCamLng = 0.0
        DriverLocationService.setSimulationActive(false)
    }
}
