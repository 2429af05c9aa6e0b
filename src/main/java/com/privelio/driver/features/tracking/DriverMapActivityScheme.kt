/*
 * Extension functions on DriverMapActivity that pick a HERE map scheme from the stored map type
 * and lighting preferences, load it into the map scene, and then remove and re-add markers and
 * route polylines. A loading pill overlay is shown while a scene loads, switches to slower-load
 * text after six seconds, and becomes a tap-to-retry failure message. Picking a type or lighting
 * saves the preference first, because currentScheme reads preferences, then reloads the scheme. If
 * that load fails, the old preference is restored and loaded again. refreshMapSettingsUi restyles
 * the picker tiles, lighting segments and traffic switch from the stored preferences.
 */
package com.privelio.driver.features.tracking

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.here.sdk.mapview.MapFeatureModes
import com.here.sdk.mapview.MapFeatures
import com.here.sdk.mapview.MapScene
import com.here.sdk.mapview.MapScheme
import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs

// Map Activity - Scheme
private const val MAP_SLOW_LOAD_MS = 6_000L

internal fun DriverMapActivity.showMapLoadingPill() {
    // The pill is created once, added to the activity's content FrameLayout and cached in
    // mapLoadPill, so later calls reuse the same view.
    val pill = mapLoadPill ?: TextView(this).apply {
        setTextColor(android.graphics.Color.WHITE)
        setBackgroundColor(0xE6111111.toInt())
        gravity = Gravity.CENTER
        textSize = 13f
        // Padding is given in dp and converted with the screen density, so at density 2.0 this is
        // 32px horizontal and 18px vertical.
        val h = (16 * resources.displayMetrics.density).toInt()
        val v = (9 * resources.displayMetrics.density).toInt()
        setPadding(h, v, h, v)
        val root = this@showMapLoadingPill.findViewById<FrameLayout>(android.R.id.content)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        )
        lp.topMargin = (72 * resources.displayMetrics.density).toInt()
        root.addView(this, lp)
        mapLoadPill = this
    }
    pill.text = getString(R.string.map_loading)
    pill.visibility = View.VISIBLE
    pill.bringToFront()
    // Cancelling the earlier pending runnable makes each call restart the six-second timer instead
    // of stacking several.
    mapLoadSlowRunnable?.let { pill.removeCallbacks(it) }
    // After the delay, tell the user the map is still loading
    val slow = Runnable {
        // The runnable changes the text only if the activity is alive and the pill is still
        // visible, so a pill hidden before the delay keeps its text.
        if (!isFinishing && !isDestroyed) {
            val current = mapLoadPill
            if (current != null && current.visibility == View.VISIBLE) {
                mapLoadPill?.text = getString(R.string.map_loading_slow)
            }
        }
    }
    mapLoadSlowRunnable = slow
    pill.postDelayed(slow, MAP_SLOW_LOAD_MS)
}

internal fun DriverMapActivity.showMapLoadFailedPill() {
    // A failure message appears only if the loading pill was created earlier; otherwise nothing is
    // shown.
    val pill = mapLoadPill ?: return
    mapLoadSlowRunnable?.let { pill.removeCallbacks(it) }
    mapLoadSlowRunnable = null
    pill.text = getString(R.string.map_load_failed)
    pill.visibility = View.VISIBLE
    pill.bringToFront()
    // A tap shows the loading pill again, which restarts the slow timer, then retries the scene
    // load.
    pill.isClickable = true
    pill.setOnClickListener {
        showMapLoadingPill()
        reloadMapScene()
    }
}

internal fun DriverMapActivity.hideMapLoadingPill() {
    // Clearing the timer and click handler here means a hidden pill can neither change its text
    // later nor trigger a retry.
    mapLoadSlowRunnable?.let { mapLoadPill?.removeCallbacks(it) }
    mapLoadSlowRunnable = null
    mapLoadPill?.setOnClickListener(null)
    mapLoadPill?.isClickable = false
    mapLoadPill?.visibility = View.GONE
}

/** Night style follows the lighting preference; Auto uses system night mode. */
private fun DriverMapActivity.isMapNight(): Boolean =
    when (DriverPrefs.getMapLighting(this)) {
        // Any stored value other than day or night falls through to the system night-mode flag.
        DriverPrefs.MAP_LIGHT_DAY -> false
        DriverPrefs.MAP_LIGHT_NIGHT -> true
        else -> (resources.configuration.uiMode and
            android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

/**
 * Type and lighting together choose the scheme: satellite at night gives HYBRID_NIGHT, and an
 * unrecognised type gives NORMAL_DAY or NORMAL_NIGHT.
 */
internal fun DriverMapActivity.currentScheme(): MapScheme {
    val night = isMapNight()
    return when (DriverPrefs.getMapType(this)) {
        DriverPrefs.MAP_TYPE_SATELLITE -> if (night) MapScheme.HYBRID_NIGHT else MapScheme.HYBRID_DAY
        DriverPrefs.MAP_TYPE_LITE -> if (night) MapScheme.LITE_NIGHT else MapScheme.LITE_DAY
        DriverPrefs.MAP_TYPE_ROADS -> if (night) MapScheme.ROAD_NETWORK_NIGHT else MapScheme.ROAD_NETWORK_DAY
        else -> if (night) MapScheme.NORMAL_NIGHT else MapScheme.NORMAL_DAY
    }
}

/** Live HERE traffic flow (with free-flow colors), toggled by the traffic preference. */
internal fun DriverMapActivity.applyTrafficLayer() {
    // Any exception from toggling traffic is swallowed, so the rest of the scheme setup still
    // runs.
    try {
        if (DriverPrefs.getMapTraffic(this)) {
            mapView.mapScene.enableFeatures(mapOf(MapFeatures.TRAFFIC_FLOW to MapFeatureModes.TRAFFIC_FLOW_WITH_FREE_FLOW))
        } else {
            mapView.mapScene.disableFeatures(listOf(MapFeatures.TRAFFIC_FLOW))
        }
    } catch (_: Exception) {
    }
}

internal fun DriverMapActivity.applyCurrentMapScheme(onFailure: (() -> Unit)? = null) {
    // Does nothing until the map is marked ready, which reloadMapScene does on a successful load.
    if (!mapReady) return

    mapView.mapScene.loadScene(currentScheme(), MapScene.LoadSceneCallback { mapError ->
        if (mapError == null) {
            applyTrafficLayer()
            reapplyMapOverlaysAfterSchemeChange()
            refreshMapSettingsUi()
        } else {
            Log.e("DriverMapActivity", "HERE scheme reload failed: $mapError")
            // Without onFailure there is no earlier setting to return to, so only the retry pill
            // is shown.
            if (onFailure == null) {
                showMapLoadFailedPill()
            } else {
                // onFailure restores the previous preference, so the currentScheme call in the
                // second load returns the old scheme and the refreshed tiles show the old
                // selection.
                onFailure.invoke()
                refreshMapSettingsUi()
                Toast.makeText(this, getString(R.string.map_style_unavailable), Toast.LENGTH_LONG).show()
                mapView.mapScene.loadScene(currentScheme(), MapScene.LoadSceneCallback { revertError ->
                    if (revertError == null) {
                        applyTrafficLayer()
                        reapplyMapOverlaysAfterSchemeChange()
                    } else {
                        Log.e("DriverMapActivity", "HERE scheme revert also failed: $revertError")
                        showMapLoadFailedPill()
                    }
                })
            }
        }
    })
}

/**
 * Unlike applyCurrentMapScheme, this ignores mapReady, which is why the retry path can use it; on
 * success it marks the map ready and runs setupMapScene.
 */
internal fun DriverMapActivity.reloadMapScene() {
    mapView.mapScene.loadScene(currentScheme(), MapScene.LoadSceneCallback { mapError ->
        if (mapError == null) {
            mapReady = true
            hideMapLoadingPill()
            applyTrafficLayer()
            refreshMapSettingsUi()
            setupMapScene()
        } else {
            Log.e("DriverMapActivity", "HERE map scene retry failed: $mapError")
            showMapLoadFailedPill()
        }
    })
}

// ==================== MAP SETTINGS: REVERSIBLE SCHEME SWITCH ====================
private fun DriverMapActivity.reapplyMapOverlaysAfterSchemeChange() {
    // Each removal has its own try, so one failure does not stop the others.
    pickupMarker?.let { try { mapView.mapScene.removeMapMarker(it) } catch (_: Exception) {} }
    destMarker?.let { try { mapView.mapScene.removeMapMarker(it) } catch (_: Exception) {} }
    driverMarker?.let { try { mapView.mapScene.removeMapMarker(it) } catch (_: Exception) {} }
    currentRoutePolyline?.let { try { mapView.mapScene.removeMapPolyline(it) } catch (_: Exception) {} }
    currentRouteBorderPolyline?.let { try { mapView.mapScene.removeMapPolyline(it) } catch (_: Exception) {} }
    currentPassedPolyline?.let { try { mapView.mapScene.removeMapPolyline(it) } catch (_: Exception) {} }
    // The fields are cleared after removal so that none of them points at an object that is no
    // longer in the scene.
    pickupMarker = null
    destMarker = null
    driverMarker = null
    currentRoutePolyline = null
    currentRouteBorderPolyline = null
    currentPassedPolyline = null

    pickupCoords?.let { addMarker(it, R.drawable.ic_map_pickup, true) }
    destCoords?.let { addMarker(it, R.drawable.ic_map_dest, false) }
    // The driver marker uses the last overlay position if there is one, and falls back to the
    // current location.
    updateDriverMarker(driverOverlayLastCoords ?: driverCurrentLocation)

    // A route needs at least two points. During continuous simulation only the progress from
    // routeTrimIdx is redrawn; otherwise the full route is drawn.
    if (lastRoutePoints.size >= 2) {
        if (continuousSimActive) {
            updateRouteProgress(routeTrimIdx, driverOverlayLastCoords)
        } else {
            drawFullRoutePolylines(lastRoutePoints)
        }
    }
}

// ==================== MAP SETTINGS: PICK & APPLY IMMEDIATELY ====================
internal fun DriverMapActivity.openMapTypePicker() {
    // The tiles are restyled before they are shown, then the scrim fades from 0 to 1 over 120 ms.
    refreshMapSettingsUi()
    mapTypeScrim.visibility = View.VISIBLE
    mapTypeScrim.alpha = 0f
    mapTypeScrim.animate().alpha(1f).setDuration(120L).start()
}

internal fun DriverMapActivity.closeMapTypePicker() {
    // The scrim is set to GONE only when the fade ends, so it stays VISIBLE while fading out.
    mapTypeScrim.animate().alpha(0f).setDuration(120L)
        .withEndAction { mapTypeScrim.visibility = View.GONE }
        .start()
}

internal fun DriverMapActivity.toggleMapTypePicker() {
    // During a closing fade the scrim is still VISIBLE, so a toggle then calls close again rather
    // than reopening it.
    if (mapTypeScrim.visibility == View.VISIBLE) {
        closeMapTypePicker()
    } else {
        openMapTypePicker()
    }
}

internal fun DriverMapActivity.selectMapType(type: Int) {
    val previousType = DriverPrefs.getMapType(this)
    // Choosing the type already selected skips saving and reloading, but the picker still closes.
    if (previousType != type) {
        DriverPrefs.setMapType(this, type)
        refreshMapSettingsUi()
        // The lambda captures previousType, so a failed load writes the old type back.
        applyCurrentMapScheme(onFailure = { DriverPrefs.setMapType(this, previousType) })
    }
    closeMapTypePicker()
}

internal fun DriverMapActivity.selectMapLighting(mode: Int) {
    val previousLighting = DriverPrefs.getMapLighting(this)
    // Unlike type selection, a lighting change leaves the picker open.
    if (previousLighting == mode) return
    DriverPrefs.setMapLighting(this, mode)
    refreshMapSettingsUi()
    applyCurrentMapScheme(onFailure = { DriverPrefs.setMapLighting(this, previousLighting) })
}

/** Terapkan langsung tanpa dialog konfirmasi. */
internal fun DriverMapActivity.toggleMapTraffic(isOn: Boolean) {
    // Traffic needs no scheme reload; the feature is toggled on the current scene.
    DriverPrefs.setMapTraffic(this, isOn)
    applyTrafficLayer()
}

internal fun DriverMapActivity.refreshMapSettingsUi() {
    val type = DriverPrefs.getMapType(this)
    val accent = getColor(R.color.sura_pink)
    val dark = getColor(R.color.sura_dark)

    styleMapTypeTile(accent, dark, tileMapNormal, tvTileMapNormal, ivTileMapNormal, type == DriverPrefs.MAP_TYPE_NORMAL)
    styleMapTypeTile(accent, dark, tileMapSatellite, tvTileMapSatellite, ivTileMapSatellite, type == DriverPrefs.MAP_TYPE_SATELLITE)
    styleMapTypeTile(accent, dark, tileMapLite, tvTileMapLite, ivTileMapLite, type == DriverPrefs.MAP_TYPE_LITE)
    styleMapTypeTile(accent, dark, tileMapRoads, tvTileMapRoads, ivTileMapRoads, type == DriverPrefs.MAP_TYPE_ROADS)

    val lighting = DriverPrefs.getMapLighting(this)
    val onBrand = getColor(R.color.sura_on_brand)
    styleLightingSegment(onBrand, dark, btnLightAuto, lighting == DriverPrefs.MAP_LIGHT_AUTO)
    styleLightingSegment(onBrand, dark, btnLightDay, lighting == DriverPrefs.MAP_LIGHT_DAY)
    styleLightingSegment(onBrand, dark, btnLightNight, lighting == DriverPrefs.MAP_LIGHT_NIGHT)

    // The listener is detached while isChecked is set, so this sync does not call
    // toggleMapTraffic.
    swMapTraffic.setOnCheckedChangeListener(null)
    swMapTraffic.isChecked = DriverPrefs.getMapTraffic(this)
    swMapTraffic.setOnCheckedChangeListener { _, isChecked -> toggleMapTraffic(isChecked) }
    // The layers button is slightly dimmed, to 0.9 alpha, only when the normal type is selected.
    btnMapLayers.alpha = if (type == DriverPrefs.MAP_TYPE_NORMAL) 0.9f else 1f
}

private fun styleMapTypeTile(
    accent: Int, dark: Int,
    tile: View, label: TextView, icon: ImageView,
    selected: Boolean
) {
    // A selected tile gets the selected background, and both its label and icon are tinted with
    // the accent color.
    tile.setBackgroundResource(if (selected) R.drawable.bg_maptype_tile_selected else R.drawable.bg_maptype_tile)
    val c = if (selected) accent else dark
    label.setTextColor(c)
    icon.setColorFilter(c)
}

private fun styleLightingSegment(
    accent: Int, dark: Int,
    seg: TextView, selected: Boolean
) {
    seg.setBackgroundResource(if (selected) R.drawable.bg_map_seg_selected else R.drawable.bg_map_seg)
    // Callers pass the on-brand color as accent, so the selected segment uses it and the others
    // use dark.
    seg.setTextColor(if (selected) accent else dark)
}
