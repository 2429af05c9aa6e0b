package com.privelio.driver.testing

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The host's part and a person's hands: starts the app from the manifest's launcher, runs the main looper,
 * starts the activities the app asks for, and finds, clicks and types into views by id name or text.
 */
class AppDriver {
    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** Intents the app handed to the system (pickers, dialer, browser) and did not start itself. */
    val systemIntents = ArrayList<Intent>()
    val current: Activity get() = stack.last().get()
    /** Whether the services the app starts and stops are run (the host); tests start the ones they check themselves. */
    var runServices = false
    /**
     * Whether each screen's window is shown as a phone shows it (the host, whose Choreographer is paused): Robolectric
     * leaves windows app-invisible, so views that run only in a visible window, such as a Chronometer, stand still.
     */
    var showWindows = false
    private val services = HashMap<String, ServiceController<out Service>>()

    init { DeviceKeyStore.install(); online() }

    fun launch(): AppDriver {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(intent)
        return settle()
    }

    /** The app's screens closed (swiped away) and the app opened again from its launcher, its data kept. */
    fun restart(): AppDriver {
        while (stack.isNotEmpty()) close(stack.last())
        return launch()
    }

    private fun start(intent: Intent) {
        val name = intent.component?.className
        if (name == null || name.startsWith("android.")) { systemIntents += intent; return }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (stack.isNotEmpty()) close(stack.last())
        // CLEAR_TOP closes the screens above a running instance; a single-top one then takes the intent itself.
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val old = stack.lastOrNull { it.get().javaClass.name == name && !it.get().isFinishing }?.takeIf { clearTop || it === stack.last() }
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 ||
            app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        if (old != null && (clearTop || singleTop)) {
            while (stack.last() !== old) close(stack.last())
            if (singleTop) { if (resumed(old)) old.newIntent(intent) else old.restart().newIntent(intent).resume(); return }
            close(old)
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name, true, app.classLoader) as Class<Activity>
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(cls, intent).setup()
        if (showWindows) (current.window.decorView.parent as? android.view.ViewRootImpl)?.dispatchAppVisibility(true)
    }

    private fun resumed(c: ActivityController<out Activity>) = (c.get() as LifecycleOwner).lifecycle.currentState == Lifecycle.State.RESUMED

    private fun close(c: ActivityController<out Activity>) {
        stack.remove(c)
        runCatching { if (resumed(c)) c.pause().stop(); c.destroy() }
    }

    /** Runs the main looper for [ms] of the app's time, in small steps, letting network threads answer. */
    fun settle(ms: Long = 300): AppDriver {
        var left = ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 50)))
            Thread.sleep(5)
            route()
            left -= 50
        } while (left > 0)
        return this
    }

    /** Waits (app time and real time) until [cond] holds, or fails after [ms]. */
    fun until(ms: Long = 10_000, what: String = "condition", cond: AppDriver.() -> Boolean): AppDriver {
        val end = System.currentTimeMillis() + ms
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen:\n${screenText()}" }
            settle(50); Thread.sleep(20)
        }
        return this
    }

    private fun route() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            start(next)
        }
        while (runServices) service(shadowOf(app).nextStartedService ?: break)
        while (runServices) services.remove(shadowOf(app).nextStoppedService?.component?.className ?: break)?.destroy()
        // A finished screen goes, wherever it is; when it was on top, the one below comes back.
        for (c in stack.filter { it.get().isFinishing }) {
            val top = c === stack.last()
            close(c)
            if (top) stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.restart()?.resume()
        }
    }

    /** A service started as the system does it: created once, then each start handed to it; gone when it stops itself. */
    private fun service(intent: Intent) {
        val name = intent.component?.className ?: return
        @Suppress("UNCHECKED_CAST")
        val c = services.getOrPut(name) { Robolectric.buildService(Class.forName(name, true, app.classLoader) as Class<Service>, intent).create() }
        c.withIntent(intent).startCommand(0, 1)
        if (shadowOf(c.get()).isStoppedBySelf) services.remove(name)?.destroy()
    }

    /** The system's permission dialog for the app's last request, answered "Allow" (as the system answers it). */
    fun grant(): AppDriver {
        val asked = shadowOf(current).lastRequestedPermission ?: return this
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(current, asked.requestCode, answer)
        return settle()
    }

    /** The device's GPS reporting a fix, stamped with the device's clock as a real fix is. */
    fun location(lat: Double, lng: Double): AppDriver {
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 5f
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
        return settle()
    }

    /** A push message as the system hands it over: to the service the manifest names for MESSAGING_EVENT, off the main thread. */
    fun push(data: Map<String, String>): AppDriver {
        val to = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(to.single().serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
        thread { service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })) }.join()
        return settle()
    }

    /**
     * The phone's Back key: pressed (down, then up) on the top window a person sees, the last dialog, sheet or drop-down
     * the top screen shows, else the screen itself, so the app's own handling decides what Back does there.
     */
    fun back(): AppDriver {
        val top = roots().lastOrNull() ?: current.window.decorView
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        return settle()
    }

    // ---- finding views ----------------------------------------------------------------------------------
    /**
     * The windows a person sees, bottom to top: the top activity's and those it shows (dialogs, sheets), not those of
     * activities below. The activity's own window lies under its dialogs, as on a phone, even under one shown before it.
     */
    fun roots(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { v ->
        v.isShown && stack.dropLast(1).none { it.get().window.peekDecorView() === v } && generateSequence(v.context) { (it as? android.content.ContextWrapper)?.baseContext }
            .firstOrNull { it is Activity }.let { it == null || it === stack.lastOrNull()?.get() }
    }.sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }

    fun find(target: String): View? {
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        for (root in roots().reversed()) {
            if (id != 0) root.findViewById<View>(id)?.takeIf { it.isShown }?.let { return it }
            all(root).firstOrNull { it.isShown && it is TextView && it.text.toString().trim().equals(target, true) }?.let { return it }
        }
        return null
    }

    fun view(target: String): View = find(target) ?: error("no visible view '$target' on screen:\n${screenText()}")

    fun has(text: String) = roots().any { r -> all(r).any { it.isShown && it is TextView && it.text.contains(text, true) } }

    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    // ---- acting -------------------------------------------------------------------------------------------
    fun click(target: String): AppDriver {
        var v: View? = view(target)
        while (v != null && !v.isClickable) {
            // An item of a list (a drop-down's among them) is chosen by the list, as a tap on it is.
            (v.parent as? AdapterView<*>)?.let { list -> val at = list.getPositionForView(v); list.performItemClick(v, at, list.getItemIdAtPosition(at)); return settle() }
            v = v.parent as? View
        }
        checkNotNull(v) { "'$target' is not clickable" }
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)      // scrolled into view, as before a tap
        v.performClick()
        return settle()
    }

    /** Types [text] key by key into [target] and the fields focus moves on to. */
    fun type(target: String, text: String): AppDriver {
        val v = view(target) as EditText
        v.requestFocus()
        if (v.text.isNotEmpty()) v.setText("")
        for (ch in text) {
            val f = (v.rootView.findFocus() as? EditText) ?: v
            f.text.insert(f.selectionEnd.coerceAtLeast(0), ch.toString())
            settle(20)
        }
        return settle()
    }

    /** Answers the app's last system picker with [uri], as a person picking a file would. */
    fun pick(uri: android.net.Uri): AppDriver {
        val asked = shadowOf(current).nextStartedActivityForResult ?: error("no picker open")
        shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(uri))
        return settle()
    }

    // ---- what a person sees -------------------------------------------------------------------------------
    fun screenText(): String = buildString {
        append("[").append(stack.lastOrNull()?.get()?.javaClass?.simpleName).append("]\n")
        for (root in roots()) for (v in all(root)) {
            if (!v.isShown || v !is TextView) continue
            val name = if (v.id > 0) runCatching { app.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val text = v.text.toString().ifEmpty { if (v is EditText) "(${v.hint ?: ""})" else "" }
            if (text.isBlank()) continue
            val mark = when { v is EditText -> "edit"; v is CompoundButton -> if (v.isChecked) "on" else "off"; v.isClickable -> "button"; else -> "" }
            append("  ").append(if (mark.isEmpty()) "" else "<$mark> ").append(text.replace('\n', ' '))
            if (name != null) append("   #").append(name)
            append('\n')
        }
        asking()?.let { append("  system dialog: allow ").append(it.joinToString()).append("? (grant)\n") }
    }

    /** The permissions of the system's dialog open over the top activity: its request not yet answered. */
    private fun asking(): List<String>? {
        val a = stack.lastOrNull()?.get() ?: return null
        val open = Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.getBoolean(a)
        return if (open) shadowOf(a).lastRequestedPermission?.requestedPermissions?.toList() else null
    }

    /** The screen as the phone draws it: the top screen's windows drawing themselves, each in its place, onto one PNG. */
    fun png(file: File) {
        val screen = app.resources.displayMetrics
        val picture = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        for (w in roots()) {
            val lp = w.layoutParams as WindowManager.LayoutParams
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(android.graphics.Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            // Placed by its gravity, as the window manager places a dialog or a sheet.
            val at = Rect().also { Gravity.apply(lp.gravity, w.width, w.height, Rect(0, 0, picture.width, picture.height), lp.x, lp.y, it) }
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); w.draw(canvas); canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
