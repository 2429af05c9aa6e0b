package com.privelio.driver.core.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.privelio.driver.R

/**
 * Skeleton container: while visible, a highlight band sweeps across the placeholder blocks it
 * holds. [setShimmering] shows it (and so starts the sweep) or hides it.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP) }
    private val shift = Matrix()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setShimmering(on: Boolean) {
        visibility = if (on) View.VISIBLE else View.GONE
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) start() else stop()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private fun start() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    private fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val clear = context.getColor(R.color.sura_skeleton_highlight) and 0x00FFFFFF
        paint.shader = LinearGradient(
            0f, 0f, w / 2f, 0f,
            intArrayOf(clear, context.getColor(R.color.sura_skeleton_highlight), clear),
            null, Shader.TileMode.CLAMP
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The children are drawn into a layer, then the band is painted only over their pixels.
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        if (animator != null && width > 0) {
            // The band travels from fully left of the view to fully right of it.
            shift.setTranslate(-width / 2f + progress * width * 1.5f, 0f)
            paint.shader?.setLocalMatrix(shift)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
        canvas.restoreToCount(save)
    }
}
