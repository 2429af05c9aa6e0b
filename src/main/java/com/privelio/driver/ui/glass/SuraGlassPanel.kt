package com.privelio.driver.ui.glass

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.privelio.driver.R
import java.lang.ref.WeakReference

/**
 * FrameLayout drawn as a frosted glass sheet. Attributes: glassCornerRadius, glassTopOnly (round
 * only the top corners, for bottom sheets) and glassAccentEdge (pink, or green with value 1).
 * With [attachBlurSource] it shows a blurred copy of the view behind it (API 31+ on a
 * hardware canvas).
 */
class SuraGlassPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val cornerRadius: Float
    private val topOnly: Boolean
    private val rect = RectF()
    private val path = Path()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var blurSource: WeakReference<View>? = null
    private var blurNode: Any? = null
    private val srcLoc = IntArray(2)
    private val ownLoc = IntArray(2)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SuraGlassPanel)
        cornerRadius = a.getDimension(R.styleable.SuraGlassPanel_glassCornerRadius, resources.getDimension(R.dimen.radius_xl))
        topOnly = a.getBoolean(R.styleable.SuraGlassPanel_glassTopOnly, false)
        val green = a.getInt(R.styleable.SuraGlassPanel_glassAccentEdge, 0) == 1
        a.recycle()
        edgePaint.color = context.getColor(if (green) R.color.sura_edge_green else R.color.sura_edge_pink)
        edgePaint.strokeWidth = resources.displayMetrics.density
        setWillNotDraw(false)
        background = null
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Top-only panels extend the outline below the view so the bottom corners stay square.
                val extra = if (topOnly) cornerRadius.toInt() else 0
                outline.setRoundRect(0, 0, view.width, view.height + extra, cornerRadius)
            }
        }
        clipToOutline = true
    }

    /** Blur [source] (a view behind this panel, not containing it) into the panel's surface. */
    fun attachBlurSource(source: View) {
        blurSource = WeakReference(source)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val inset = edgePaint.strokeWidth / 2f
        rect.set(inset, inset, w - inset, h - inset)
        path.reset()
        val r = cornerRadius
        val radii = if (topOnly) floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f) else FloatArray(8) { r }
        path.addRoundRect(rect, radii, Path.Direction.CW)
        fillPaint.shader = LinearGradient(
            0f, 0f, 0f, h.toFloat(),
            context.getColor(R.color.sura_glass_fill_strong_hi),
            context.getColor(R.color.sura_glass_fill_strong_lo),
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (rect.isEmpty) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && canvas.isHardwareAccelerated) drawBlur(canvas)
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, edgePaint)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun drawBlur(canvas: Canvas) {
        val source = blurSource?.get() ?: return
        val node = (blurNode as? RenderNode) ?: RenderNode("glassBlur").also {
            it.setRenderEffect(RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP))
            blurNode = it
        }
        node.setPosition(0, 0, width, height)
        source.getLocationInWindow(srcLoc)
        getLocationInWindow(ownLoc)
        val rc = node.beginRecording()
        // Only the part of the source that lies behind this panel is recorded.
        rc.translate((srcLoc[0] - ownLoc[0]).toFloat(), (srcLoc[1] - ownLoc[1]).toFloat())
        source.draw(rc)
        node.endRecording()
        canvas.save()
        canvas.clipPath(path)
        canvas.drawRenderNode(node)
        canvas.restore()
    }

    private companion object {
        const val BLUR_RADIUS = 40f
    }
}
