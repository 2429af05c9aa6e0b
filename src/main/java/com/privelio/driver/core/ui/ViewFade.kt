package com.privelio.driver.core.ui

import android.view.View

/** Shows the view at once and fades it in from transparent. */
fun View.fadeInNow() {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(220L).start()
}
