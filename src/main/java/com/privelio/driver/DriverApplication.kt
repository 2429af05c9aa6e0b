package com.privelio.driver

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.utils.AppForeground
import com.privelio.driver.core.utils.I18n

/**
 * Process start: wires the API client to the app context, tracks the foreground activity,
 * applies the stored server strings (and refreshes them), theme and crash-reporting choice.
 */
class DriverApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        DriverApi.init(this)
        registerActivityLifecycleCallbacks(AppForeground)
        I18n.reload(this)
        I18n.refresh(this)
        // The theme picker in Settings stores its choice here; it takes effect from launch.
        AppCompatDelegate.setDefaultNightMode(
            settings(this).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        )
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashReportingEnabled(this))
    }

    companion object {
        private const val KEY_CRASH_REPORTS = "crash_reports"

        private fun settings(ctx: Context) =
            ctx.applicationContext.getSharedPreferences("sura_driver_settings", Context.MODE_PRIVATE)

        /** Sends this device's push token to the backend for the signed-in driver. */
        fun registerFcmToken(ctx: Context) {
            val driverId = DriverPrefs.getDriverId(ctx) ?: return
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("DriverApplication", "FCM token unavailable: ${task.exception?.message}")
                    return@addOnCompleteListener
                }
                val token = task.result ?: return@addOnCompleteListener
                DriverApi.saveFcmToken(driverId, token) { }
            }
        }

        /** Crash reports are on unless the driver turned them off in Settings. */
        fun crashReportingEnabled(ctx: Context): Boolean = settings(ctx).getBoolean(KEY_CRASH_REPORTS, true)

        fun applyCrashReportingPreference(ctx: Context, on: Boolean) {
            settings(ctx).edit().putBoolean(KEY_CRASH_REPORTS, on).apply()
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(on)
        }
    }
}
