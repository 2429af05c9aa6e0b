/*
 * Shows a rounded banner at the bottom of the activity's content view for the offline and
 * reconnecting states. show builds the views lazily, sets the label text and dot colour for the
 * state, and fades and slides the bar in only when coming from HIDDEN. It then starts an alpha
 * pulse on the dot. hide stops the pulse and animates the bar out before setting it GONE. The
 * root, dot, label and pulse fields are shared across these calls, and detach only cancels the
 * pulse, leaving the bar attached.
 */
package com.privelio.driver.core.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.privelio.driver.R

/**
 * Thin translucent banner with a pulsing status dot.
 *
 * This file is pure presentation logic — no navigation, no socket calls.
 * Colors are ARGB ints because the drawables are built programmatically (GradientDrawable).
 */
internal class ConnectivityBar(
    private val activity: Activity,
    /** Callback applying the navigation bar inset to the banner. */
    private val applyNavInset: (View) -> Unit
) {
    enum class State { HIDDEN, OFFLINE, RECONNECTING }

    private var root:        LinearLayout? = null
    private var dot:         View?         = null
    private var label:       TextView?     = null
    private var pulse:       ValueAnimator? = null
    /**
     * Last state set by show or hide; show checks it to decide whether to run the entry animation.
     */
    private var state:       State         = State.HIDDEN

    fun currentState(): State = state

    fun show(next: State) {
        if (next == State.HIDDEN) { hide(); return }
        // build() sets root at its end, so the bar is added to the content view only once and
        // reused afterwards.
        val bar = root ?: build()
        label?.setText(if (next == State.OFFLINE) R.string.offline_banner
                       else                       R.string.reconnecting_banner)
        tintDot(if (next == State.OFFLINE) AMBER else PINK)
        if (state == State.HIDDEN) {
            bar.visibility = View.VISIBLE
            bar.alpha      = 0f
            // Before the first layout the height is 0, so the starting offset falls back to 48
            // pixels.
            bar.translationY =
                bar.height.takeIf { it > 0 }?.toFloat()
                ?: 48f
            bar.animate().alpha(1f).translationY(0f)
                .setDuration(220).start()
            bar.bringToFront()
        }
        state = next
        // Runs on every show, but startPulse returns early while an animator exists, so switching
        // from OFFLINE to RECONNECTING keeps a single pulse.
        startPulse()
    }

    fun hide() {
        state = State.HIDDEN
        stopPulse()
        root?.let { v ->
            if (v.visibility == View.VISIBLE) {
                // Slides down by its own height while fading; the view becomes GONE only when this
                // animation ends.
                v.animate()
                    .alpha(0f)
                    .translationY(v.height.toFloat())
                    .setDuration(180)
                    .withEndAction { v.visibility = View.GONE }
                    .start()
            }
        }
    }

    /** Stops the pulse animation. */
    fun detach() { stopPulse() }

    // ── Private helpers ───────────────────────────────────────────────────────

    private fun build(): LinearLayout {
        val dp = activity.resources.displayMetrics.density
        fun d(x: Int) = (x * dp).toInt()

        val bar = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity     = Gravity.CENTER_VERTICAL
            setPadding(d(16), d(10), d(18), d(10))
            background  = GradientDrawable().apply {
                shape        = GradientDrawable.RECTANGLE
                // A radius far larger than the bar's height makes both ends fully round.
                cornerRadius = d(999).toFloat()
                setColor((0xF01A1A1A).toInt())      // dark grey @ ~94%
                setStroke(d(1), (0xCCE85A70).toInt()) // pink @ ~80%
            }
            elevation = d(6).toFloat()
        }
        val dotView = View(activity).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(AMBER)
            }
            layoutParams = LinearLayout.LayoutParams(d(8), d(8)).apply {
                marginEnd = d(10)
            }
        }.also { dot = it }
        val text = TextView(activity).apply {
            setTextColor(Color.WHITE)
            textSize = 13f
            setText(R.string.offline_banner)
        }.also { label = it }
        bar.addView(dotView)
        bar.addView(text)

        // Attached to android.R.id.content, centred horizontally at the bottom, 18dp above the
        // edge.
        val host = activity.findViewById<FrameLayout>(android.R.id.content)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
        ).apply {
            bottomMargin = d(18)
        }
        host.addView(bar, lp)
        // Ensure bar is inset-aware from the first show.
        applyNavInset(bar)
        return bar.also { root = it }
    }

    private fun startPulse() {
        if (pulse != null) return
        pulse = ValueAnimator.ofFloat(1f, 0.4f).apply {
            duration     = 850
            repeatCount  = ValueAnimator.INFINITE
            repeatMode   = ValueAnimator.REVERSE
            addUpdateListener { dot?.alpha = it.animatedValue as Float }
            start()
        }
    }

    private fun stopPulse() {
        pulse?.cancel()
        pulse = null
        // Restores full opacity so a cancelled pulse does not leave the dot dimmed.
        dot?.alpha = 1f
    }

    private fun tintDot(color: Int) {
        (dot?.background as? GradientDrawable)?.setColor(color)
    }

    private companion object {
        // pink (#FFE85A70)
        const val PINK  = 0xFFE85A70.toInt()
        // amber (#FFFFB300)
        const val AMBER = 0xFFFFB300.toInt()
    }
}
