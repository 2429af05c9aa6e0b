/*
 * Runs a staggered entrance animation for the splash views, then after a fixed delay opens the
 * dashboard for a registered driver or the login screen otherwise, and closes itself. onCreate
 * sets light status-bar icons, starts the view animations and schedules navigateToNextScreen on
 * the main thread. Navigation first checks that the splash is still alive. The base context is
 * wrapped by LocaleHelper before any resources are read.
 */
package com.privelio.driver.features.splash

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsetsController
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.privelio.driver.R
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.utils.LocaleHelper
import com.privelio.driver.features.auth.DriverLoginActivity
import com.privelio.driver.features.dashboard.DriverHomeActivity

/**
 * Branded splash: animates the logo, title, tagline and accent hairline, then after 1.8 s
 * routes to Login or Dashboard with a fade.
 */
class SplashActivity : AppCompatActivity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // On API 30 and up, the insets controller, if present, gets light status bars. Older versions OR
        // in the light-status-bar flag, keeping existing flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        val logo      = findViewById<View>(R.id.splashLogoBox)
        val title     = findViewById<View>(R.id.splashTitle)
        val tagline   = findViewById<View>(R.id.splashTagline)
        val accentBar = findViewById<View>(R.id.splashAccentBar)
        val tvVersion = findViewById<TextView>(R.id.splashVersion)
        tvVersion.text = getString(R.string.splash_version, "1.0.1.0")

        // Start delay plus duration gives the timeline: logo 80–580 ms, title 320–700 ms, tagline
        // 500–800 ms and hairline 560–980 ms, all done before the 1800 ms navigation.
        logo.animate().alpha(1f).scaleX(1f).scaleY(1f)
            .setDuration(500).setStartDelay(80).setInterpolator(OvershootInterpolator(1.2f)).start()
        // The title starts 28 px lower and slides up to its laid-out position.
        title.translationY = 28f
        title.animate().alpha(1f).translationY(0f)
            .setDuration(380).setStartDelay(320).setInterpolator(DecelerateInterpolator()).start()
        tagline.animate().alpha(0.85f).setDuration(300).setStartDelay(500).start()

        // Widen the accent hairline once laid out.
        accentBar.post {
            // The target width is 40 dp in pixels, for example 110 px at density 2.75; post defers
            // this until after the view is attached.
            val full = (40 * resources.displayMetrics.density).toInt()
            ValueAnimator.ofInt(0, full).apply {
                duration = 420; startDelay = 560
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    // Reassigning layoutParams, rather than only changing width, makes the view
                    // request a new layout on every animation frame.
                    accentBar.layoutParams = accentBar.layoutParams.apply { width = it.animatedValue as Int }
                }
                start()
            }
            accentBar.animate().alpha(1f).setDuration(300).setStartDelay(560).start()
        }

        Handler(Looper.getMainLooper()).postDelayed({ navigateToNextScreen() }, 1800L)
    }

    @Suppress("DEPRECATION")
    private fun navigateToNextScreen() {
        // A splash left meanwhile (Back, or replaced by its new instance on rotation) opens nothing.
        if (isFinishing || isDestroyed) return
        // Registration status alone picks the destination.
        val next = if (DriverPrefs.isRegistered(this))
            Intent(this, DriverHomeActivity::class.java)
        else
            Intent(this, DriverLoginActivity::class.java)
        startActivity(next)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }
}
