/*
 * Shows the driver's current language, theme and version, plus the notification and crash-report
 * toggles, and routes taps to sub-screens or picker dialogs. Theme and notification choices live
 * in the "sura_driver_settings" preferences, while language goes through LocaleHelper and crash
 * reporting through DriverApplication. onCreate reads each stored value into the views before
 * wiring listeners. The two pickers then write the new choice, update the matching label and apply
 * it, and a language change rebuilds the whole screen.
 */
package com.privelio.driver.features.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat

import com.privelio.driver.DriverApplication
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.utils.I18n
import com.privelio.driver.core.utils.LocaleHelper
import com.privelio.driver.ui.dialog.SuraDialog

/** Settings hub */
class DriverSettingsActivity : DriverBaseActivity() {

    /**
     * These labels are filled in onCreate and rewritten by the pickers, so they must be assigned
     * before any picker can open.
     */
    private lateinit var tvCurrentLanguage: TextView
    private lateinit var tvCurrentTheme:    TextView
    private lateinit var tvSettingsVersion: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_settings)
        setBarStyle(false)

        // The root's first child gets status-bar padding and the second gets nav-bar padding; a
        // missing root or child is skipped.
        layoutRoot()?.let { root ->
            root.getChildAt(0)?.padStatusBar()
            root.getChildAt(1)?.padNavBar()
        }

        tvCurrentLanguage = findViewById(R.id.tvCurrentLanguage)
        tvCurrentTheme    = findViewById(R.id.tvCurrentTheme)
        tvSettingsVersion = findViewById(R.id.tvSettingsVersion)

        // Any saved code other than "ar" is shown as English.
        val currentLang = LocaleHelper.getSavedLanguage(this)
        tvCurrentLanguage.text = getString(
            if (currentLang == "ar") R.string.settings_language_arabic
            else R.string.settings_language_english)

        val prefs = getSharedPreferences("sura_driver_settings", MODE_PRIVATE)
        // Unknown stored values, including the follow-system default, fall through to the System
        // label.
        tvCurrentTheme.text = when (prefs.getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            AppCompatDelegate.MODE_NIGHT_NO  -> getString(R.string.settings_theme_light)
            AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.settings_theme_dark)
            else                             -> getString(R.string.settings_theme_system)
        }
        tvSettingsVersion.text = "1.0.1.0"

        findViewById<ImageView>(R.id.btnSettingsBack)
            .setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.rowAccount)
            .setOnClickListener { startActivity(android.content.Intent(this, DriverAccountSettingsActivity::class.java)) }
        findViewById<LinearLayout>(R.id.rowLanguage)
            .setOnClickListener { showLanguagePicker() }
        findViewById<LinearLayout>(R.id.rowTheme)
            .setOnClickListener { showThemePicker() }

        // Privacy / Terms pages
        findViewById<LinearLayout>(R.id.rowPrivacy)
            .setOnClickListener { startActivity(android.content.Intent(this, DriverPrivacyPolicyActivity::class.java)) }
        findViewById<LinearLayout>(R.id.rowTerms)
            .setOnClickListener { startActivity(android.content.Intent(this, DriverTermsActivity::class.java)) }

        // ── Notifications ─────────────────────────────────────────────────────
        val switchRides    = findViewById<SwitchCompat>(R.id.switchRideNotifications)
        val switchEarnings = findViewById<SwitchCompat>(R.id.switchEarningsNotifications)
        // Both toggles default to on, and their listeners are attached only after these initial
        // values are set, so loading them writes nothing back.
        switchRides.isChecked    = prefs.getBoolean("notif_rides", true)
        switchEarnings.isChecked = prefs.getBoolean("notif_earnings", true)
        // Turning ride notifications OFF while the driver was online is blocked:
        // the switch snaps back on and a warning dialog is shown.
        switchRides.setOnCheckedChangeListener { _, on ->
            if (!on && DriverPrefs.wasOnline(this)) {
                // Setting the switch back to true re-enters this listener with on = true, which
                // takes the else branch and stores true.
                switchRides.isChecked = true
                SuraDialog.confirm(this,
                    getString(R.string.settings_ride_notif_locked_title),
                    getString(R.string.settings_ride_notif_locked_msg),
                    getString(R.string.action_ok), icon = "🔔", onConfirm = {})
            } else {
                prefs.edit().putBoolean("notif_rides", on).apply()
            }
        }
        switchEarnings.setOnCheckedChangeListener { _, on ->
            prefs.edit().putBoolean("notif_earnings", on).apply()
        }

        // ── Privacy: crash reporting ───────────────────────────────────────────
        val switchCrash = findViewById<SwitchCompat>(R.id.switchCrashReports)
        // Crash reporting state is read from and written through DriverApplication, not this
        // activity's preferences.
        switchCrash.isChecked = DriverApplication.crashReportingEnabled(this)
        switchCrash.setOnCheckedChangeListener { _, on ->
            DriverApplication.applyCrashReportingPreference(this, on)
        }
    }

    private fun showThemePicker() {
        val options = arrayOf(
            getString(R.string.settings_theme_system),
            getString(R.string.settings_theme_light),
            getString(R.string.settings_theme_dark)
        )
        val values  = intArrayOf(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES
        )
        val prefs   = getSharedPreferences("sura_driver_settings", MODE_PRIVATE)
        val current = prefs.getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // indexOf yields -1 for a stored mode not in values, such as any mode besides these three,
        // so the dialog then preselects System at index 0.
        val checked = values.indexOf(current).takeIf { it >= 0 } ?: 0
        SuraDialog.singleChoice(this, getString(R.string.settings_theme),
            options, checked) { idx ->
            val mode = values[idx]
            // The mode is saved before it is applied, and the label uses options[idx] because
            // options and values share the same order.
            prefs.edit().putInt("theme_mode", mode).apply()
            tvCurrentTheme.text = options[idx]
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    private fun showLanguagePicker() {
        val options = arrayOf(
            getString(R.string.settings_language_english),
            getString(R.string.settings_language_arabic)
        )
        val values   = arrayOf("en", "ar")
        val current  = LocaleHelper.getSavedLanguage(this)
        // A saved code outside values, such as "fr", gives -1 and so preselects English.
        val checked  = values.indexOf(current).takeIf { it >= 0 } ?: 0
        SuraDialog.singleChoice(this, getString(R.string.settings_language),
            options, checked) { idx ->
            val newLang = values[idx]
            // Picking the language that is already active closes the dialog without saving,
            // reloading or recreating.
            if (newLang != current) {
                LocaleHelper.setLocale(this, newLang)
                I18n.reload(this)
                I18n.refresh(this)
                tvCurrentLanguage.text = options[idx]
                Toast.makeText(this, getString(R.string.settings_language_changed), Toast.LENGTH_SHORT).show()
                // recreate rebuilds the activity, so onCreate runs again and reads the newly saved
                // language into every label.
                recreate()
            }
        }
    }
}
