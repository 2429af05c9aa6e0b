package com.privelio.driver.host

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.features.call.riderJoinsVoice
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.network
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The app's host here (build/start.sh runs it): starts the backend stand-in and the app from its launcher, then
 * reads a person's commands from a file, line by line, and after each shows the screen's texts, the app's new
 * notifications, its new toast and a PNG of the screen as the phone draws it. The screen is a common phone's, 411×891 dp.
 * Commands: show | click <id or text> | type <id or text> <text> | wait <ms> | back | grant |
 * location <lat> <lng> | pick <file> | push <type> <rideId> (a push message about that ride) |
 * restart (the app opened again from the launcher, its data kept) | network off | network on |
 * notification <title> (tapped: its content intent) | voice [rideId] (the rider's app joins the ride's voice channel) | quit
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [HostActivityShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)     // text measured and drawn as on a phone, for the picture
class AppHost {
    @Test
    fun run() {
        // Animations (the call's pulse rings) run frames on the host's clock instead of pushing it on.
        ShadowChoreographer.setPaused(true)
        val input = File(System.getProperty("host.input", "target/host/in"))
        val png = File(input.parentFile, "screen.png")
        var logShown = 0
        var toastsShown = 0
        val app = AppDriver().apply { runServices = true; showWindows = true }
        val seen = HashSet<Notification>()
        fun show() {
            val log = Backend.log.toString()
            log.substring(logShown).lineSequence().filter { it.isNotBlank() }.forEach { println("backend: $it") }
            logShown = log.length
            println(app.screenText())
            if (ShadowToast.shownToastCount() > toastsShown) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
            toastsShown = ShadowToast.shownToastCount()
            for (n in notifications(app).filter { seen.add(it.notification) }.map { it.notification })
                println("  notification: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}")
            app.png(png); println("(picture: $png)"); System.out.flush()
        }
        Backend.url
        app.launch().settle(2500)
        show()
        var read = 0
        while (true) {
            val lines = if (input.exists()) input.readLines() else emptyList()
            if (lines.size <= read) { app.settle(200); Thread.sleep(200); continue }
            val line = lines[read++].trim()
            if (line.isEmpty()) continue
            println("> $line")
            val (cmd, rest) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (cmd) {
                    "quit" -> return
                    "show" -> {}
                    "click" -> app.click(rest)
                    "type" -> rest.split(" ", limit = 2).let { app.type(it[0], it.getOrElse(1) { "" }) }
                    "wait" -> app.settle(rest.toLong())
                    "back" -> app.back()
                    "grant" -> app.grant()
                    "location" -> rest.split(" ").let { app.location(it[0].toDouble(), it[1].toDouble()) }
                    "pick" -> app.pick(photo(app, File(rest)))
                    "push" -> rest.split(" ").let { (type, id) -> app.push(mapOf("type" to type, "ride" to ride(id).toString())) }
                    "restart" -> app.restart()
                    "network" -> network(rest == "on")
                    "notification" -> open(app, rest)
                    "voice" -> riderJoinsVoice(app.app, rest.ifEmpty { DriverPrefs.getRideId(app.app) ?: error("no ride") })
                    else -> println("unknown command: $cmd")
                }
                app.settle(500)
            } catch (e: Throwable) { println("! ${e.message}") }
            show()
        }
    }

    /** A ride as the stand-in holds it (what a push about it carries). */
    private fun ride(id: String) = Backend.state("rides").first { it.getString("rideId") == id }

    /** A file on the phone, as a picker hands it over: a documents content URI serving the file's bytes. */
    private fun photo(app: AppDriver, file: File): Uri {
        val bytes = file.readBytes()
        return Uri.parse("content://com.android.externalstorage.documents/document/" + Uri.encode("primary:Download/${file.name}")).also { uri ->
            shadowOf(app.app.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        }
    }

    private fun notifications(app: AppDriver) = app.app.getSystemService(NotificationManager::class.java).activeNotifications.toList()

    /** The notification whose title is [title] tapped: its content intent sent, and gone if it cancels itself. */
    private fun open(app: AppDriver, title: String) {
        val sbn = notifications(app).lastOrNull { it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().equals(title, true) }
            ?: error("no notification '$title'")
        sbn.notification.contentIntent.send()
        if (sbn.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) app.app.getSystemService(NotificationManager::class.java).cancel(sbn.tag, sbn.id)
    }
}
