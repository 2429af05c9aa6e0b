package com.privelio.driver.core.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.privelio.driver.core.prefs.DriverPrefs

/**
 * Asks once to exempt the app from battery optimisation, so location updates keep flowing while
 * the driver is online with the screen off.
 */
object BatteryOptimization {

    @SuppressLint("BatteryLife")
    fun promptIfNeeded(activity: Activity) {
        if (DriverPrefs.wasBatteryPromptShown(activity)) return
        val pm = activity.getSystemService(PowerManager::class.java) ?: return
        if (pm.isIgnoringBatteryOptimizations(activity.packageName)) return
        // Marked before the prompt, so a refusal is not asked again on every go-online.
        DriverPrefs.setBatteryPromptShown(activity)
        try {
            activity.startActivity(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .setData(Uri.parse("package:" + activity.packageName))
            )
        } catch (_: Exception) {
            // No screen handles the request on this device; the driver stays on the default.
        }
    }
}
