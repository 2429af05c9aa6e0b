package com.privelio.driver.ui.nav

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.privelio.driver.R

/**
 * The floating glass bottom bar: a row of the four tabs (Earnings, Home, Trips, Profile). The
 * selected tab sits on a pill and takes the active colour.
 */
class SuraGlassNav @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val surfacePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.sura_nav_surface) }
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = context.getColor(R.color.sura_nav_edge)
    }
    private val pillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.sura_nav_pill) }
    private val bounds = RectF()
    private val pill = RectF()
    private val tabRect = Rect()
    private var selectedIndex = -1

    init {
        setWillNotDraw(false)
    }

    private fun tabs(): List<TextView?> =
        listOf(R.id.btnEarnings, R.id.btnHome, R.id.btnTrips, R.id.btnProfile).map { findViewById(it) }

    /** Marks tab [index] (0 Earnings, 1 Home, 2 Trips, 3 Profile) as the current screen. */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        tabs().forEachIndexed { i, tab ->
            tab ?: return@forEachIndexed
            tab.isSelected = i == index
            tab.setTextColor(context.getColor(if (i == index) R.color.sura_nav_active else R.color.sura_nav_inactive))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = edgePaint.strokeWidth / 2f
        bounds.set(inset, inset, width - inset, height - inset)
        val r = bounds.height() / 2f
        canvas.drawRoundRect(bounds, r, r, surfacePaint)
        canvas.drawRoundRect(bounds, r, r, edgePaint)
        val tab: View = tabs().getOrNull(selectedIndex) ?: return
        // The tab may sit inside a row, so its bounds are mapped into this view's coordinates.
        tab.getDrawingRect(tabRect)
        offsetDescendantRectToMyCoords(tab, tabRect)
        val pad = 4 * resources.displayMetrics.density
        pill.set(tabRect.left + pad, bounds.top + pad, tabRect.right - pad, bounds.bottom - pad)
        val pr = pill.height() / 2f
        canvas.drawRoundRect(pill, pr, pr, pillPaint)
    }
}
