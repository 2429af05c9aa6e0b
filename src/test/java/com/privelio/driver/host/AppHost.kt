package com.privelio.driver.host

import android.location.Location
import android.location.LocationManager
import android.net.Uri
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The app's host here (build/start.sh runs it): starts the backend stand-in and the app from its launcher, then
 * reads a person's commands from a file, line by line, and after each shows the screen's texts and a PNG.
 * Commands: show | click <id or text> | type <id or text> <text> | wait <ms> | back | grant |
 * location <lat> <lng> | pick <file> | push <type> <rideId> (a push message about that ride) | quit
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun run() {
        val input = File(System.getProperty("host.input", "target/host/in"))
        val png = File(input.parentFile, "screen.png")
        var logShown = 0
        val app = AppDriver()
        fun show() {
            val log = Backend.log.toString()
            log.substring(logShown).lineSequence().filter { it.isNotBlank() }.forEach { println("backend: $it") }
            logShown = log.length
            println(app.screenText()); app.png(png); println("(picture: $png)"); System.out.flush()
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
                    "location" -> rest.split(" ").let { location(app, it[0].toDouble(), it[1].toDouble()) }
                    "pick" -> app.pick(Uri.fromFile(File(rest).absoluteFile))
                    "push" -> rest.split(" ").let { (type, id) -> app.push(mapOf("type" to type, "ride" to ride(id).toString())) }
                    else -> println("unknown command: $cmd")
                }
                app.settle(500)
            } catch (e: Throwable) { println("! ${e.message}") }
            show()
        }
    }

    /** A ride as the stand-in holds it (what a push about it carries). */
    private fun ride(id: String) = Backend.state("rides").first { it.getString("rideId") == id }

    /** The device's GPS reporting a fix. */
    private fun location(app: AppDriver, lat: Double, lng: Double) {
        val lm = app.app.getSystemService(LocationManager::class.java)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 5f
        })
    }
}
