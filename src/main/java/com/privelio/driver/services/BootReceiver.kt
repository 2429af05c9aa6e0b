package com.privelio.driver.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs

/**
 * After a reboot, a ride that was in progress is not resumed silently: the driver gets a prompt
 * that opens Home, which takes them back into the ride. Opening Home cancels the prompt.
 */
class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (!DriverPrefs.hasActiveRide(context)) return
        context.notifyHome(RESUME_NOTIF_ID, CHANNEL_SYSTEM, "resume_ride",
            R.string.notif_resume_ride_title, R.string.notif_resume_ride_body)
    }

    companion object {
        const val RESUME_NOTIF_ID = 9003

        fun cancelResumePrompt(context: Context) {
            context.getSystemService(NotificationManager::class.java)?.cancel(RESUME_NOTIF_ID)
        }
    }
}
