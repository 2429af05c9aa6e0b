/*
 * show moves onto the UI thread and builds a tagged banner view on top of the activity's content
 * root, replacing any banner that already carries that tag. One main-thread Handler schedules the
 * dismiss Runnable. A tap cancels that Runnable and removes the view at once, with no animation.
 * The timed path animates the banner out and removes the view only when the animation ends.
 */
package com.privelio.driver.core.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * iOS-style non-blocking in-app notification banner.
 *
 * Slides in from the top of the [Activity], stays for [AUTO_DISMISS_MS] (4.5 s),
 * then slides back up and removes itself. Tapping while visible removes the banner
 * immediately and runs [onTap].
 *
 * Usage ([show] posts to the UI thread):
 *   InAppBanner.show(activity, "Battery Low", "Please charge your device") { /* tapped */ }
 */
object InAppBanner {

    private const val AUTO_DISMISS_MS = 4500L
    /**
     * Set on each banner container; showBanner looks for this tag to remove a previous banner
     * before adding a new one.
     */
    private const val TAG = "sura_in_app_banner"

    /**
     * Bound to the main looper, so the dismiss Runnable runs on the UI thread, and removeCallbacks
     * on this same Handler can cancel it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Post [title]+[message] banner, calling [onTap] if the user taps it. */
    fun show(activity: Activity, title: String, message: String, onTap: () -> Unit) {
        activity.runOnUiThread { showBanner(activity, title, message, onTap) }
    }

    // ── private ──────────────────────────────────────────────────────────────

    private fun showBanner(
        activity: Activity,
        title: String,
        message: String,
        onTap: () -> Unit
    ) {
        // If there is no content frame, there is nowhere to attach the banner, so nothing is
        // shown.
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Remove any active banner first
        root.findViewWithTag<FrameLayout>(TAG)?.let { root.removeView(it) }

        val dp = activity.resources.displayMetrics.density
        // Converts dp to pixels by multiplying by density and truncating; for example, at density
        // 2.75, 12.dp() is 33.
        fun Int.dp() = (this * dp).toInt()

        val pill = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(16.dp(), 12.dp(), 16.dp(), 12.dp())
            background = GradientDrawable().apply {
                cornerRadius = 16.dp().toFloat()
                setColor(Color.parseColor("#1C1C1E"))
            }
            elevation = 8.dp().toFloat()
        }

        val titleTv = TextView(activity).apply {
            text = title
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = Typeface.DEFAULT_BOLD
        }
        pill.addView(titleTv)

        val msgTv = TextView(activity).apply {
            text = message
            setTextColor(Color.parseColor("#D0D0D0"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setPadding(0, 2.dp(), 0, 0)
        }
        pill.addView(msgTv)

        val container = FrameLayout(activity).apply {
            tag = TAG
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP
            }
            // Starting padding with no status-bar offset; the insets listener below replaces it
            // once insets are dispatched.
            setPadding(12.dp(), 12.dp(), 12.dp(), 0)
        }
        container.addView(pill, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ))

        // Respect status-bar / notch insets
        ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Top padding is the status-bar height plus 12dp; for example, a 63px bar at density
            // 2.75 gives 63 + 33 = 96px.
            v.setPadding(12.dp(), statusBar + 12.dp(), 12.dp(), 0)
            insets
        }

        // Auto-dismiss after delay
        val dismiss = Runnable { animateOut(container, dp, root) }
        container.setOnClickListener {
            onBannerTapped(dismiss, root, container, onTap)
        }

        root.addView(container)

        // Slide in
        container.alpha = 0f
        // Posted, not run at once, so that animateIn reads the container's height after layout and
        // not before.
        container.post {
            animateIn(container)
        }
        // The timer starts when the banner is added, not when the slide-in ends, so the 260 ms
        // slide-in counts toward the 4.5 s.
        mainHandler.postDelayed(dismiss, AUTO_DISMISS_MS)
    }

    private fun animateIn(v: View) {
        // Starts one full height above its resting place, so the banner slides down while it fades
        // in from the zero alpha set by showBanner.
        v.translationY = -v.height.toFloat()
        v.animate().translationY(0f).alpha(1f).setDuration(260).start()
    }

    private fun animateOut(v: FrameLayout, dp: Float, root: ViewGroup) {
        // Moves up by its own height plus an extra 24dp (66px at density 2.75), and removes the
        // view from root only after the animation finishes.
        v.animate()
            .translationY(-v.height.toFloat() - (24 * dp).toInt())
            .alpha(0f)
            .setDuration(220)
            .withEndAction { root.removeView(v) }
            .start()
    }

    private fun onBannerTapped(dismiss: Runnable, root: ViewGroup, v: FrameLayout, onTap: () -> Unit) {
        // Cancels the pending timed dismiss before removing the view, so animateOut does not fire
        // later; onTap runs only after the removal.
        mainHandler.removeCallbacks(dismiss)
        root.removeView(v)
        onTap.invoke()
    }
}
