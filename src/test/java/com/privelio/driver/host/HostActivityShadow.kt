package com.privelio.driver.host

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/**
 * Activity.recreate (a language or theme chosen) as the host runs it. Robolectric's recreate ends by giving the new
 * window focus, which needs the window's first frame; the host's paused Choreographer runs that frame only as the
 * clock moves on, so the focus (and the screen resumed on top) follow once the window is drawn.
 */
@Implements(Activity::class)
class HostActivityShadow : ShadowActivity() {
    private var controller: ActivityController<*>? = null

    override fun <T : Activity> attachController(controller: ActivityController<*>?) {
        this.controller = controller
        super.attachController<T>(controller)
    }

    @Implementation
    override fun recreate() {
        val c = controller ?: return super.recreate()
        Handler(Looper.getMainLooper()).post {
            try { c.recreate() } catch (e: NullPointerException) {
                if (e.stackTrace.none { it.className == ActivityController::class.java.name && it.methodName == "windowFocusChanged" }) throw e
                c.get().window.decorView.post { c.windowFocusChanged(true).topActivityResumed(true) }
            }
        }
    }
}
