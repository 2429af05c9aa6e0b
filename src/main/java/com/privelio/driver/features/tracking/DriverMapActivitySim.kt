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
    val activity = this
    if (!activity.mapReady) return

    // 1. Uhlový lowpass + rate-limiter otočky kamery
    var bearingDiff = activity.lastSimBearing - activity.smoothCamBearing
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
    activity.smoothCamBearing = (activity.smoothCamBearing + bearingDiff * alphaB + 360.0) % 360.0

    val bearingRad = Math.toRadians(activity.smoothCamBearing)
    // The floor keeps the longitude division finite near the poles, where cos(latitude) approaches
    // zero.
    val cosLat = Math.cos(Math.toRadians(coords.latitude)).coerceAtLeast(0.001)
    val offsetM = 60.0  // cieľ kamery 60 m pred vozidlom v smere jazdy

    // One degree of latitude is about 111 km, so 60 m due north adds about 0.00054°.
    val targetLat = coords.latitude  + (offsetM * Math.cos(bearingRad)) / 111_000.0
    // Longitude degrees shrink by cos(latitude); at 48° (cos ≈ 0.669), 60 m due east adds about
    // 0.00081°.
    val targetLng = coords.longitude + (offsetM * Math.sin(bearingRad)) / (111_000.0 * cosLat)

    // 2. LERP pozície (0.14)
    activity.smoothCamLat = activity.smoothCamLat + (targetLat - activity.smoothCamLat) * 0.14
    activity.smoothCamLng = activity.smoothCamLng + (targetLng - activity.smoothCamLng) * 0.14

    // 3. LERP tilt → 45° (pomaly, 0.08)
    val targetTilt = 45.0
    activity.smoothCamTilt = activity.smoothCamTilt + (targetTilt - activity.smoothCamTilt) * 0.08

    // 4. Guard — skip ak sa nič nezmenilo
    val latJump = kotlin.math.abs(activity.smoothCamLat  - activity.prevCamLat)
    val lngJump = kotlin.math.abs(activity.smoothCamLng  - activity.prevCamLng)
    val brgJump = kotlin.math.abs(activity.smoothCamBearing - activity.prevCamBearing)
    val tltJump = kotlin.math.abs(activity.smoothCamTilt - activity.prevCamTilt)
    // The NaN check is required: every comparison with NaN is false, so without it the first frame
    // after startNavCameraFollow would be skipped. 0.000002° of latitude is about 0.2 m.
    if (!activity.prevCamLat.isNaN() && !(latJump > 0.000002) && !(lngJump > 0.000002) && !(brgJump > 0.05) && !(tltJump > 0.1)) return
    activity.prevCamLat = activity.smoothCamLat
    activity.prevCamLng = activity.smoothCamLng
    activity.prevCamBearing = activity.smoothCamBearing
    activity.prevCamTilt = activity.smoothCamTilt

    // 5. Zoom — manuálny zoom používateľa, inak predvolených 350 m
    val distanceM = activity.userOverrideZoomM ?: 350.0

    val now = System.currentTimeMillis()
    if (now - activity.lastCamLogMs > 2000) {
        activity.lastCamLogMs = now
    }

    // 6. Apply camera
    try {
        activity.mapView.camera.lookAt(
            GeoCoordinates(activity.smoothCamLat, activity.smoothCamLng),
            GeoOrientationUpdate(activity.smoothCamBearing, activity.smoothCamTilt),
            MapMeasure(MapMeasure.Kind.DISTANCE_IN_METERS, distanceM)
        )
    } catch (e: Exception) {
        // If lookAt with an orientation throws, the camera still follows the position without one.
        // A second failure is swallowed and the frame is dropped.
        try {
            activity.mapView.camera.lookAt(
                GeoCoordinates(activity.smoothCamLat, activity.smoothCamLng),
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
    val activity = this
    activity.mapFollowResumeMs = 0L        // vymaž akýkoľvek pauz-timer → kamera hneď obnoví
    activity.userOverrideZoomM = null      // vymaž manuálny zoom → predvolených 350 m
    // Okamžitý snap kamery na pozíciu vodiča
    val snapCoords = activity.driverGeoCoords
    if (snapCoords != null) {
        activity.mapView.camera.lookAt(
            snapCoords,
            com.here.sdk.mapview.MapMeasure(
                com.here.sdk.mapview.MapMeasure.Kind.DISTANCE_IN_METERS,
                350.0
            )
        )
    }
    // Krátka animácia tlačidla — potvrdzuje akciu
    activity.btnMapRecenter.animate()
        .scaleX(0.85f).scaleY(0.85f)
        .setDuration(90L)
        .withEndAction { resetRecenterButtonScale(activity) }
        .start()
}

fun DriverMapActivity.onSimArrivalAtDestination() {
    val activity = this
    if (!activity.isAlive) return
    if (DriverPrefs.getRideState(activity) != "STARTED") return

    // nav camera beží kontinuálne — nezastavuj
    activity.toast(activity.getString(com.privelio.driver.R.string.map_arrived_at_destination))

    // Position camera loosely above destination
    if (activity.mapReady) {
        val destCoords = activity.destCoords
        if (destCoords != null) {
            activity.mapView.camera.lookAt(
                destCoords,
                MapMeasure(MapMeasure.Kind.DISTANCE_IN_METERS, 150.0)
            )
        }
    }

    // Expand bottom panel
    activity.expandBottomPanel(animate = true)

    // CTA subtle scale-up
    activity.btnPrimary.animate().scaleX(1.07f).scaleY(1.07f).setDuration(200L)
        .withEndAction {
            activity.btnPrimary.animate().scaleX(1f).scaleY(1f).setDuration(200L).start()
        }.start()
}

fun DriverMapActivity.onSimArrivalAtPickup() {
    val activity = this
        if (!activity.isAlive) return
    if (DriverPrefs.getRideState(activity) != "ACCEPTED") return
    activity.toast(activity.getString(com.privelio.driver.R.string.map_arrived_at_pickup))
    activity.mapStateCard.visibility = View.VISIBLE
    activity.expandBottomPanel(animate = true)
    activity.btnPrimary.animate()
        .scaleX(1.10f)
        .scaleY(1.10f)
        .setDuration(150L)
        .withEndAction {
            activity.btnPrimary.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150L)
                .start()
        }
        .start()
    activity.simHandler.postDelayed({
        markArrivingAtPickup(activity)
    }, 900L)
}

fun DriverMapActivity.startNavCameraFollow(
    initialCoords: GeoCoordinates
) {
    val activity = this
    // Removes any earlier follow loop first, so only one runnable posts every 16 ms.
    activity.stopNavCameraFollow()
        // If smooth cam not yet initialized (first run), seed from initial route position
    if (activity.smoothCamLat == 0.0 && activity.smoothCamLng == 0.0) {
        activity.smoothCamLat     = initialCoords.latitude
        activity.smoothCamLng     = initialCoords.longitude
        activity.smoothCamBearing = activity.lastSimBearing.toDouble()
    }
    // Tilt reset na 0 — applyNavCamera ho postupne dvíha na 45°
    activity.smoothCamTilt = 0.0
    activity.mapFollowResumeMs = 0L     // smart-recenter: vynuluj pauzu follow móda
    // NaN makes the first applyNavCamera call always move the camera (see the guard there).
    activity.prevCamLat = Double.NaN; activity.prevCamLng = Double.NaN
    activity.prevCamBearing = Double.NaN; activity.prevCamTilt = Double.NaN

    activity.navCamRunnable = object : Runnable {
        override fun run() {
                // Keeps polling every 16 ms until the map is ready instead of stopping the loop.
                if (!activity.isAlive || !activity.mapReady) {
                activity.navCamHandler.postDelayed(this, 16L)
                return
            }
            val coords = activity.driverGeoCoords
            if (coords != null) {
                val followPaused = System.currentTimeMillis() < activity.mapFollowResumeMs
                if (followPaused) {
                    // Follow pozastavený: len drž smoothCam na vodičovi
                    activity.smoothCamLat = coords.latitude
                    activity.smoothCamLng = coords.longitude
                } else if (activity.simRunnable == null) {
                    activity.applyNavCamera(coords)
                }
            }
            activity.navCamHandler.postDelayed(this, 16L)
        }
    }
    activity.navCamHandler.post(activity.navCamRunnable!!)
}

@Suppress("SetTextI18n")
fun DriverMapActivity.startRouteSimulation(
    route: Route,
    continuous: Boolean = false,
    keepCurrentPosition: Boolean = false
) {
    val activity = this
    // stopRouteSimulation(false) — nenuluje smoothCamLat, lastSimBearing → bez LERP skoku
    activity.stopRouteSimulation(resetCamera = false)
    val raw = route.geometry.vertices
    // With fewer than 2 vertices the earlier simulation has already been stopped and nothing new
    // starts.
    if (raw.size < 2) return

    // Vždy prebuduj densifikovanú route → simRoutePoints
    activity.simRoutePoints = activity.simDensify(raw, stepM = 6.0)
    activity.simBuildCumulative()
    activity.simIndex = 0
    activity.routeTrimIdx = 0         // vyčisti starý stale index
    activity.simS = 0.0
    activity.simLastTickMs = 0L
    activity.simLastEmitMs = 0L
    val distM = activity.simTotalM
    // The route is sized to take about 40 s, clamped to 8–60 m/s: 1200 m gives 30 m/s, 200 m gives
    // 8, and 4000 m gives 60.
    activity.simSpeedMps = (distM / 40.0).coerceIn(8.0, 60.0)

    if (continuous) {
        // Continuous: jedna route cez pickup až do cieľa, simulácia zastaví na pickupe (simPauseS)
        val pu = activity.pickupCoords
        // The pause distance is the distance along the route to the pickup. Without a pickup there
        // is no pause, so the route runs on to the destination.
        activity.simPauseS = if (pu != null && activity.simRoutePoints.size >= 2) activity.simDistanceAlongTo(pu) else Double.MAX_VALUE
        activity.simPickupSplitIndex = activity.simIndex
        // Označ continuous simuláciu ako aktívnu
        activity.continuousSimActive = true
        // smartSkip: pri keepCurrentPosition začni priamo na pickupe
        if (keepCurrentPosition && activity.simPauseS > 0 && activity.simPauseS < activity.simTotalM) {
            activity.simS  = activity.simPauseS
        }
    } else {
        // MAX_VALUE disables the pickup pause; the destination check in the tick relies on exactly
        // this value.
        activity.simPauseS = Double.MAX_VALUE
        activity.simPauseIndex = Int.MAX_VALUE
    }

    // Nastav počiatočný smer zo segmentu simIndex —
    // žiadny 0° flash kým sa simulácia nerozbehne
    if (activity.simRoutePoints.size >= 2) {
        // The coerce keeps si0 + 1 a valid index.
        val si0 = activity.simIndex.coerceAtMost(activity.simRoutePoints.size - 2)
        activity.lastSimBearing = activity.simBearing(activity.simRoutePoints[si0], activity.simRoutePoints[si0 + 1])
    }

    // Polylines kreslí z lastRoutePoints, ak sú k dispozícii, inak z raw vertexov.
    // Animácia simS + trim beží po simRoutePoints.
    val polyRaw: List<GeoCoordinates> = activity.lastRoutePoints.takeIf { it.size >= 2 } ?: raw
    if (activity.mapReady) {
        activity.drawFullRoutePolylines(polyRaw)
    }

    // Príchod na pickup ohlás len raz pre túto route
    var pickupAnnounced = false

    activity.simRunnable = object : Runnable {
        override fun run() {
            if (!activity.isAlive) return
            val nowMs = System.currentTimeMillis()

            // ── 1. Frame dt ─
               val dt = if (activity.simLastTickMs == 0L) 0.0
                     else ((nowMs - activity.simLastTickMs) / 1000.0).coerceIn(0.0, 0.25)
            activity.simLastTickMs = nowMs

            // ── 2. Advance sim pos (počas pauzy na pickupe stojí) ─
            val paused = activity.simS >= activity.simPauseS
            if (!paused) {
                activity.simS = (activity.simS + activity.simSpeedMps * dt).coerceAtMost(activity.simTotalM)
            }
            // Clamp sim pozíciu na pauzu (pickup)
            if (activity.simS > activity.simPauseS) activity.simS = activity.simPauseS
            val coords = activity.simPointAt(activity.simS)
            // Clamped to the last point, so the bearing lookup never reads past the list.
            val segIdx = (activity.simIndex + 1).coerceAtMost(activity.simRoutePoints.size - 1)
            val bearing = activity.simBearing(
                activity.simRoutePoints[activity.simIndex],
                activity.simRoutePoints[segIdx]
            )
            activity.lastSimBearing = bearing
            activity.driverGeoCoords = coords

            if (activity.mapReady) {
                // ── 3. Chevron marker ──────────────
                activity.refreshDriverMarkerBearing(bearing, coords)

                // ── 4. Camera
                if (nowMs < activity.mapFollowResumeMs) {
                    // Follow pozastavený (gesto): drž smoothCam na vodičovi, kamera voľná
                    activity.smoothCamLat = coords.latitude
                    activity.smoothCamLng = coords.longitude
                    if (!activity.wasGestureActive) activity.wasGestureActive = true
                } else {
                    if (activity.wasGestureActive) activity.wasGestureActive = false
                    activity.applyNavCamera(coords)
                }
                // Progressive polyline trim (throttle ~20Hz)
                if (nowMs - activity.lastProgressUpdateMs > 50L) {
                    activity.lastProgressUpdateMs = nowMs
                    activity.updateRouteProgress(activity.simIndex, coords)
                }
            }

            // ── 5. Backend emit (1s jazda / 4s pauza) ─
            val emitInterval = if (paused) 4000L else 1000L
            if (nowMs - activity.simLastEmitMs >= emitInterval) {
                activity.simLastEmitMs = nowMs
                val rid = activity.rideId
                // An empty rideId is sent as null.
                DriverSocketManager.sendLocation(
                    coords.latitude,
                    coords.longitude,
                    rid.takeIf { it.isNotEmpty() },
                    bearing
                )
            }

            // ── 6. ETA → tvMapEta + tvCompactEta ──
            if (activity.routeTotalSeconds > 0 && activity.simTotalM > 0) {
                val prog = activity.simS / activity.simTotalM
                // With routeTotalSeconds 600 at half progress this gives 5 min; anything under 1
                // min shows as 1 min.
                val remainingMin = (activity.routeTotalSeconds.toDouble() * (1.0 - prog) / 60).toLong()
                val minEta = if (remainingMin < 1L) 1L else remainingMin
                val etaText = "$minEta min"
                // Full: tvMapEta, compact bar: tvCompactEta
                activity.tvMapEta.text = etaText
                activity.tvCompactEta.text = etaText
            }

            // ── 7. Pauza na pickupe: ohlás príchod raz a tikaj ďalej ─
            if (paused) {
                if (!pickupAnnounced) {
                    pickupAnnounced = true
                    activity.onSimArrivalAtPickup()
                }
                // The loop keeps ticking while paused, so location emits continue every 4 s.
                activity.simRunnable?.let { activity.simHandler.postDelayed(it, 16L) }
                return
            }

            // ── 8. Auto príchod do cieľa (do 40 m) ─
            val dest = activity.destCoords
            // Auto-arrival within 40 m applies only when no pickup pause is set.
            val isPickupPause = activity.simPauseS != Double.MAX_VALUE
            if (dest != null && !isPickupPause && DriverPrefs.getRideState(activity) == "STARTED" && activity.simDist(coords, dest) <= 40.0) {
                val rid = activity.rideId
                DriverSocketManager.sendLocation(
                    coords.latitude, coords.longitude,
                    rid.takeIf { it.isNotEmpty() },
                    bearing = -1f
                )
                // Clearing simRunnable stops reposting and lets the follow loop take over
                // applyNavCamera.
                activity.simRunnable = null
                activity.onSimArrivalAtDestination()
                return
            }

            // ── 9. End of route ───────────────────────────
            if (activity.simS >= activity.simTotalM) {
                // Final emit, potom príchod podľa rideState
                val rid = activity.rideId
                DriverSocketManager.sendLocation(
                    coords.latitude, coords.longitude,
                    rid.takeIf { it.isNotEmpty() },
                    bearing = -1f
                )
                activity.simRunnable = null
                // A null ride state becomes "", so neither arrival handler runs.
                val rs = DriverPrefs.getRideState(activity) ?: ""
                if (rs == "ACCEPTED") {
                    activity.onSimArrivalAtPickup()
                } else if (rs == "STARTED") {
                    activity.onSimArrivalAtDestination()
                }
            } else {
                activity.simRunnable?.let { activity.simHandler.postDelayed(it, 16L) }
            }
        }
    }
    activity.simHandler.post(activity.simRunnable!!)

    // Spusti camera follow runner
    activity.startNavCameraFollow(activity.simRoutePoints.first())
}

fun DriverMapActivity.stopNavCameraFollow() {
    val activity = this
        activity.navCamRunnable?.let { activity.navCamHandler.removeCallbacks(it) }
    activity.navCamRunnable = null
}

fun DriverMapActivity.stopRouteSimulation(resetCamera: Boolean) {
    val activity = this

    // Zruš navOverview runnable, ak bežal
    activity.navOverviewHandler.removeCallbacksAndMessages(null)
    activity.stopNavCameraFollow()
    activity.simRunnable?.let { activity.simHandler.removeCallbacks(it) }
    activity.simRunnable = null
    activity.simRoutePoints = emptyList()
    activity.simCum = DoubleArray(0)
    activity.simTotalM = 0.0
    activity.simS = 0.0
    // Restores the no-pause value that the tick's destination check tests for.
    activity.simPauseS = Double.MAX_VALUE
    activity.simSpeedMps = 0.0
    activity.simLastTickMs = 0L
    activity.simLastEmitMs = 0L
    activity.simIndex = 0
    // Reset trim state
    activity.routeTrimIdx = 0
    activity.simPauseIndex = Int.MAX_VALUE
    activity.simPickupSplitIndex = -1
    activity.continuousSimActive = false
    // Reset throttle timestamp
    activity.lastProgressUpdateMs = 0L
    activity.wasGestureActive = false
    // Clear route polylines
    if (activity.mapReady) activity.clearAllRoutePolylines()
    // Stop aura pulse, ak beží
    activity.auraAnimator?.cancel(); activity.auraAnimator = null
    // Reset bearing interpolation
    activity.smoothedScreenBearing = Float.NaN
    activity.lastRenderedBearing = -999f

    // Zeroing smoothCam makes the next startNavCameraFollow reseed from the route start instead of
    // gliding from the old position.
    if (resetCamera) {
        activity.smoothCamLat = 0.0
        activity.smoothCamLng = 0.0
        DriverLocationService.setSimulationActive(false)
    }
}
