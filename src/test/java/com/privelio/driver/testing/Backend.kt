package com.privelio.driver.testing

import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import kotlin.concurrent.thread

/** The backend stand-in (stubs/backend), started once per test JVM on the port of the app's one setting. */
object Backend {
    val url: String = System.getProperty("driver.backend", "http://localhost:8765")
    private val port = URL(url).port
    val log = StringBuffer()

    init {
        if (!listening()) {
            val dir = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
                .first { File(it, "stubs/backend/server.js").exists() }
            val proc = ProcessBuilder("node", "stubs/backend/server.js").directory(dir).redirectErrorStream(true)
                .apply { environment()["STUB_PORT"] = "$port" }.start()
            thread(isDaemon = true) { proc.inputStream.bufferedReader().forEachLine { log.append(it).append('\n') } }
            Runtime.getRuntime().addShutdownHook(Thread { proc.destroy() })
            val end = System.currentTimeMillis() + 15_000
            while (!listening()) {
                check(proc.isAlive && System.currentTimeMillis() < end) { "backend stand-in did not start:\n$log" }
                Thread.sleep(100)
            }
        }
    }

    private fun listening() = try { Socket("localhost", port).close(); true } catch (e: Exception) { false }

    /** A request to the stand-in as a rider, an admin or a check would make it, or a driver holding [token]. */
    fun call(method: String, path: String, body: JSONObject? = null, token: String? = null): JSONObject {
        val conn = URL(url + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("Content-Type", "application/json")
        if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) { conn.doOutput = true; conn.outputStream.use { it.write(body.toString().toByteArray()) } }
        val stream = if (conn.responseCode < 400) conn.inputStream else conn.errorStream
        val text = stream?.bufferedReader()?.readText().orEmpty()
        return if (text.startsWith("{")) JSONObject(text) else JSONObject().put("status", conn.responseCode)
    }

    /** The entries of one of the stand-in's lists (GET /stub/state): drivers, rides, claims, ads, tickets, ... */
    fun state(list: String): List<JSONObject> = call("GET", "/stub/state").getJSONArray(list).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
}
