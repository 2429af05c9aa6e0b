package com.privelio.driver.ui.glass

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

private const val WINDOW_BLUR_RADIUS_PX = 48

/**
 * Dims what is behind this window by [dimAmount] and, where the device allows cross-window blur
 * (API 31+), blurs it too.
 */
fun Window.applyGlassBlurBehind(dimAmount: Float) {
    addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    setDimAmount(dimAmount)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && windowManager.isCrossWindowBlurEnabled) {
        addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        attributes = attributes.apply { blurBehindRadius = WINDOW_BLUR_RADIUS_PX }
    }
}

/** Sizes this scrim to the height of the navigation / gesture bar below the bottom nav. */
fun View.sizeAsNavScrim() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val h = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        if (v.layoutParams.height != h) {
            v.layoutParams = v.layoutParams.apply { height = h }
        }
        v.visibility = if (h > 0) View.VISIBLE else View.GONE
        insets
    }
    if (isAttachedToWindow) ViewCompat.requestApplyInsets(this)
    else addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            ViewCompat.requestApplyInsets(v)
            v.removeOnAttachStateChangeListener(this)
        }
        override fun onViewDetachedFromWindow(v: View) {}
    })
}
