/*
 * Keeps the driver's car overlay (an image view drawn above the map) on the driver's position, and
 * runs a route simulation that turns metres travelled into coordinates. Each update goes through
 * refreshDriverMarkerBearing: it rotates the overlay against the map bearing, then hands the last
 * drawn position and the new one to animateDriverPuck. animateDriverPuck pins the overlay and
 * driverMarker to the map each frame through applyDriverOverlayPosition. For the simulation,
 * simBuildCumulative must run after simRoutePoints changes, because simPointAt and
 * simDistanceAlongTo read its simCum and simTotalM.
 */
package com.privelio.driver.features.tracking

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.location.Location
import android.view.View
import android.view.animation.LinearInterpolator
import com.here.sdk.core.GeoCoordinates
import com.privelio.driver.R
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Moves the car from [from] to [to]. Short jumps (up to 300 m) are animated linearly;
 * with no previous position, on long jumps or on updates 1–399 ms apart the car is placed directly.
 */
fun DriverMapActivity.animateDriverPuck(from: GeoCoordinates?, to: GeoCoordinates) {
    // Stops any running slide so two update listeners never write the position at once.
    driverPosAnimator?.cancel()
    val now = System.currentTimeMillis()
    // The first update has no earlier time, so elapsed is 0 and falls outside 1..399, which allows
    // a 300 ms animation.
    val elapsed = if (driverPosLastUpdateMs != 0L) now - driverPosLastUpdateMs else 0L
    driverPosLastUpdateMs = now
    val dist = if (from == null) {
        Double.MAX_VALUE
    } else {
        val out = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, out)
        out[0].toDouble()
    }
    if (from != null && !(dist > 300.0) && elapsed !in 1L until 400L) {
        val startLat = from.latitude
        val startLon = from.longitude
        val dLat = to.latitude - startLat
        val dLon = to.longitude - startLon
        driverPosAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The slide lasts about as long as the gap between updates: 1000 ms apart gives 1000
            // ms, 5000 ms gives 2500 ms and 0 gives 300 ms.
            duration = elapsed.coerceIn(300L, 2500L)
            interpolator = LinearInterpolator()
            addUpdateListener { a ->
                val t = (a.animatedValue as Float).toDouble()
                // Interpolates latitude and longitude in degrees, in a straight line, over a
                // distance of at most 300 m.
                val c = GeoCoordinates(startLat + dLat * t, startLon + dLon * t)
                // Stores each frame so the next refresh starts its slide from where the car is
                // drawn now, not from the last target.
                driverOverlayLastCoords = c
                applyDriverOverlayPosition(c)
                driverMarker?.coordinates = c
            }
            start()
        }
        return
    }
    driverOverlayLastCoords = to
    applyDriverOverlayPosition(to)
    driverMarker?.coordinates = to
}

/**
 * Converts the geo point to view pixels and centres the car, and the aura if shown, on it; any
 * exception leaves both views where they are.
 */
fun DriverMapActivity.applyDriverOverlayPosition(coords: GeoCoordinates) {
    try {
        val sc = mapView.geoToViewCoordinates(coords) ?: return
        val density = resources.displayMetrics.density
        // Before layout the width is 0, so half of the 64 dp bitmap (32 dp) is used instead.
        val half = if (driverVehicleOverlayIv.width > 0) driverVehicleOverlayIv.width / 2f else 32f * density
        driverVehicleOverlayIv.x = sc.x.toFloat() - half
        driverVehicleOverlayIv.y = sc.y.toFloat() - half
        if (driverVehicleAuraView.visibility == View.VISIBLE) {
            val auraHalf = if (driverVehicleAuraView.width > 0) driverVehicleAuraView.width / 2f else 44f * density
            driverVehicleAuraView.x = sc.x.toFloat() - auraHalf
            driverVehicleAuraView.y = sc.y.toFloat() - auraHalf
        }
    } catch (_: Exception) { }
}

/**
 * Turns the car to [bearing] relative to the map, smoothly, and moves it to [coords].
 */
fun DriverMapActivity.refreshDriverMarkerBearing(bearing: Float, coords: GeoCoordinates) {
    // Taken before animateDriverPuck overwrites it, so it is the slide's start point.
    val anchorSnap = driverOverlayLastCoords
    // The bitmap is built once, at 64 dp and at least 64 px; if the drawable is missing, the car
    // is neither turned nor moved.
    if (driverOverlayBitmap == null) {
        try {
            val d = getDrawable(R.drawable.ic_map_driver) ?: return
            val w = (64 * resources.displayMetrics.density).toInt().coerceAtLeast(64)
            val bmp = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888)
            d.setBounds(0, 0, w, w)
            d.draw(android.graphics.Canvas(bmp))
            driverOverlayBitmap = bmp
            driverVehicleOverlayIv.setImageBitmap(bmp)
        } catch (_: Exception) { return }
    }
    val cameraState = try { mapView.camera.state } catch (e: Exception) { null }

    // Rotates the car opposite to the map so it stays fixed "to the eye".
    val mapBearing = cameraState?.orientationAtTarget?.bearing?.toFloat() ?: 0f
    // Normalised into (-180, 180]: bearing 10 on a map turned 350 gives -340, then 20.
    var finalRotation = bearing - mapBearing
    while (finalRotation > 180f) finalRotation -= 360f
    while (finalRotation <= -180f) finalRotation += 360f
    
    // Evita saltos bruscos
    if (smoothedScreenBearing.isNaN()) smoothedScreenBearing = finalRotation
    else {
        // Uses the shortest way round: smoothed 170 and target -170 gives dr -340, then +20.
        var dr = finalRotation - smoothedScreenBearing
        while (dr > 180f) dr -= 360f
        while (dr <= -180f) dr += 360f
        // Moves 18% of the gap per update, so 170 towards 190 becomes 173.6.
        smoothedScreenBearing = smoothedScreenBearing + dr * 0.18f
    }
    driverVehicleOverlayIv.rotation = smoothedScreenBearing
    animateDriverPuck(anchorSnap, coords)

    if (driverVehicleOverlayIv.visibility != View.VISIBLE) {
        driverVehicleOverlayIv.visibility = View.VISIBLE
    }
    // Show the aura ping effect if it isn't visible
    if (driverVehicleAuraView.visibility != View.VISIBLE) {
        driverVehicleAuraView.alpha = 0.7f
        driverVehicleAuraView.scaleX = 0.5f
        driverVehicleAuraView.scaleY = 0.5f
        driverVehicleAuraView.visibility = View.VISIBLE
        
        auraAnimator?.cancel()
        auraAnimator = android.animation.ObjectAnimator.ofPropertyValuesHolder(
            driverVehicleAuraView,
            android.animation.PropertyValuesHolder.ofFloat("alpha", 0.7f, 0f),
            android.animation.PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.5f),
            android.animation.PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.5f)
        ).apply {
            duration = 1500
            repeatCount = android.animation.ObjectAnimator.INFINITE
            repeatMode = android.animation.ObjectAnimator.RESTART
            interpolator = android.view.animation.DecelerateInterpolator(1.2f)
            start()
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
//  MODO SIMULAÇÃO
// ═══════════════════════════════════════════════════════════════════════════

/** The geographic bearing between two points in degrees (0–360) */
fun DriverMapActivity.simBearing(from: GeoCoordinates, to: GeoCoordinates): Float {
    // Under 3 m the computed heading is noisy, so the previous one is kept; this function does not
    // update lastSimBearing.
    if (simDist(from, to) < 3.0) return lastSimBearing
    val lat1 = Math.toRadians(from.latitude)
    val lat2 = Math.toRadians(to.latitude)
    val dLon = Math.toRadians(to.longitude - from.longitude)
    val y = sin(dLon) * cos(lat2)
    val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
    // atan2 gives (-180, 180]; adding 360 and taking the remainder maps it to [0, 360).
    return ((Math.toDegrees(atan2(y, x)) + 360.0) % 360.0).toFloat()
}

/**
 * simCum[i] is the metres from the first point to point i: segments of 100 m and 50 m give [0,
 * 100, 150] and simTotalM 150.
 */
fun DriverMapActivity.simBuildCumulative() {
    val n = simRoutePoints.size
    if (n < 2) {
        simCum = DoubleArray(n)
        simTotalM = 0.0
        return
    }
    val cum = DoubleArray(n)
    for (i in 1 until n) {
        cum[i] = cum[i - 1] + simDist(simRoutePoints[i - 1], simRoutePoints[i])
    }
    simCum = cum
    simTotalM = cum[n - 1]
}

/** A long segment between few vertices doesn't become one jump in the simulation; fills in a point every [stepM] m. */
fun DriverMapActivity.simDensify(points: List<GeoCoordinates>, stepM: Double): List<GeoCoordinates> {
    if (points.size < 2) return points
    val out = arrayListOf(points[0])
    for (i in 0 until points.lastIndex) {
        val a = points[i]
        val b = points[i + 1]
        // Zero-length segments still get one point, a copy of b.
        val segM = simDist(a, b).coerceAtLeast(1.0)
        // Rounding down keeps spacing at least stepM when a segment is longer than stepM: 250 m
        // with step 100 gives 2 parts of 125 m.
        val sub = (segM / stepM).toInt().coerceAtLeast(1)
        for (k in 1..sub) {
            val t = k.toFloat() / sub
            out += GeoCoordinates(
                a.latitude + (b.latitude - a.latitude) * t,
                a.longitude + (b.longitude - a.longitude) * t,
            )
        }
    }
    return out
}

/**
 * Metres on the WGS84 ellipsoid from Location.distanceBetween, carried at float precision.
 */
fun DriverMapActivity.simDist(a: GeoCoordinates, b: GeoCoordinates): Double {
    val out = FloatArray(1)
    Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out)
    return out[0].toDouble()
}

/** Metres accumulated along the route up to the point closest to the target. */
fun DriverMapActivity.simDistanceAlongTo(target: GeoCoordinates): Double {
    // Only vertices are compared, not points between them, so the result is only as fine as the
    // route's point spacing.
    if (simRoutePoints.size < 2) return 0.0
    var bestI = 0
    var bestD = Double.MAX_VALUE
    for (i in simRoutePoints.indices) {
        val d = simDist(simRoutePoints[i], target)
        if (d < bestD) {
            bestD = d
            bestI = i
        }
    }
    // Ties keep the first index; if simCum is shorter than the points, the result is 0.
    return simCum.getOrElse(bestI) { 0.0 }
}

/** The point interpolated at [m] metres accumulated along the route. */
fun DriverMapActivity.simPointAt(m: Double): GeoCoordinates {
    val n = simRoutePoints.size
    // With no route it returns the activity's JUBA constant.
    if (n == 0) return DriverMapActivity.JUBA
    if (n == 1 || m <= 0.0) {
        simIndex = 0
        return simRoutePoints[0]
    }
    if (m >= simTotalM) {
        simIndex = n - 2
        return simRoutePoints[n - 1]
    }
    // simIndex is a search hint from the last call, so steadily growing m usually moves it only a
    // step.
    var i = simIndex.coerceAtMost(n - 2)
    // Afterwards simCum[i] ≤ m ≤ simCum[i+1]: with [0, 100, 150] and m 120, i becomes 1.
    while (i < n - 2 && simCum[i + 1] < m) i++
    while (i > 0 && simCum[i] > m) i--
    simIndex = i
    val segLen = simCum[i + 1] - simCum[i]
    // Continuing that example, t = (120 − 100) / 50 = 0.4; a zero-length segment returns its start
    // point.
    val t = if (segLen <= 0) 0.0 else (m - simCum[i]) / segLen
    val a = simRoutePoints[i]
    val b = simRoutePoints[i + 1]
    return GeoCoordinates(
        a.latitude + (b.latitude - a.latitude) * t,
        a.longitude + (b.longitude - a.longitude) * t,
    )
}
