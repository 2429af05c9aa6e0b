package com.privelio.driver.features.profile

import android.net.Uri
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.online
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.imageio.ImageIO

/**
 * A driver as sign-in leaves one: the code is sent and checked and the driver registered through the stand-in's own
 * paths, an admin sets the verification [status] (/stub/driver/{id}/verify), and [home] stores the token and driver
 * with the app's DriverPrefs before the launcher starts.
 */
class SignedIn(val phone: String, status: String = "APPROVED") {
    val token: String
    val id: String

    init {
        online()
        Backend.call("POST", "/api/auth/otp/send", JSONObject().put("phone", phone))
        val otp = Backend.call("GET", "/stub/otp?phone=" + URLEncoder.encode(phone, "UTF-8"))
        token = Backend.call("POST", "/api/auth/driver/otp/verify", JSONObject().put("request_id", otp.getString("request_id"))
            .put("code", otp.getString("code"))).getString("token")
        val n = phone.takeLast(3)
        id = Backend.call("POST", "/api/driver/register", JSONObject().put("phone", phone).put("fullName", NAME).put("vehicleType", "Taxi")
            .put("vehiclePlate", "SSD $n").put("licenseNumber", "L-$n").put("nationalIdNumber", "N-$n")).getString("driverId")
        Backend.call("POST", "/stub/driver/$id/verify", JSONObject().put("status", status).put("reason", "Blurred licence").put("force", true))
    }

    fun home(): AppDriver {
        val app = AppDriver()
        DriverPrefs.saveToken(app.app, token)
        DriverPrefs.saveDriver(app.app, id, phone, NAME, "Taxi")
        return app.launch().until(what = "home") { current is DriverHomeActivity }.settle(500)
    }

    /** From the launcher through Home's bottom nav to the Profile tab. */
    fun profile(): AppDriver = home().click("btnProfile").until(what = "profile") { current is DriverProfileActivity }

    /** This driver as the stand-in holds it. */
    fun state(): JSONObject = stand("drivers").let { l -> (0 until l.length()).map { l.getJSONObject(it) }.first { it.getString("driverId") == id } }

    /** A call in this driver's name, as the app makes it. */
    fun api(method: String, path: String, body: JSONObject = JSONObject()): JSONObject {
        val c = URL(Backend.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json"); c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }

    /** A rider's trip of [fare] that dispatch assigns straight to this driver. */
    fun assignedRide(fare: Int = 1000): JSONObject = Backend.call("POST", "/stub/ride", JSONObject().put("fare", fare).put("vehicleType", "Taxi")
        .put("driverId", id).put("pickup", JSONObject().put("name", "Konyo Konyo").put("lat", 4.85).put("lng", 31.6))
        .put("destination", JSONObject().put("name", "Juba Airport").put("lat", 4.872).put("lng", 31.601)))

    companion object {
        const val NAME = "Ayen Deng"

        /** One of the stand-in's lists (/stub/state): tickets, changeRequests, deletions, ... */
        fun stand(list: String): JSONArray = Backend.call("GET", "/stub/state").getJSONArray(list)

        /** A picture in the phone's gallery, as a picker hands it over. */
        fun photo(name: String): Uri = Uri.parse("content://media/external/images/media/$name").also { uri ->
            val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(jpeg) }
        }
    }
}
