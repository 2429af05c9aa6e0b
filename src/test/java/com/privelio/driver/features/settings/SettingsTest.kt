/*
 * Tests the Settings screen reached from Profile, checking both the widgets and what was stored.
 * The setting helper reads the sura_driver_settings preferences file directly, so assertions see
 * values exactly as the app wrote them. The tests cover the switch and theme choices, and the
 * ride-notification lock that applies once DriverPrefs marks the driver online. They also cover a
 * language change that recreates the activity and picks up server-sent strings through I18n. Theme
 * mode is a process-wide AppCompatDelegate setting, so the first test restores follow-system
 * before it ends.
 */
package com.privelio.driver.features.settings

import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.privelio.driver.DriverApplication
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.utils.I18n
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.features.profile.profile
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings (language, notification and crash-report switches, theme, Privacy and Terms). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun AppDriver.text(id: String) = (view(id) as TextView).text.toString()
    private fun AppDriver.switch(id: String) = view(id) as CompoundButton
    /**
     * Mode 0 is MODE_PRIVATE. all[key] is null for a key never written, so asserting false proves
     * a value was stored.
     */
    private fun AppDriver.setting(key: String) = app.getSharedPreferences("sura_driver_settings", 0).all[key]

    @Test fun choicesAreKeptAndPagesOpenAndClose() {
        val app = SignedInDriver("+211921320001").profile().click("rowSettings")
        // Both switches start on, so one click each turns them off.
        app.click("switchEarningsNotifications").click("switchCrashReports")
        assertEquals(false, app.setting("notif_earnings"))
        // Crash reporting is read back through DriverApplication rather than from the preferences
        // file.
        assertFalse(DriverApplication.crashReportingEnabled(app.app))

        app.click("rowTheme").click("Dark")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The same AppCompatDelegate constant is stored as the theme_mode setting.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, app.setting("theme_mode"))
        // The short settle gives the screen time to update after the night-mode change before the
        // label is read.
        assertEquals("Dark", app.settle(500).text("tvCurrentTheme"))
        app.click("rowTheme").click("System default")       // back, so later tests start in the system's mode
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        app.click("rowPrivacy").click("btnPrivacyBack")
        // Each page's back button returns to Settings, not further back.
        assertTrue(app.current is DriverSettingsActivity)
        app.click("rowTerms").click("btnTermsBack")
        assertTrue(app.current is DriverSettingsActivity)
        app.click("rowAccount")
        assertTrue(app.current is DriverAccountSettingsActivity)
    }

    @Test fun rideNotificationsCannotBeTurnedOffWhileOnline() {
        val app = SignedInDriver("+211921320002").profile().click("rowSettings")
        // While offline the ride switch can be turned off like the others.
        app.click("switchRideNotifications")
        assertEquals(false, app.setting("notif_rides"))
        // Turned back on here, so the click after going online would be an attempt to turn it off.
        app.click("switchRideNotifications")
        DriverPrefs.setOnlineStatus(app.app, true)                  // as Home stores it once the driver is online
        app.click("switchRideNotifications")
        // The refused click leaves the switch checked and the stored value true, and the "Always
        // on" note is shown.
        assertTrue(app.switch("switchRideNotifications").isChecked)
        assertEquals(true, app.setting("notif_rides"))
        assertTrue(app.has("Always on"))
    }

    @Test fun languageSwitchRecreatesTheScreenInArabicWithTheServersStrings() {
        // The Arabic override for one key is loaded on the Backend before the screen opens.
        Backend.call("POST", "/stub/i18n/ar", JSONObject().put("strings", JSONObject().put("settings_theme_system", "تلقائي")))
        val app = SignedInDriver("+211921320003").profile().click("rowSettings")
        // The old activity is kept to prove it is replaced (!==) rather than updated in place.
        val before = app.current
        app.click("rowLanguage").click("العربية")
        assertTrue(app.current is DriverSettingsActivity && app.current !== before)
        assertEquals("ar", app.current.resources.configuration.locales[0].language)
        assertTrue(app.has("الإعدادات"))                                                 // values-ar
        // Server strings arrive asynchronously; an empty fallback means they have not loaded yet.
        app.until(what = "server strings") { I18n.str("settings_theme_system", "") == "تلقائي" }
        // Leaving and reopening Settings binds the theme label again, now with the loaded strings.
        app.click("btnSettingsBack").click("rowSettings")
        assertEquals("تلقائي", app.text("tvCurrentTheme"))                               // the server's override
        app.click("rowAccount").click("btnAccountBack")                                  // its spinner loads with server strings

        app.click("rowLanguage").click("English")
        // Back in English, the label shows the resource default again, not the Arabic override.
        assertTrue(app.has("Settings") && app.text("tvCurrentTheme") == "System default")
    }
}
