/*
 * Gives each driver screen a shared frame: before attach the base context is wrapped by
 * LocaleHelper with the font scale capped, resources pass through I18n.wrap, and window content
 * runs edge-to-edge. Between onStart and onStop a default-network callback drives a
 * ConnectivityBar banner and, on reconnection, calls onNetworkRestored and then every block
 * registered with retryWhenOnline. Between onResume and onPause, DriverApi.onAuthError logs the
 * driver out and restarts at the login screen in a fresh task. View extension helpers add
 * system-bar insets to the padding or margins captured when the helper is called, so repeated
 * inset passes never accumulate.
 */
package com.privelio.driver.core.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.state.RideActionQueue
import com.privelio.driver.core.ui.ConnectivityBar
import com.privelio.driver.core.utils.I18n
import com.privelio.driver.core.utils.LocaleHelper
import com.privelio.driver.features.auth.DriverLoginActivity

import kotlin.math.roundToInt

/**
 * Base for driver screens: edge-to-edge inset helpers, connectivity banner,
 * and redirect to login when the session expires.
 */
abstract class DriverBaseActivity : AppCompatActivity() {

    /** Single persistent connectivity banner, owned by this Activity. */
    private var connectivityBar: ConnectivityBar? = null

    /** Code to run when network returns. */
    private val onlineRetries = mutableListOf<() -> Unit>()

    /**
     * Kept so onStop can unregister the exact instance registered in onStart; null while the
     * activity is stopped.
     */
    private var netCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Posts only the delayed banner hide; onStop clears its queue so a pending hide cannot run
     * after the screen stops.
     */
    private val netHandler = Handler(Looper.getMainLooper())

    override fun attachBaseContext(newBase: Context) {
        val context = LocaleHelper.onAttach(newBase)
        val config = Configuration(context.resources.configuration)
        // Example: a system scale of 1.5 is attached as 1.2, while 1.1 keeps the localized context
        // unchanged.
        if (config.fontScale > MAX_FONT_SCALE) {
            // Cap the system font scale so layouts don't break.
            config.fontScale = MAX_FONT_SCALE
            // Returning here keeps super.attachBaseContext from being called a second time.
            super.attachBaseContext(context.createConfigurationContext(config))
            return
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge: each screen pads its own root with the bar insets via
        // padAllBars / padNavBar so nothing hides behind the status/navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The handler unsets itself first, so several failing calls in a row trigger a single
        // logout, and runOnUiThread moves the Toast and navigation onto the main thread.
        DriverApi.onAuthError = {
            DriverApi.onAuthError = null
            runOnUiThread {
                DriverPrefs.clear(this)
                Toast.makeText(this, getString(R.string.error_session_expired), Toast.LENGTH_SHORT).show()
                // CLEAR_TASK with NEW_TASK drops every screen in the task, so Back cannot return
                // to a signed-out screen; the overridden startActivity also plays the slide
                // animation.
                startActivity(Intent(this, DriverLoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Errors that arrive while no screen is resumed reach no handler; the next resumed screen
        // installs its own.
        DriverApi.onAuthError = null
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    // ── Network restore (override in subclass to reload on reconnect) ─────────

    /** Replays a ride action queued offline (the map screen overrides it to show the result). */
    open fun onNetworkRestored() { RideActionQueue.flush(this) }

    /**
     * Register code to run each time the network returns.
     */
    fun retryWhenOnline(block: () -> Unit) {
        // Blocks are never removed: each one runs on every reconnect for the life of the activity,
        // and a block added twice runs twice.
        onlineRetries.add(block)
    }

    override fun onStart() {
        super.onStart()
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        // The banner is built once and reused across stop and start; its lambda keeps it clear of
        // the navigation bar.
        val bar = connectivityBar ?: ConnectivityBar(this) { v -> v.padNavBar() }.also {
            connectivityBar = it
        }
        // Shows the banner only when there is no internet now; an online start leaves the banner
        // as it was.
        if (!hasInternet(cm)) bar.show(ConnectivityBar.State.OFFLINE)
        val cb = object : ConnectivityManager.NetworkCallback() {
            // A default-network callback gets onAvailable right after registration when a network
            // exists, so the restore path also runs on each start while online.
            override fun onAvailable(network: Network) {
                runOnUiThread { handleNetworkBack() }
            }
            override fun onLost(network: Network) {
                // Rechecks because another network may already be the active one when this one is
                // lost.
                runOnUiThread { if (!hasInternet(cm)) bar.show(ConnectivityBar.State.OFFLINE) }
            }
            override fun onUnavailable() {
                runOnUiThread { bar.show(ConnectivityBar.State.OFFLINE) }
            }
        }
        netCallback = cb
        // Registration failures are ignored, leaving netCallback set; onStop's unregister swallows
        // the matching failure.
        try { cm.registerDefaultNetworkCallback(cb) } catch (_: Exception) {}
    }

    override fun onStop() {
        super.onStop()
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        netCallback?.let { cb ->
            if (cm != null) {
                try { cm.unregisterNetworkCallback(cb) } catch (_: Exception) {}
            }
        }
        netCallback = null
        netHandler.removeCallbacksAndMessages(null)
        // Detaches the banner but keeps the instance for the next onStart.
        connectivityBar?.detach()
    }

    /**
     * Runs when the network comes back: updates the banner, notifies the
     * screen and runs the queued retries.
     */
    private fun handleNetworkBack() {
        val bar = connectivityBar
        // Any state other than HIDDEN counts, RECONNECTING included; a null bar also yields true,
        // but then show and hide do nothing.
        val wasOffline = bar?.currentState() != ConnectivityBar.State.HIDDEN
        if (wasOffline) bar?.show(ConnectivityBar.State.RECONNECTING)
        onNetworkRestored()
        // The copy lets a block call retryWhenOnline without breaking the iteration, and
        // runCatching keeps one throwing block from skipping the rest.
        onlineRetries.toList().forEach { runCatching { it() } }
        if (wasOffline) {
            // Hide the banner after a short delay.
            netHandler.postDelayed({ bar?.hide() }, 1200)
        }
    }

    private fun hasInternet(cm: ConnectivityManager): Boolean {
        val net = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(net) ?: return false
        // Only the INTERNET capability is checked, not whether the network has been validated.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isOffline(): Boolean {
        // Without a connectivity service the screen is treated as online.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return !hasInternet(cm)
    }

    fun toastError(msg: String, isLong: Boolean = true) {
        // Errors are dropped while offline, leaving the banner as the only signal.
        if (isOffline()) return
        Toast.makeText(this, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    // ── Edge-to-edge padding helpers ─────────────────────────────────────────

    fun View.padNavBar() {
        // Example: 16 px of layout padding plus a 48 px bar gives 64 px on every pass, never 112.
        val p0 = paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            v.updatePadding(bottom = p0 + insets.bottomInset())
            // Insets are passed on unconsumed, so child views still receive them.
            insets
        }
        requestInsetsWhenReady()
    }

    fun View.padNavBarMargin(extraDp: Float = 0f) {
        val density = resources.displayMetrics.density
        // Example: 8 dp at density 2.625 rounds to 21 px.
        val extraPx = (extraDp * density).roundToInt()
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val lp = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return@setOnApplyWindowInsetsListener insets
            lp.bottomMargin = extraPx + insets.bottomInset()
            // Reassigning layoutParams makes the view re-layout with the new margin.
            v.layoutParams = lp
            insets
        }
        requestInsetsWhenReady()
    }

    fun View.padNavBarMargin(@androidx.annotation.DimenRes extraDimen: Int) {
        // Same as the dp overload, but the extra space comes from a dimension resource.
        val extraPx = resources.getDimensionPixelSize(extraDimen)
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val lp = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return@setOnApplyWindowInsetsListener insets
            lp.bottomMargin = extraPx + insets.bottomInset()
            v.layoutParams = lp
            insets
        }
        requestInsetsWhenReady()
    }

    fun View.padStatusBar() {
        val p0 = paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            v.updatePadding(top = p0 + insets.topInset())
            insets
        }
        requestInsetsWhenReady()
    }

    /**
     * Captures both paddings once, for the same reason as padNavBar.
     */
    fun View.padAllBars() {
        val t0 = paddingTop
        val b0 = paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            v.updatePadding(top = t0 + insets.topInset(), bottom = b0 + insets.bottomInset())
            insets
        }
        requestInsetsWhenReady()
    }

    private fun View.requestInsetsWhenReady() {
        // A detached view gets no inset dispatch, so the request waits for the first attach, and
        // the listener then removes itself.
        if (isAttachedToWindow) {
            ViewCompat.requestApplyInsets(this)
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    ViewCompat.requestApplyInsets(v)
                    v.removeOnAttachStateChangeListener(this)
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    /**
     * Takes the larger of the two, e.g. a 24 px status bar under a 32 px cutout gives 32.
     */
    private fun WindowInsetsCompat.topInset(): Int =
        maxOf(
            getInsets(WindowInsetsCompat.Type.statusBars()).top,
            getInsets(WindowInsetsCompat.Type.displayCutout()).top
        )

    private fun WindowInsetsCompat.bottomInset(): Int =
        maxOf(
            getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
            getInsets(WindowInsetsCompat.Type.displayCutout()).bottom
        )

    fun setBarStyle(isDark: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // true asks for dark status-bar icons for a light background; navigation-bar icons always
        // stay light.
        controller.isAppearanceLightStatusBars = isDark
        controller.isAppearanceLightNavigationBars = false
    }

    /**
     * Returns the view passed to setContentView, or null when it is not a ViewGroup.
     */
    fun layoutRoot(): ViewGroup? =
        window.decorView.findViewById<ViewGroup?>(android.R.id.content)
            ?.getChildAt(0) as? ViewGroup

    /**
     * Every resource lookup in this activity and its subclasses goes through I18n.wrap.
     */
    override fun getResources(): Resources = I18n.wrap(super.getResources())

    private companion object {
        const val MAX_FONT_SCALE = 1.2f
    }
}
