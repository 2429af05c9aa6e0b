package com.privelio.driver.features.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import coil.load

import org.json.JSONObject

/**
 * Renders the creative's image or, when its mediaType is "video", its video, and sizes itself
 * to the configured aspect ratio. Video plays muted by default.
 */
class AdMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val poster = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
    private var playerView: PlayerView? = null
    private var player: ExoPlayer? = null

    private var widthRatio = 16f
    private var heightRatio = 9f
    private var muted = true
    private var wantsAutoplay = true
    private var shouldLoop = false
    private var videoUrl: String? = null

    init { addView(poster) }

    /**
     * The player view is created once and reused; later calls only make it visible again.
     */
    private fun ensurePlayerView() {
        if (playerView == null) {
            val view = PlayerView(context).apply {
                useController = false
                layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
            playerView = view
            addView(view)
        }
        playerView?.visibility = View.VISIBLE
    }

    /**
     * "4:3" gives 4 and 3; a missing or non-numeric side falls back to 16 or 9. A non-positive
     * side keeps the previous ratio.
     */
    private fun parseAspect(s: String) {
        val parts = s.split(":")
        val w = (parts.getOrNull(0)?.toFloatOrNull()) ?: 16f
        val h = (parts.getOrNull(1)?.toFloatOrNull()) ?: 9f
        if (w > 0 && h > 0) { widthRatio = w; heightRatio = h }
    }

    fun bind(ad: JSONObject) {
        parseAspect(ad.optString("aspectRatio", "16:9"))
        // Forces a new measure pass so onMeasure applies the ratio just parsed.
        requestLayout()
        muted = ad.optBoolean("muted", true)
        wantsAutoplay = ad.optBoolean("autoplay", true)
        shouldLoop = ad.optBoolean("loop", false)

        val imageUrl = ad.optString("imageUrl", "")
        if (imageUrl.isNotEmpty()) poster.load(imageUrl) { crossfade(100) } else poster.setImageDrawable(null)

        val isVideo = ad.optString("mediaType", "image") == "video"
        val vUrl = ad.optString("videoUrl", "")
        if (isVideo && vUrl.isNotEmpty()) {
            // A new video frees the player of the previous one, so play() builds one for this url.
            if (vUrl != videoUrl) releasePlayer()
            videoUrl = vUrl
            ensurePlayerView()
        } else {
            videoUrl = null
            // Switching to an image creative frees any player left from an earlier video.
            releasePlayer()
            playerView?.visibility = View.GONE
        }
    }

    override fun onMeasure(wSpec: Int, hSpec: Int) {
        val w = MeasureSpec.getSize(wSpec)
        if (w > 0 && widthRatio > 0) {
            // Height follows width, e.g. 1080 px wide at 16:9 gives 607 px, truncated from 607.5.
            val h = (w * (heightRatio / widthRatio)).toInt()
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        } else super.onMeasure(wSpec, hSpec)
    }

    /**
     * No-op for image creatives or when autoplay is off. The player is built on first call; loop
     * and mute are set on every call, so a creative rebound with the same video brings its own.
     */
    fun play() {
        val url = videoUrl ?: return
        if (!wantsAutoplay) return
        if (player == null) {
            player = ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(url))
                prepare()

                // Hide the poster once the first video frame is rendered
                addListener(object : Player.Listener {
                    override fun onRenderedFirstFrame() { poster.visibility = View.GONE }
                })
            }
            playerView?.player = player
        }
        player?.apply {
            repeatMode = if (shouldLoop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            volume = if (muted) 0f else 1f
        }?.play()
    }

    fun pause() { player?.pause() }
    /**
     * The poster is shown again so the slot is not blank after the video is freed.
     */
    fun releasePlayer() { player?.release(); player = null; playerView?.player = null; poster.visibility = View.VISIBLE }
    /**
     * Detaching frees the player; a later play() builds a new one.
     */
    override fun onDetachedFromWindow() { releasePlayer(); super.onDetachedFromWindow() }
}
