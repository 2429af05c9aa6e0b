package com.privelio.driver.ui.nav

import android.app.Activity
import android.content.Intent
import android.view.View
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.features.earnings.DriverEarningsActivity
import com.privelio.driver.features.profile.DriverProfileActivity
import com.privelio.driver.features.trips.DriverTripsActivity

/**
 * Runs the navigation bar between the driver's four main screens:
 * Earnings, Home, Trips, Account.
 *
 * Binds the SuraGlassNav of each activity of the app, so the user moves
 * between the screens with the current screen's tab highlighted.
 */
object DriverNav {

    const val TAB_EARNINGS = 0
    const val TAB_HOME = 1
    const val TAB_TRIPS = 2
    const val TAB_PROFILE = 3

    /**
     * The order must match the TAB_ constants and the tabIds array in bind, because a tab's index
     * picks its target here.
     */
    private val TAB_TARGETS = listOf<Class<out DriverBaseActivity>>(
        DriverEarningsActivity::class.java,   // 0 Earnings
        DriverHomeActivity::class.java,       // 1 Home
        DriverTripsActivity::class.java,      // 2 Trips
        DriverProfileActivity::class.java,    // 3 Account
    )

    /** Binds the navigation bar to the current activity and marks the active tab. */
    fun bind(activity: Activity, selectedIndex: Int) {
        // Screens without a bottomNav view are left unbound.
        val navBar = activity.findViewById<SuraGlassNav?>(R.id.bottomNav) ?: return
        navBar.setSelectedIndex(selectedIndex)

        // Each tab's click opens its screen.
        val tabIds = intArrayOf(R.id.btnEarnings, R.id.btnHome, R.id.btnTrips, R.id.btnProfile)
        tabIds.forEachIndexed { index, id ->
            activity.findViewById<View>(id)?.setOnClickListener {
                // Tapping the tab that is already selected does nothing.
                if (index != selectedIndex) openTab(activity, TAB_TARGETS[index])
            }
        }
    }

    /** Back to Home from any screen. */
    fun goHome(activity: Activity) {
        openTab(activity, DriverHomeActivity::class.java)
    }

    fun openTab(activity: Activity, target: Class<*>) {
        val intent = Intent(activity, target).apply {
            // CLEAR_TOP removes screens above an existing instance of the target. SINGLE_TOP
            // reuses that instance instead of creating another.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        activity.startActivity(intent)
        // A fade between the tabs.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // The current screen is finished, so Back does not step through previously visited tabs.
        activity.finish()
    }
}
