/*
 * A LinearLayout container that paints its own rounded "glass" surface behind its children and
 * brightens it while pressed. onLayout builds the surface: a rounded path inset by half the edge
 * stroke, plus a vertical fill gradient. onDraw then paints, in order, an opaque base, the
 * gradient fill, a radial glow clipped to the path, the edge stroke and a rim stroke limited to
 * the top band. Press state changes start a ValueAnimator that moves the glow value and redraws on
 * every frame. onDraw draws nothing until onLayout has sized the surface.
 */
package com.privelio.driver.ui.glass

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.privelio.driver.R
import kotlin.math.max

class SuraGlassTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val surfaceRect = RectF()
    private val surfacePath = Path()
    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val glassPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rimPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cornerRadius = 0f
    private var glow = GLOW_REST
    private var glowTarget = GLOW_REST
    private var glowAnimator: ValueAnimator? = null

    init {
        edgePaint.style = Paint.Style.STROKE
        edgePaint.strokeWidth = dp(1.5f)
        rimPaint.style = Paint.Style.STROKE
        rimPaint.strokeWidth = dp(1f)

        // The corner radius falls back to the radius_xl dimension and the glow to 0. An edge value
        // of 1 picks the green edge; any other value, including the default 0, picks pink.
        context.obtainStyledAttributes(attrs, R.styleable.SuraGlassTile).apply {
            cornerRadius = getDimension(
                R.styleable.SuraGlassTile_tileCornerRadius,
                this@SuraGlassTile.resources.getDimension(R.dimen.radius_xl)
            )
            glow = getFloat(R.styleable.SuraGlassTile_tileGlow, GLOW_REST)
            val edge = getInt(R.styleable.SuraGlassTile_tileEdge, 0)
            recycle()

            // LinearLayout normally skips onDraw, so this call is what lets the surface appear.
            // Clearing the background leaves only the custom paint.
            setWillNotDraw(false)
            background = null
            val green = edge == 1
            edgePaint.color = context.getColor(if (green) R.color.sura_edge_green else R.color.sura_edge_pink)
            basePaint.color = context.getColor(R.color.sura_white)
            rimPaint.color = context.getColor(R.color.sura_glass_highlight)

            // The outline uses the same corner radius as the drawn path so that shadow and
            // clipping follow the rounded shape. It spans the full view bounds rather than the
            // inset rectangle.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
        }
    }

    private fun animateGlow(target: Float) {
        // This guard stops repeated state changes toward the same target from restarting a running
        // animation.
        if (glowTarget == target && glowAnimator?.isRunning == true) return
        glowTarget = target
        glowAnimator?.cancel()
        // Starting from the current glow avoids a jump when a press reverses mid-animation. Rising
        // is quicker than falling: pressing from 0 to 0.30 takes 140 ms, and releasing back takes
        // 260 ms.
        val animator = ValueAnimator.ofFloat(glow, target).apply {
            duration = if (target > glow) 140L else 260L
            interpolator = DecelerateInterpolator()
            addUpdateListener { glow = it.animatedValue as Float; invalidate() }
        }
        animator.start()
        glowAnimator = animator
    }

    /**
     * For example, at density 3 the 1.5 dp edge stroke is 4.5 px wide.
     */
    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // This runs on every drawable state change, not only presses; the target is chosen from
        // isPressed alone.
        animateGlow(if (isPressed) GLOW_PRESSED else GLOW_REST)
    }

    override fun onDraw(canvas: Canvas) {
        // The rectangle stays empty until onLayout has run with changed bounds.
        if (surfaceRect.isEmpty) return
        canvas.drawPath(surfacePath, basePaint)
        canvas.drawPath(surfacePath, glassPaint)

        canvas.save()
        // Clipping keeps the glow circle from spilling past the rounded corners.
        canvas.clipPath(surfacePath)
        val cx = surfaceRect.centerX()
        val cy = surfaceRect.top + surfaceRect.height() * GLOW_CENTER_Y
        // For a 200×100 surface, cy sits 36 units below the top and the radius is 124.
        val radius = max(surfaceRect.width(), surfaceRect.height()) * 0.62f
        glowPaint.shader = RadialGradient(
            cx,
            cy,
            radius,
            intArrayOf(0xD9FFFFFF.toInt(), 0x59FFFFFF, 0x00FFFFFF),
            floatArrayOf(0f, 0.62f, 1f),
            Shader.TileMode.CLAMP
        )
        // At rest the glow is 0, so alpha is 0 and no glow shows. When pressed, 0.30 × 255
        // truncates to 76.
        glowPaint.alpha = (glow.coerceIn(0f, 1f) * 255).toInt()
        canvas.drawCircle(cx, cy, radius, glowPaint)
        canvas.restore()

        canvas.drawPath(surfacePath, edgePaint)
        canvas.save()
        // The rim is drawn only within a band as tall as the corner radius, so it highlights the
        // top edge and the top corners.
        canvas.clipRect(surfaceRect.left, surfaceRect.top, surfaceRect.right, surfaceRect.top + cornerRadius)
        canvas.drawPath(surfacePath, rimPaint)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The path and the shader are rebuilt only when the bounds change.
        if (!changed) return
        // Insetting by half the stroke keeps the edge stroke inside the view. A 3 px stroke gives
        // a 1.5 px inset.
        val inset = edgePaint.strokeWidth / 2f
        surfaceRect.set(inset, inset, width - inset, height - inset)
        surfacePath.reset()
        surfacePath.addRoundRect(surfaceRect, cornerRadius, cornerRadius, Path.Direction.CW)
        // The gradient runs from the surface top to its bottom, so it has to be rebuilt whenever
        // the size changes.
        glassPaint.shader = LinearGradient(
            0f,
            surfaceRect.top,
            0f,
            surfaceRect.bottom,
            context.getColor(R.color.sura_glass_fill_hi),
            context.getColor(R.color.sura_glass_fill_lo),
            Shader.TileMode.CLAMP
        )
        // This makes the outline provider run again with the new width and height.
        invalidateOutline()
    }

    private companion object {
        const val GLOW_REST = 0f
        const val GLOW_PRESSED = 0.30f
        const val GLOW_CENTER_Y = 0.36f
    }
}
