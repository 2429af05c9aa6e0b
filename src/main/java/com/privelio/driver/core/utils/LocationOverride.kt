package com.privelio.driver.core.utils

/**
 * Pins the reported position for test drives away from the service area: when the system
 * property `driver.location` holds "lat,lng", every fix is reported there; otherwise fixes pass
 * through unchanged.
 */
object LocationOverride {

    private fun pinned(): Pair<Double, Double>? {
        val parts = System.getProperty("driver.location")?.split(',') ?: return null
        if (parts.size != 2) return null
        val lat = parts[0].trim().toDoubleOrNull() ?: return null
        val lng = parts[1].trim().toDoubleOrNull() ?: return null
        return if (lat in -90.0..90.0 && lng in -180.0..180.0) lat to lng else null
    }

    fun applyLat(lat: Double): Double = pinned()?.first ?: lat

    fun applyLng(lng: Double): Double = pinned()?.second ?: lng
}
