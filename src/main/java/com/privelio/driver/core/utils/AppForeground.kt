package com.privelio.driver.core.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The activity now in front, or null while the app is in the background. DriverApplication
 * registers it for the activity lifecycle.
 */
object AppForeground : Application.ActivityLifecycleCallbacks {

    @Volatile var current: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) { current = activity }

    // Another activity may already have resumed, so only the one that is leaving is cleared.
    override fun onActivityPaused(activity: Activity) { if (current === activity) current = null }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
