/*
 * Draws and updates the driver's route on a HERE map as extension functions of DriverMapActivity
 * that share its route state. triggerRouteForState picks a target from the ride state, may draw a
 * straight provisional line, then calls calcRoute. calcRoute asks the routing engine
 * asynchronously; on success it stores the vertices in lastRoutePoints and redraws polylines, ETA
 * and camera on the UI thread. calcFullSimRoute does the same for a three-stop route and passes it
 * to the simulation. routeCalculating allows one request at a time, and the two drawn layers in
 * currentRouteBorderPolyline and currentRoutePolyline are trimmed by updateRouteProgress as
 * routeTrimIdx moves forward.
 */
package com.privelio.driver.features.tracking

import android.location.Location
import android.util.Log
import android.view.View
import com.here.sdk.core.Color
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.mapview.LineCap
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.mapview.MapMeasureDependentRenderSize
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.RenderSize
import com.here.sdk.routing.CarOptions
import com.here.sdk.routing.MatchSideOfStreet
import com.here.sdk.routing.OptimizationMode
import com.here.sdk.routing.Route
import com.here.sdk.routing.Waypoint
import kotlin.math.min

/** Routing, simulation bootstrap and route polylines for [DriverMapActivity]. */

private const val ROUTE_MAX_RETRIES = 2

/**
 * The retry delay grows linearly: the first retry waits 800 ms and the second waits 1600 ms, so a
 * request is tried three times in all.
 */
private const val ROUTE_RETRY_BASE_MS = 800L

/**
 * Draws straight segments through the driver and whichever of pickup and dest are non-null, so a
 * line shows before the engine answers. It is skipped once lastRoutePoints holds a real route of
 * two or more points.
 */
internal fun DriverMapActivity.showProvisionalRoute(driver: GeoCoordinates, pickup: GeoCoordinates?, dest: GeoCoordinates?) {
    if (!mapReady) return
    if (lastRoutePoints.size >= 2) return  // already have a real route
    refreshDriverMarkerBearing(lastSimBearing, driver)
    val pts = arrayListOf(driver).also { list ->
        pickup?.let(list::add)
        dest?.let(list::add)
    }
    // With both pickup and dest null, the list holds only the driver and nothing is drawn.
    if (pts.size >= 2) {
        drawFullRoutePolylines(pts)
    }
}


/**
 * Only stops get side-of-street matching, limited to divided roads; the starting waypoint keeps
 * the engine default.
 */
private fun stopWaypoint(coordinates: GeoCoordinates): Waypoint {
    return Waypoint(coordinates).apply { matchSideOfStreet = MatchSideOfStreet.ONLY_IF_DIVIDED }
}


/**
 * Single-flight: while routeCalculating is set, later calls return at once. The captured from and
 * to are reused by retries, so a retry routes from the original start even if the driver has
 * moved.
 */
fun DriverMapActivity.calcRoute(from: GeoCoordinates, to: GeoCoordinates) {
    if (routeCalculating) {
        return
    }
    val engine = routingEngine
    if (engine == null) {
        Log.e("DriverMapActivity", "calcRoute — RoutingEngine not available")
        return
    }
    routeCalculating = true
    val options = CarOptions().also {
        it.routeOptions.optimizationMode = OptimizationMode.FASTEST
        // No alternatives are requested, so routes.first() is the only candidate.
        it.routeOptions.alternatives = 0
    }
    engine.calculateRoute(
            listOf(Waypoint(from), stopWaypoint(to)),
            options
    ) { routingError, routes ->
        routeCalculating = false
        // routeCalculating is cleared before this check, so a dropped callback still lets the next
        // request through.
        if (!isAlive) return@calculateRoute  // Activity destroyed — drop callback
        if (routingError == null && !routes.isNullOrEmpty()) {
            routeRetryCount = 0
            val route = routes.first()
            val vertices = route.geometry.vertices
            // The vertex list, timestamp and map drawing are all changed inside runOnUiThread,
            // together with the views that drawRoute updates.
            runOnUiThread {
                lastRoutePoints = vertices
                lastRerouteMs = System.currentTimeMillis()
                drawRoute(route, from, to)
            }
        } else {
            // Retry up to ROUTE_MAX_RETRIES times before giving up.
            if (routeRetryCount < ROUTE_MAX_RETRIES) {
                routeRetryCount++
                val delayMs = ROUTE_RETRY_BASE_MS * routeRetryCount
                // The retry re-enters calcRoute, which passes the routeCalculating gate again. For
                // example, count 1 gives an 800 ms delay and count 2 gives 1600 ms.
                simHandler.postDelayed(
                        { if (isAlive) calcRoute(from, to) },
                        delayMs
                )
            } else {
                // Resetting the count after the last failure gives the next fresh request its full
                // retries again.
                routeRetryCount = 0
                Log.e(
                        "DriverMapActivity",
                        "route calculation failed after retries: err=$routingError routes=${routes?.size ?: 0}"
                )
            }
        }
    }
}

// --- Full-state simulation ---

/**
 * Full-state map simulation: calculates one route DRIVER→PICKUP→DEST in a single engine request
 * and simulates it.
 */
internal fun DriverMapActivity.calcFullSimRoute(driver: GeoCoordinates, pickup: GeoCoordinates, dest: GeoCoordinates, isResume: Boolean = false) {
    // Shares the routeCalculating gate with calcRoute, so a pending call of either kind blocks the
    // other. Failures here are only logged and never retried.
    if (routeCalculating) return
    val engine = routingEngine
    if (engine == null) {
        Log.e("DriverMapActivity", "calcFullSimRoute — RoutingEngine not available")
        return
    }
    routeCalculating = true
    val waypoints = listOf(
        Waypoint(driver),
        stopWaypoint(pickup),
        stopWaypoint(dest)
    )
    val options = CarOptions().also {
        it.routeOptions.optimizationMode = OptimizationMode.FASTEST
        it.routeOptions.alternatives = 0
    }
    engine.calculateRoute(waypoints, options) { err, routes ->
        routeCalculating = false
        if (!isAlive) return@calculateRoute
        if (err != null || routes.isNullOrEmpty()) {
            Log.e("DriverMapActivity", "[FULL-SIM-ROUTE] calculation failed: err=$err")
            return@calculateRoute
        }

        val route = routes.first()
        runOnUiThread {
            val fullPoly = route.geometry.vertices
            lastRoutePoints = fullPoly
            lastRerouteMs = System.currentTimeMillis()
            // When the map is not ready, the route is still stored and the simulation still
            // starts; only drawing is skipped.
            if (mapReady) {
                drawFullRoutePolylines(lastRoutePoints)
                updateEtaDisplay(route)
                // The camera is fitted to the driver and destination only; the pickup is not part
                // of the framing.
                fitCameraToRoute(driver, dest)
            }
            startRouteSimulation(route, continuous = true, keepCurrentPosition = isResume)
        }
    }
}

/**
 * Removes all three layers, including any passed polyline, and then draws the whole route afresh.
 * Any trimming done by updateRouteProgress is therefore replaced by the full geometry.
 */
internal fun DriverMapActivity.drawRoute(route: Route, from: GeoCoordinates, to: GeoCoordinates) {
    val vertices = route.geometry.vertices

    clearAllRoutePolylines()

    drawFullRoutePolylines(vertices)
    updateEtaDisplay(route)
    fitCameraToRoute(from, to)

}

/**
 * Centres on the midpoint and sets the visible distance from the straight-line span, treating a
 * degree of longitude like a degree of latitude. Example: points 0.01° apart in latitude give 0.01
 * × 111000 × 1.6 = 1776 m. Very close points are raised to 600 m and far ones are capped at 15 km.
 */
internal fun DriverMapActivity.fitCameraToRoute(from: GeoCoordinates, to: GeoCoordinates) {
    if (!mapReady) return
    try {
        val midLat = (from.latitude + to.latitude) / 2.0
        val midLng = (from.longitude + to.longitude) / 2.0
        val center = GeoCoordinates(midLat, midLng)

        // Estimate zoom based on distance
        val latDiff = Math.abs(from.latitude - to.latitude)
        val lngDiff = Math.abs(from.longitude - to.longitude)
        val diagonalDiff = Math.sqrt(lngDiff * lngDiff + latDiff * latDiff)
        // 1 degree ≈ 111km, add 60% padding
        val distanceMeters = diagonalDiff * 111_000 * 1.6

        // Clamp between 600m and 15km
        val clampedDistance = distanceMeters.coerceIn(600.0, 15_000.0)

        mapView.camera.lookAt(
                center,
                MapMeasure(
                        MapMeasure.Kind.DISTANCE_IN_METERS,
                        clampedDistance
                )
        )
    } catch (e: Exception) {
    }
}

/**
 * If a continuous simulation is running, it lifts the pause point and restarts the tick loop at
 * once. Otherwise it requests a new route to destCoords, which needs both destCoords and
 * driverGeoCoords to be set.
 */
internal fun DriverMapActivity.resumeSimToDestination() {

    if (continuousSimActive && simRunnable != null) {
        // Max values put the pause point beyond any position the simulation can reach.
        simPauseS = Double.MAX_VALUE
        simPauseIndex = Int.MAX_VALUE
        simLastTickMs = 0L
        // Removing before posting leaves only one pending copy of the runnable in the handler
        // queue.
        simHandler.removeCallbacks(simRunnable!!)
        simHandler.post(simRunnable!!)
        if (navCamRunnable == null) {
            // The seed is taken from driverGeoCoords first, then the current simulation vertex.
            // With neither set, the function returns without starting camera follow.
            val seed = driverGeoCoords ?: simRoutePoints.getOrNull(simIndex) ?: return
            startNavCameraFollow(seed)
        }
        return
    }

    val d = destCoords ?: return
    driverGeoCoords ?: return
    calcRoute(driverCurrentLocation, d)
}




/**
 * Draws a 28 px white border under an 18 px pink line. The new layers are added before the old
 * ones are removed, so the route stays visible throughout. Fewer than two points draw nothing.
 */
fun DriverMapActivity.drawFullRoutePolylines(pts: List<GeoCoordinates>) {
    if (pts.size < 2) return
    val oldBorder = currentRouteBorderPolyline
    val oldRoute = currentRoutePolyline
    try {
        val border = MapPolyline(
                GeoPolyline(pts),
                MapPolyline.SolidRepresentation(
                        MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, 28.0),
                        Color.valueOf(1f, 1f, 1f, 0.9f),
                        LineCap.ROUND
                )
        )
        mapView.mapScene.addMapPolyline(border)
        currentRouteBorderPolyline = border
    } catch (e: Exception) {
    }
    try {
        val main = MapPolyline(
                GeoPolyline(pts),
                MapPolyline.SolidRepresentation(
                        MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, 18.0),
                        Color.valueOf(0.91f, 0.12f, 0.39f, 1.0f), // #E91E63
                        LineCap.ROUND
                )
        )
        mapView.mapScene.addMapPolyline(main)
        currentRoutePolyline = main
    } catch (e: Exception) {
        Log.e("DriverMapActivity", "drawRoute polyline: ${e.message}")
    }
    // When creating a layer failed, the field still holds the old object; the identity check keeps
    // that old layer on the map.
    if (oldBorder != null && oldBorder !== currentRouteBorderPolyline) {
        try { mapView.mapScene.removeMapPolyline(oldBorder) } catch (_: Exception) {}
    }
    if (oldRoute != null && oldRoute !== currentRoutePolyline) {
        try { mapView.mapScene.removeMapPolyline(oldRoute) } catch (_: Exception) {}
    }
}

/**
 * Measures to the nearest vertex, not the nearest segment, so between widely spaced vertices the
 * result can exceed the true distance. An empty route returns Double.MAX_VALUE, and one FloatArray
 * is reused for every call.
 */
fun DriverMapActivity.distanceToRouteM(pos: GeoCoordinates, route: List<GeoCoordinates>): Double {
    if (route.isEmpty()) return Double.MAX_VALUE
    val result = FloatArray(1)

    return route.minOf { pt ->
        Location.distanceBetween(
            pos.latitude, pos.longitude,
            pt.latitude, pt.longitude,
            result
        )
        result[0].toDouble()
    }
}

fun DriverMapActivity.updateEtaDisplay(route: Route) {
    try {
        // routeTotalSeconds is stored before formatting, so it keeps the value even if a later
        // step throws.
        val etaSecs = route.duration.toSeconds()
        routeTotalSeconds = etaSecs
        val mins = (etaSecs / 60).coerceAtLeast(1)
        // Example: 3725 s gives 62 min and shows "1h 2m"; 30 s is raised to "1 min".
        val etaText = if (mins < 60) "$mins min" else "${mins / 60}h ${mins % 60}m"

        val distM = route.lengthInMeters
        // Example: 1543 m shows "1.5 km" and 850 m shows "850 m". The decimal separator follows
        // the default locale.
        val distText = if (distM >= 1000) "%.1f km".format(distM / 1000.0) else "$distM m"

        // Expanded strip
        tvMapEta.text = etaText
        tvMapDistance.text = distText
        mapEtaRow.visibility = View.VISIBLE

        // Compact strip
        tvCompactEta.text = etaText
        tvCompactDist.text = distText
    } catch (e: Exception) {
        Log.e("DriverMapActivity", "updateEtaDisplay failed: ${e.message}")
        // On failure only the expanded row is hidden; the compact strip keeps its previous text.
        mapEtaRow.visibility = View.GONE
    }
}

fun DriverMapActivity.triggerRouteForState(state: String) {
    // Pre-trip states route to the pickup and STARTED routes to the destination; any other state
    // does nothing. Both branches need driverGeoCoords to be non-null but start from
    // driverCurrentLocation.
    when (state) {
        "ACCEPTED", "ARRIVING", "ARRIVED" -> {
            val pickup = pickupCoords
            if (pickup != null && driverGeoCoords != null) {
                val from = driverCurrentLocation
                // The provisional line shows only if no real route has been stored yet.
                showProvisionalRoute(from, pickup, null)
                calcRoute(from, pickup)
            }
        }
        "STARTED" -> {
            val dest = destCoords ?: return
            if (driverGeoCoords == null) return
            val from = driverCurrentLocation
            calcRoute(from, dest)
        }
    }
}


/**
 * Trims the drawn route so only the part ahead is shown. With snappedPos, the position is
 * projected onto segments from routeTrimIdx forward, at most 301 of them. Without it, the line
 * starts at vertex routeTrimIdx. routeTrimIdx never decreases, because both the search and bestIdx
 * start there.
 */
fun DriverMapActivity.updateRouteProgress(
        currentIndex: Int,
        snappedPos: GeoCoordinates? = null
) {
    val route = lastRoutePoints
    if (route.size < 2) return

    // ═══════════════════════════════════════════════════════════
    // SNAP THE DRIVER'S POSITION ONTO THE ROUTE POLYLINE (closest point)
    // Forward-only window: never snap behind routeTrimIdx.
    // ═══════════════════════════════════════════════════════════
    val trimmed: List<GeoCoordinates>
    val distanceResult = FloatArray(1)

    if (snappedPos != null) {
        var routePos: GeoCoordinates = snappedPos
        var bestDist = Double.MAX_VALUE
        var bestIdx = routeTrimIdx
        // Capping at lastIndex - 1 keeps route[i + 1] in range. If routeTrimIdx is already past
        // this bound, the loop is skipped and the raw snappedPos is used.
        val searchEnd = min(routeTrimIdx + 300, route.lastIndex - 1)            // only look forward
        run {
            var i = routeTrimIdx
            while (i <= searchEnd) {
                val a = route[i]
                val b = route[i + 1]
                val dsLat = b.latitude - a.latitude
                val dsLng = b.longitude - a.longitude
                val ptLat = snappedPos.latitude - a.latitude
                val ptLng = snappedPos.longitude - a.longitude
                val lenSq = dsLat * dsLat + dsLng * dsLng
                // Planar projection in degrees, with t clamped to the segment; a zero-length
                // segment projects onto a. Example: a=(0,0), b=(0,0.002), point (0.0005,0.001)
                // gives t=0.5 and a projection of (0,0.001).
                val t = if (lenSq < 1e-12) 0.0
                else ((ptLat * dsLat + ptLng * dsLng) / lenSq).coerceIn(0.0, 1.0)
                val projLat = a.latitude + t * dsLat
                val projLng = a.longitude + t * dsLng
                Location.distanceBetween(snappedPos.latitude, snappedPos.longitude, projLat, projLng, distanceResult)
                val d = distanceResult[0].toDouble()
                if (d < bestDist) {
                    bestDist = d
                    bestIdx = i
                    routePos = GeoCoordinates(projLat, projLng)
                } else if (d > bestDist + 50.0) {
                    break   // distance rising — passed the closest point, stop searching
                }
                i++
            }
        }
        routeTrimIdx = bestIdx

        // Remaining route: the snapped position followed by the vertices after bestIdx.
        val startIdx = (bestIdx + 1).coerceAtMost(route.size)
        trimmed = arrayListOf(routePos).apply { addAll(route.subList(startIdx, route.size)) }

    } else {
        trimmed = route.subList(routeTrimIdx.coerceAtMost(route.size), route.size)
    }

    // ═══════════════════════════════════════════════════════════
    // Main route polyline — updated in place via setGeometry when possible.
    // ═══════════════════════════════════════════════════════════
    if (trimmed.size >= 2) {
        // Build GeoPolyline once for both layers
        val geoPoly: GeoPolyline
        try {
            geoPoly = GeoPolyline(trimmed)
        } catch (e: Exception) { return }

        val existingBorder = currentRouteBorderPolyline
        val existingMain = currentRoutePolyline

        // Update in place
        if (existingBorder != null && existingMain != null) {
            try {
                existingBorder.geometry = geoPoly
                existingMain.geometry = geoPoly
                return  // success
            } catch (e: Exception) {
                // setGeometry failed — fall through to create-first replace
            }
        }

        // Create the new layers before removing the old ones.
        // Border polyline first, then the main line.
        var newBorder: MapPolyline? = null
        // Fallback: new layers are created before the old ones are removed. A layer whose creation
        // fails ends up as null in its field below.
        try {
            newBorder = MapPolyline(
                GeoPolyline(trimmed),
                MapPolyline.SolidRepresentation(
                MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, 28.0),
                    Color.valueOf(1f, 1f, 1f, 0.9f),
                    LineCap.ROUND,
                ),
            )
            mapView.mapScene.addMapPolyline(newBorder)
        } catch (_: Exception) {}

        var newMain: MapPolyline? = null
        try {
            newMain = MapPolyline(
                GeoPolyline(trimmed),
            MapPolyline.SolidRepresentation(
            MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, 18.0),
            Color.valueOf(0.91f, 0.12f, 0.39f, 1.0f), // #E91E63
            LineCap.ROUND,
            ),
            )
            mapView.mapScene.addMapPolyline(newMain)
        } catch (_: Exception) {}

        // Remove ALL old layers (including passed polyline)
        currentPassedPolyline?.let { old -> try { mapView.mapScene.removeMapPolyline(old) } catch (_: Exception) {} }
        existingBorder?.let { old -> try { mapView.mapScene.removeMapPolyline(old) } catch (_: Exception) {} }
        existingMain?.let { old -> try { mapView.mapScene.removeMapPolyline(old) } catch (_: Exception) {} }

        currentPassedPolyline = null
        currentRouteBorderPolyline = newBorder
        currentRoutePolyline = newMain
    }
}


/**
 * Removes every route layer it holds and nulls all three fields, so later draws start with no
 * layers to replace.
 */
fun DriverMapActivity.clearAllRoutePolylines() {
    listOf(currentPassedPolyline, currentRouteBorderPolyline, currentRoutePolyline).forEach { polyline ->
        if (polyline != null) {
            try { mapView.mapScene.removeMapPolyline(polyline) } catch (_: Exception) {}
        }
    }
    currentPassedPolyline = null
    currentRouteBorderPolyline = null
    currentRoutePolyline = null
}
