/*
 * Shows one sponsored creative in a vertical column: media on top, then the sponsored label,
 * title, body and call to action. The slot stays hidden until load gets a creative from
 * DriverAdsManager or the caller passes one to bind. bind fills the views, shows the slot, starts
 * the media and may arm a timer that hides the slot again. That timer is the only shared pending
 * state, and it is cancelled before it is re-armed, on hide, destroy and detach. The host should
 * forward its pause, resume and destroy events.
 */
package com.privelio.driver.features.ads

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import org.json.JSONObject

/**
 * Ad slot for driver-app native screens. Given a placement, fetches a creative via
 * [DriverAdsManager], renders it, and hides itself after the creative's auto-dismiss delay.
 */
class AdBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val media = AdMediaView(context)
    private val label = TextView(context)
    private val titleText = TextView(context)
    private val bodyText = TextView(context)
    private val ctaLabel = TextView(context)

    /**
     * The creative now shown, read on click; hideSlot sets it to null, so a click after that does
     * nothing.
     */
    private var ad: JSONObject? = null
    /**
     * Kept so removeCallbacks can cancel exactly this timer.
     */
    private var dismissRunnable: Runnable? = null

    init {
        orientation = VERTICAL
        // Stays GONE until bind, so an empty slot takes no space.
        visibility = View.GONE
        val p = dp(12)
        addView(media, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        label.text = "Sponsored"
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        label.setTextColor(Color.parseColor("#8A8F98"))
        label.setPadding(p, dp(6), p, 0)

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        titleText.setTypeface(titleText.typeface, android.graphics.Typeface.BOLD)
        titleText.setPadding(p, dp(2), p, 0)

        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        bodyText.setTextColor(Color.parseColor("#5A6069"))
        bodyText.setPadding(p, dp(2), p, 0)

        ctaLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        ctaLabel.setTypeface(ctaLabel.typeface, android.graphics.Typeface.BOLD)
        ctaLabel.setTextColor(Color.parseColor("#0B6E4F"))
        ctaLabel.setPadding(p, dp(8), p, p)
        ctaLabel.gravity = Gravity.START

        addView(label); addView(titleText); addView(bodyText); addView(ctaLabel)

        setOnClickListener { openCta() }
    }

    /**
     * Converts dp to pixels, truncated; for example, 12 dp at density 2.75 gives 33 px.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private fun openCta() {
        val a = ad ?: return
        val url = a.optString("ctaUrl", "")
        val adId = a.optString("adId", "")
        // The click is reported before the URL check, so it counts even when there is nothing to
        // open.
        DriverAdsManager.click(context, adId)
        if (url.isEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // Starting an activity from a context that is not an Activity needs a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (_: Throwable) { /* launch failures are ignored */ }
    }

    /** Self-loading mode: fetch a creative for `placement` and render if one is returned. */
    fun load(placement: String, audience: String = "driver") {
        // post moves the result onto the view's UI thread, whatever thread runs the callback.
        DriverAdsManager.fetch(context, placement, audience) { fetched ->
            post { if (fetched == null) { visibility = View.GONE } else bind(fetched) }
        }
    }

    fun bind(ad: JSONObject) {
        this.ad = ad
        media.bind(ad)
        val title = ad.optString("title", ""); val body = ad.optString("body", ""); val cta = ad.optString("ctaLabel", "")
        titleText.text = title; titleText.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        bodyText.text = body; bodyText.visibility = if (body.isEmpty()) View.GONE else View.VISIBLE
        ctaLabel.text = cta; ctaLabel.visibility = if (cta.isEmpty()) View.GONE else View.VISIBLE
        visibility = View.VISIBLE
        media.play()
        // A missing autoDismissSec reads as 0, which keeps the slot up.
        scheduleAutoDismiss(ad.optInt("autoDismissSec", 0))
    }

    /** Hides the slot after `sec` seconds; a non-positive value disables auto-dismiss. */
    private fun scheduleAutoDismiss(sec: Int) {
        // Cancelling first makes a rebind replace the old timer instead of adding one; for
        // example, 5 s posts after 5000 ms.
        cancelAutoDismiss()
        if (sec <= 0) return
        dismissRunnable = Runnable { hideSlot() }
        postDelayed(dismissRunnable!!, sec * 1000L)
    }

    private fun cancelAutoDismiss() { dismissRunnable?.let { removeCallbacks(it) }; dismissRunnable = null }

    private fun hideSlot() {
        cancelAutoDismiss()
        media.releasePlayer()
        ad = null
        visibility = View.GONE
    }

    /** Pause video while the screen isn't visible; resume only if the slot is shown. */
    fun onPause() { media.pause() }
    /**
     * A hidden or dismissed slot does not restart its video.
     */
    fun onResume() { if (visibility == View.VISIBLE) media.play() }
    fun onDestroy() { cancelAutoDismiss(); media.releasePlayer() }

    /**
     * This only stops the timer; AdMediaView releases its player on its own detach.
     */
    override fun onDetachedFromWindow() { cancelAutoDismiss(); super.onDetachedFromWindow() }
}
