/*
 * LocationOverride replaces a coordinate with one taken from the system property driver.location,
 * written "lat, lng" with spaces allowed. When the property is absent or malformed, the value
 * passed in comes back unchanged.
 */
package com.privelio.driver.core

import com.privelio.driver.core.utils.LocationOverride
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class LocationOverrideTest {
    @After fun tearDown() { System.clearProperty("driver.location") }

    @Test
    fun pinsOnlyAValidSetting() {
        assertEquals(37.42, LocationOverride.applyLat(37.42), 0.0)
        System.setProperty("driver.location", " 4.8594, 31.5713 ")
        assertEquals(4.8594, LocationOverride.applyLat(37.42), 0.0)
        assertEquals(31.5713, LocationOverride.applyLng(-122.08), 0.0)
        // The four bad settings are a lone number, a semicolon separator, a latitude of 95 (out of
        // range) and a non-numeric longitude.
        for (bad in listOf("31.5713", "4.85;31.57", "95,31.57", "4.85,abc")) {
            System.setProperty("driver.location", bad)
            assertEquals(bad, 37.42, LocationOverride.applyLat(37.42), 0.0)
            assertEquals(bad, -122.08, LocationOverride.applyLng(-122.08), 0.0)
        }
    }
}
