package com.privelio.driver.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import com.privelio.driver.R
import java.io.BufferedOutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * DriverApi — single source of truth for all Driver App API calls.
 */
object DriverApi {

    /**
     * Timeouts are in milliseconds, so the connect limit is 10 s and the read limit is 15 s.
     */
    private const val CONNECT_TIMEOUT = 10000
    private const val READ_TIMEOUT = 15000
    const val REASON_OVER_CASH_LIMIT = "over_cash_limit"

    private val BASE = RiderApi.BASE_URL.trimEnd('/')
    /**
     * The cached pool starts a thread whenever none is idle. Callbacks therefore run on background
     * threads, can run concurrently, and can finish in a different order from the calls.
     */
    private val executor = Executors.newCachedThreadPool()
    private var appContext: Context? = null
    /** Bearer token attached to every driver API call when set. */
    @Volatile private var authToken: String? = null
    /** Invoked (off the main thread) when a call returns 401 — the session is no longer valid. */
    var onAuthError: (() -> Unit)? = null

    fun getAuthToken(): String? = authToken

    fun setAuthToken(token: String) {
        authToken = token
    }

    /**
     * The application context is stored rather than the caller's context, so holding it here does
     * not keep an activity alive.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    private fun get(path: String, callback: (Boolean, JSONObject?) -> Unit) {
        executor.execute { runGet(path, callback) }
    }

    /**
     * GET with a small bounded retry on transient failures (network / 5xx).
     * 4xx responses are final (returned to the caller once). Callback fires on a
     * background thread. Up to 2 retries with 600/1200 ms backoff plus up to 200 ms jitter.
     */
    private fun runGet(path: String, callback: (Boolean, JSONObject?) -> Unit) {
        // No network at all → don't burn retries on throws; report failure now.
        if (!isConnected()) {
            // When the device is offline before the first attempt, the call fails with no retry
            // and no sleep.
            callback(false, null)
            return
        }
        var lastError: Exception? = null
        var answered = false
        for (attempt in 0..MAX_GET_RETRIES) {
            try {
                val conn = URL("$BASE$path").openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.setRequestProperty("Content-Type", "application/json")
                // The token is read again on every attempt, so a token set while retries are
                // pending is used on the next attempt.
                authToken?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
                applyAppHeaders(conn)
                conn.connectTimeout = CONNECT_TIMEOUT
                conn.readTimeout = READ_TIMEOUT
                val status = conn.responseCode
                // The body has to be read before disconnect. For a non-2xx status it comes from
                // the error stream, and a missing stream yields an empty string, which then parses
                // to a null JSONObject.
                val text = readResponse(conn, status)
                conn.disconnect()
                // 401 = session invalid; notify so the app can sign the driver out.
                if (status == 401) onAuthError?.invoke()
                // Retry only transient server errors; a 4xx is final.
                if (status >= 500 && attempt < MAX_GET_RETRIES) {
                    sleepQuietly(backoffMs(attempt + 1))
                    continue
                }
                answered = true
                callback(status in 200..299, try { JSONObject(text) } catch (_: Exception) { null })
                return
            } catch (e: Exception) {
                // An exception thrown by the callback is the caller's, not a transport failure.
                if (answered) throw e
                lastError = e
                // Offline → stop retrying; report failure once.
                if (attempt >= MAX_GET_RETRIES || !isConnected()) break
                sleepQuietly(backoffMs(attempt + 1))
            }
        }
        // This line is reached only through the break in the catch block, so lastError is always
        // set here. A 5xx on the final attempt returns through the callback above instead.
        Log.e("DriverApi", "GET $path failed: ${lastError?.message}")
        callback(false, null)
    }

    private const val MAX_GET_RETRIES = 2

    /** True for a 4xx status: the server refused the request. */
    private fun isServerRejection(status: Int): Boolean = status in 400..499

    /** True when the device has a network with the INTERNET capability. No context, no
     *  connectivity manager or an error → true (attempt the call). */
    private fun isConnected(): Boolean {
        // Before init there is no context, so calls are attempted as if online.
        val ctx = appContext ?: return true
        return try {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return true
            // When there is no active network the device is treated as offline. That is the only
            // path here that reports false without checking capabilities.
            val net = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(net)
            caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (_: Exception) { true }
    }

    private fun sleepQuietly(ms: Long) { try { Thread.sleep(ms) } catch (_: InterruptedException) {} }

    /** Cached installer package — resolved once; null = unknown. */
    private var installerCache: String? = null
    private var installerResolved = false
    private fun installerPackage(): String? {
        // The installer is looked up at most once, even when the result is null or the lookup
        // threw. If this first runs before init, appContext is null and null is cached for the
        // life of the process.
        if (installerResolved) return installerCache
        // The flag is set before the lookup so that a lookup which throws is not repeated on every
        // request.
        installerResolved = true
        installerCache = try {
            appContext?.let { ctx ->
                val pm = ctx.packageManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    pm.getInstallSourceInfo(ctx.packageName).installingPackageName
                } else {
                    @Suppress("DEPRECATION")
                    pm.getInstallerPackageName(ctx.packageName)
                }
            }
        } catch (_: Exception) { null }
        return installerCache
    }

    /**
     * Stamps every driver call with the app version, build and platform, plus the
     * installer package when it is known.
     */
    private fun applyAppHeaders(conn: HttpURLConnection) {
        // These values must match appBuild and appVersion sent by goOnline.
        conn.setRequestProperty("X-App-Version", "1.0.1.0")
        conn.setRequestProperty("X-App-Build", "10")
        conn.setRequestProperty("X-App-Platform", "android")
        installerPackage()?.let { conn.setRequestProperty("X-App-Installer", it) }
    }

    private fun post(path: String, body: JSONObject, callback: (Boolean, JSONObject?) -> Unit) {
        request("POST", path, body, callback)
    }

    private fun put(path: String, body: JSONObject, callback: (Boolean, JSONObject?) -> Unit) {
        request("PUT", path, body, callback)
    }

    private fun request(method: String, path: String, body: JSONObject, callback: (Boolean, JSONObject?) -> Unit) {
        executor.execute {
            // No network → fail fast with a single callback.
            if (!isConnected()) { callback(false, null); return@execute }
            var answered = false
            try {
                val conn = URL("$BASE$path").openConnection() as HttpURLConnection
                conn.requestMethod = method
                conn.setRequestProperty("Content-Type", "application/json")
                authToken?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
                applyAppHeaders(conn)
                conn.doOutput = true
                conn.connectTimeout = CONNECT_TIMEOUT
                conn.readTimeout = READ_TIMEOUT

                // The use block closes the writer, which flushes the whole body before
                // responseCode sends the request and waits for the reply.
                OutputStreamWriter(conn.outputStream).use { it.write(body.toString()) }

                val status = conn.responseCode
                val text = readResponse(conn, status)
                conn.disconnect()

                if (status == 401) onAuthError?.invoke()
                answered = true
                callback(status in 200..299, try { JSONObject(text) } catch (_: Exception) { null })
            } catch (e: Exception) {
                if (answered) throw e
                Log.e("DriverApi", "$method $path failed: ${e.message}")
                callback(false, null)
            }
        }
    }

    private const val MAX_WRITE_RETRIES = 2

    /**
     * POST with a small bounded retry on transient failures (network exception / 5xx).
     * 4xx is a final server rejection.
     */
    private fun postRetryable(path: String, body: JSONObject, callback: (Boolean, JSONObject?) -> Unit) {
        postRetryableCoded(path, body) { ok, resp, _ -> callback(ok, resp) }
    }

    /**
     * Like [postRetryable], but also returns the final HTTP status code (0 when no response was
     * received) so callers can tell a server refusal from an offline/transport failure.
     * 5xx is retried (and is what this returns when retries are exhausted).
     */
    private fun postRetryableCoded(
        path: String, body: JSONObject, callback: (Boolean, JSONObject?, Int) -> Unit
    ) {
        executor.execute {
            // Every path through this loop fires the callback exactly once. A 5xx only loops again
            // while attempts remain, the last attempt always reports, and status 0 means no HTTP
            // response was received.
            var answered = false
            for (attempt in 0..MAX_WRITE_RETRIES) {
                // Offline: wait and retry without attempting a connection. After the retry
                // budget, report a 0-status failure.
                if (!isConnected()) {
                    // Offline checks use up the same retry budget as failed attempts. If the
                    // device stays offline for all three checks, the call sleeps about 600 ms and
                    // then about 1200 ms before reporting status 0.
                    if (attempt < MAX_WRITE_RETRIES) { sleepQuietly(backoffMs(attempt + 1)); continue }
                    callback(false, null, 0); return@execute
                }
                try {
                    val conn = URL("$BASE$path").openConnection() as HttpURLConnection
                    conn.requestMethod = "POST"
                    conn.setRequestProperty("Content-Type", "application/json")
                    authToken?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
                    applyAppHeaders(conn)
                    conn.doOutput = true
                    conn.connectTimeout = CONNECT_TIMEOUT
                    conn.readTimeout = READ_TIMEOUT
                    OutputStreamWriter(conn.outputStream).use { it.write(body.toString()) }
                    val status = conn.responseCode
                    val text = readResponse(conn, status)
                    conn.disconnect()
                    if (status == 401) onAuthError?.invoke()
                    // Retry transient 5xx; anything else is a final answer.
                    if (status >= 500 && attempt < MAX_WRITE_RETRIES) {
                        sleepQuietly(backoffMs(attempt + 1))
                        continue
                    }
                    answered = true
                    callback(status in 200..299, try { JSONObject(text) } catch (_: Exception) { null }, status)
                    return@execute
                } catch (e: Exception) {
                    // An exception thrown by the callback is the caller's: the POST is not sent
                    // again. A transport exception is retried even when it happens after the body
                    // has been written, so the server can receive the same POST more than once.
                    if (answered) throw e
                    if (attempt < MAX_WRITE_RETRIES) { sleepQuietly(backoffMs(attempt + 1)); continue }
                    Log.e("DriverApi", "POST(retry) $path failed: ${e.message}")
                    callback(false, null, 0)
                    return@execute
                }
            }
        }
    }

    /**
     * Backoff doubles from a 300 ms base and adds 0 to 200 ms of jitter. Callers pass attempt + 1,
     * so the first wait is 600 to 800 ms and the second is 1200 to 1400 ms. With two retries, a
     * call waits at most about 2.6 s in total.
     */
    private fun backoffMs(attempt: Int): Long = 300L * (1 shl attempt) + (0..200).random()

    /**
     * Replay ONE queued ride action. An unknown action reports `permanent=true`; otherwise
     * `permanent` is true only when the server refused the write (4xx), and false for a
     * transport failure. ARRIVE, once accepted or refused by the server, also replays "reached".
     */
    internal fun replayRideAction(
        action: String, rideId: String, driverId: String, otp: String?,
        callback: (ok: Boolean, permanent: Boolean) -> Unit
    ) {
        // The START branch adds otp to this same object, and a null otp is sent as an empty
        // string. Each branch sends its own request, so the mutation does not reach the other
        // actions.
        val body = JSONObject().put("driverId", driverId)
        when (action) {
            "ARRIVE" ->
                postRetryableCoded("/api/driver/$rideId/arrive", body) { ok, _, status ->
                    if (!ok && !isServerRejection(status)) {
                        callback(false, false)
                        return@postRetryableCoded
                    }
                    // The reached call runs after arrive succeeds and also after the server
                    // refuses arrive with a 4xx. The reported ok and permanent values then
                    // describe only the reached call, and an arrive 4xx is not reported
                    // separately.
                    postRetryableCoded(
                        "/api/driver/$rideId/reached", JSONObject().put("driverId", driverId)
                    ) { reachedOk, _, reachedStatus ->
                        callback(reachedOk, !reachedOk && isServerRejection(reachedStatus))
                    }
                }
            "START" ->
                postRetryableCoded("/api/driver/$rideId/start", body.put("otp", otp ?: "")) { ok, _, status ->
                    callback(ok, !ok && isServerRejection(status))
                }
            "COMPLETE" ->
                postRetryableCoded("/api/driver/$rideId/complete", body) { ok, _, status ->
                    callback(ok, !ok && isServerRejection(status))
                }
            else -> callback(false, true)
        }
    }

    private fun readResponse(conn: HttpURLConnection, status: Int): String {
        val stream = if (status in 200..299) conn.inputStream else conn.errorStream
        return stream?.bufferedReader()?.use { it.readText() } ?: ""
    }

    // ── DRIVER ENDPOINTS ──────────────────────────────────────────────────────

    /** Register a new driver account. A response carrying driverId counts as success even on an error status. */
    fun registerDriver(
        phone: String,
        fullName: String,
        vehicleType: String,
        vehiclePlate: String,
        licenseNumber: String = "",
        nationalIdNumber: String = "",
        vehicleColor: String = "",
        vehicleMake: String = "",
        email: String = "",
        callback: (Boolean, JSONObject?, String?) -> Unit
    ) {
        val body = JSONObject().apply {
            put("phone", phone)
            put("fullName", fullName)
            put("vehicleType", vehicleType)
            put("vehiclePlate", vehiclePlate)
            put("licenseNumber", licenseNumber)
            put("nationalIdNumber", nationalIdNumber)
            put("vehicleColor", vehicleColor)
            put("vehicleMake", vehicleMake)
            // The email is sent only when it is not empty. The other optional fields are always
            // sent, as empty strings when they are not given.
            if (email.isNotEmpty()) put("email", email)
        }
        post("/api/driver/register", body) { ok, resp ->
            if (resp == null || (!ok && !resp.has("driverId"))) {
                callback(false, null, errorText(resp, R.string.error_registration_failed, "Registration failed")); return@post
            }
            callback(true, resp, null)
        }
    }

    /** Send an OTP to the driver's phone. Empty request_id / auto_code come back as null. */
    fun sendOtp(
        phone: String,
        callback: (Boolean, requestId: String?, autoCode: String?, error: String?) -> Unit
    ) {
        val body = JSONObject().apply { put("phone", phone) }
        post("/api/auth/otp/send", body) { ok, resp ->
            if (!ok || resp == null) {
                callback(false, null, null, errorText(resp, R.string.error_otp_send_failed, "Failed to send OTP")); return@post
            }
            val requestId = resp.optString("request_id", "").takeIf { it.isNotEmpty() }
            val autoCode = resp.optString("auto_code", "").takeIf { it.isNotEmpty() }
            callback(true, requestId, autoCode, null)
        }
    }

    /** Verify the OTP for [requestId] and sign in the driver. Returns the response body on success. */
    fun verifyOtp(
        requestId: String,
        code: String,
        callback: (Boolean, JSONObject?, error: String?) -> Unit
    ) {
        val body = JSONObject().apply {
            put("request_id", requestId)
            put("code", code)
        }
        post("/api/auth/driver/otp/verify", body) { ok, resp ->
            if (!ok || resp == null) {
                callback(false, null, errorText(resp, R.string.error_verification_failed, "Verification failed")); return@post
            }
            callback(true, resp, null)
        }
    }

    /**
     * Pull a driver's server record by their phone number.
     */
    fun getDriverByPhone(phone: String, callback: (Boolean, JSONObject?) -> Unit) {
        // Encode the phone — it contains '+' and other special characters that
        // would corrupt the query string.
        val encoded = Uri.encode(phone)
        get("/api/driver/by-phone?phone=$encoded", callback)
    }

    /**
     * The application the signed-in phone sent earlier (fullName, email, vehiclePlate, vehicleType),
     * used to prefill registration. Null when there is none or the call fails.
     */
    fun getMyApplication(callback: (JSONObject?) -> Unit) {
        get("/api/driver/my-application") { ok, resp -> callback(if (ok) resp else null) }
    }

    /** Driver marks themselves as online and free to receive ride offers. */
    fun goOnline(driverId: String, vehicleType: String = "", callback: (Boolean, GoOnlineBlock?) -> Unit) {
        val body = JSONObject().apply {
            put("driverId", driverId)
            if (vehicleType.isNotEmpty()) put("vehicleType", vehicleType)
            // Declare the running build/version to the server.
            put("appBuild", 10)
            put("appVersion", "1.0.1.0")
        }
        post("/api/driver/online", body) { ok, resp ->
            // A refusal carries the server's message, reason and amounts; surface them so the
            // app can render them.
            if (ok || resp == null) { callback(ok, null); return@post }
            // optString gives an empty string when error is absent, so a refusal without a message
            // also yields a null block.
            val msg = resp.optString("error").takeIf { it.isNotEmpty() }
            callback(
                false,
                msg?.let {
                    GoOnlineBlock(
                        it,
                        resp.optString("reason").takeIf { r -> r.isNotEmpty() },
                        resp.optInt("owed"),
                        resp.optInt("limit"),
                    )
                }
            )
        }
    }

    /** Why going online was refused. */
    data class GoOnlineBlock(
        val message: String,
        val reason: String?,
        val owed: Int = 0,
        val limit: Int = 0,
    ) {
        /**
         * This is true only when the server sent exactly the over_cash_limit reason. owed and
         * limit default to 0 when the response omits them.
         */
        val isCashLimit: Boolean get() = reason == REASON_OVER_CASH_LIMIT
    }

    /** Push the driver's current GPS position to the server. */
    fun updateLocation(driverId: String, lat: Double, lng: Double, callback: (Boolean) -> Unit) {
        val body = JSONObject().apply {
            put("driverId", driverId)
            put("lat", lat)
            put("lng", lng)
        }
        // Location updates go through request, so each update is a single attempt with no retry.
        put("/api/driver/location", body) { ok, _ -> callback(ok) }
    }

    /** Driver marks themselves as offline. */
    fun goOffline(driverId: String, callback: (Boolean) -> Unit) {
        val body = JSONObject().apply { put("driverId", driverId) }
        post("/api/driver/offline", body) { ok, _ -> callback(ok) }
    }

    /** Persist the FCM token on the server. */
    fun saveFcmToken(driverId: String, fcmToken: String, callback: (Boolean) -> Unit) {
        val body = JSONObject().apply {
            put("driverId", driverId)
            put("fcmToken", fcmToken)
        }
        post("/api/driver/fcm-token", body) { ok, _ -> callback(ok) }
    }

    /** Fetch today's earnings for the driver. */
    fun getEarningsToday(driverId: String, callback: (Boolean, JSONObject?) -> Unit) {
        get("/api/driver/$driverId/earnings/today", callback)
    }

    /** Fetch this week's earnings for the driver. */
    fun getEarningsWeek(driverId: String, callback: (Boolean, JSONObject?) -> Unit) {
        get("/api/driver/$driverId/earnings/week", callback)
    }

    /** Fetch the driver's trip history (ride list). */
    fun getTrips(driverId: String, callback: (Boolean, List<JSONObject>?) -> Unit) {
        get("/api/driver/$driverId/trips") { ok, resp ->
            if (!ok || resp == null) { callback(false, null); return@get }
            val arr = resp.optJSONArray("trips")
            val list = mutableListOf<JSONObject>()
            // Trips keep the order the server sent them in. A missing trips array gives an empty
            // list with ok true, not a failure.
            if (arr != null) for (i in 0 until arr.length()) list.add(arr.getJSONObject(i))
            callback(true, list)
        }
    }

    /** Fetch notification preferences. */
    fun getNotificationPrefs(driverId: String, callback: (Boolean, JSONObject?) -> Unit) {
        get("/api/driver/$driverId/notifications", callback)
    }

    /** Fetch the driver's profile. */
    fun getProfile(driverId: String, callback: (Boolean, JSONObject?) -> Unit) {
        get("/api/driver/$driverId/profile", callback)
    }

    /** Driver accepts an inbound ride offer. */
    fun acceptRide(driverId: String, rideId: String, callback: (Boolean, JSONObject?, error: String?) -> Unit) {
        val body = JSONObject().apply {
            put("driverId", driverId)
            put("rideId", rideId)
        }
        postRetryable("/api/driver/accept-ride", body) { ok, resp ->
            when {
                // A 2xx response whose body does not parse counts as a failed accept.
                ok && resp != null -> callback(true, resp, null)
                else -> callback(false, null, errorText(resp, R.string.error_accept_failed, "Accept failed"))
            }
        }
    }

    /** Fetch a ride by ID; null on failure. */
    fun getRide(rideId: String, callback: (JSONObject?) -> Unit) {
        get("/api/ride/$rideId") { ok, resp -> callback(if (ok) resp else null) }
    }

    /** Driver taps "I'm Arriving". The second callback value is true when the server refused it. */
    fun markArriving(rideId: String, driverId: String, callback: (Boolean, permanentRequiresSupport: Boolean) -> Unit) {
        val body = JSONObject().apply { put("driverId", driverId) }
        postRetryableCoded("/api/driver/$rideId/arrive", body) { ok, _, status ->
            callback(ok, !ok && isServerRejection(status))
        }
    }

    /** Driver taps "I've Arrived". The second callback value is true when the server refused it. */
    fun markArrived(rideId: String, driverId: String, callback: (Boolean, permanentRequiresSupport: Boolean) -> Unit) {
        val body = JSONObject().apply { put("driverId", driverId) }
        postRetryableCoded("/api/driver/$rideId/reached", body) { ok, _, status ->
            callback(ok, !ok && isServerRejection(status))
        }
    }

    /**
     * Driver enters the rider's OTP to start the trip.
     * Callback error string is the raw `error` from the response body.
     */
    fun startRide(
        rideId: String,
        driverId: String,
        otp: String,
        callback: (Boolean, error: String?, permanentRequiresSupport: Boolean) -> Unit
    ) {
        val body = JSONObject().apply {
            put("driverId", driverId)
            put("otp", otp)
        }
        postRetryableCoded("/api/driver/$rideId/start", body) { ok, resp, status ->
            if (ok) {
                callback(true, null, false)
            } else {
                // The permanent flag is exactly the 4xx check. A missing or empty error comes back
                // as null.
                callback(false, resp?.optString("error")?.takeIf { it.isNotEmpty() }, isServerRejection(status))
            }
        }
    }

    /** Driver marks the ride complete. The second callback value is true when the server refused it. */
    fun completeRide(rideId: String, driverId: String, callback: (Boolean, permanentRequiresSupport: Boolean) -> Unit) {
        val body = JSONObject().apply { put("driverId", driverId) }
        postRetryableCoded("/api/driver/$rideId/complete", body) { ok, _, status ->
            callback(ok, !ok && isServerRejection(status))
        }
    }

    /**
     * Driver cancels an active ride. A blank reason is not sent;
     * `isComplaint` is sent only when true.
     */
    fun cancelRide(
        rideId: String,
        driverId: String,
        reason: String = "",
        isComplaint: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        val body = JSONObject().apply {
            put("driverId", driverId)
            put("cancelledBy", "driver")
            // A reason made only of whitespace is left out, the same as an empty one.
            if (reason.isNotBlank()) put("reason", reason)
            if (isComplaint) put("isComplaint", true)
        }
        post("/api/driver/$rideId/cancel", body) { ok, _ -> callback(ok) }
    }

    /** Driver declines a ride offer. */
    fun declineRide(driverId: String, rideId: String, callback: (Boolean) -> Unit) {
        val body = JSONObject().apply {
            put("driverId", driverId)
            put("rideId", rideId)
        }
        post("/api/driver/decline-ride", body) { ok, _ -> callback(ok) }
    }

    /**
     * Fetch the driver's currently in-progress ride, if any.
     * Returns null when the driver has no active ride or the call fails.
     */
    fun getActiveRide(driverId: String, callback: (JSONObject?) -> Unit) {
        get("/api/driver/$driverId/active-ride") { ok, resp ->
            callback(if (ok && resp != null) resp.optJSONObject("ride") else null)
        }
    }

    /** Status of a ride, or null when unknown or the call fails. */
    fun getRideStatus(rideId: String, callback: (String?) -> Unit) {
        // A missing or empty status is reported as null, the same as a failed fetch.
        getRide(rideId) { resp ->
            callback(resp?.optString("status")?.takeIf { it.isNotEmpty() })
        }
    }

    /** PUT /api/driver/{driverId}/profile — update name and vehicle plate. */
    fun updateProfile(
        driverId: String,
        fullName: String,
        vehiclePlate: String,
        callback: (Boolean, error: String?) -> Unit
    ) {
        val body = JSONObject().apply {
            put("fullName", fullName)
            put("vehiclePlate", vehiclePlate)
        }
        put("/api/driver/$driverId/profile", body) { ok, resp ->
            if (ok) callback(true, null) else callback(false, errorText(resp, R.string.error_update_failed, "Update failed"))
        }
    }

    /** PUT /api/driver/{driverId}/notifications — persist email notification opt-in + email. */
    fun updateNotificationPrefs(
        driverId: String,
        emailNotifications: Boolean,
        email: String?,
        callback: (Boolean, error: String?) -> Unit
    ) {
        val body = JSONObject().apply {
            put("emailNotifications", emailNotifications)
            // Null or blank emails are left out, and any other email is sent trimmed.
            if (!email.isNullOrBlank()) put("email", email.trim())
        }
        put("/api/driver/$driverId/notifications", body) { ok, resp ->
            if (ok) callback(true, null)
            else callback(false, resp?.optString("error")?.takeIf { it.isNotEmpty() })
        }
    }

    /** GET /api/driver/{driverId}/wallet. */
    fun getWallet(driverId: String, callback: (Boolean, JSONObject?) -> Unit) {
        get("/api/driver/$driverId/wallet", callback)
    }

    /** POST /api/momo/manual/claim — submit a manual MoMo payment claim. */
    fun submitMomoClaim(
        amountSsp: Int,
        reference: String,
        callback: (Boolean, error: String?) -> Unit
    ) {
        val body = JSONObject().apply {
            put("amount", amountSsp)
            put("reference", reference)
        }
        post("/api/momo/manual/claim", body) { ok, resp ->
            if (ok) callback(true, null)
            else callback(false, errorText(resp, R.string.momo_submit_failed, "Could not submit payment"))
        }
    }

    // ── Identity documents ───────────────────────────────────────────────────

    /** GET /api/driver/{id}/verification-status; null on failure. */
    fun getVerificationStatus(driverId: String, callback: (JSONObject?) -> Unit) {
        get("/api/driver/$driverId/verification-status") { ok, resp -> callback(if (ok) resp else null) }
    }

    /**
     * Upload the registration documents via multipart. All file params are optional — only
     * present ones are sent.
     */
    fun uploadDocuments(
        driverId: String,
        profileImage: Uri?,
        driversLicense: Uri?,
        nationalIdImage: Uri?,
        vehicleImage: Uri?,
        vehicleLogbook: Uri? = null,
        vehicleNumberPlate: Uri? = null,
        insuranceDocument: Uri? = null,
        roadworthinessCert: Uri? = null,
        policeClearance: Uri? = null,
        context: Context,
        callback: (Boolean) -> Unit
    ) {
        executor.execute {
            var answered = false
            try {
                // The boundary changes with each call's clock time. It has to stay identical
                // between the Content-Type header and every delimiter written below.
                val boundary = "SuraBoundary_${System.currentTimeMillis()}"
                val conn = URL("$BASE/api/driver/$driverId/documents").openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                authToken?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
                applyAppHeaders(conn)
                // Uploads carry whole images, so they get 30 s to connect and 60 s to read,
                // instead of the 10 s and 15 s used for JSON calls.
                conn.connectTimeout = 30_000
                conn.readTimeout = 60_000

                val out = BufferedOutputStream(conn.outputStream)

                fun writeFilePart(fieldName: String, uri: Uri?) {
                    if (uri == null) return
                    try {
                        val stream = context.contentResolver.openInputStream(uri) ?: return
                        // Each file is read fully into memory before its part is written. A file
                        // that cannot be opened, or whose stream is null, is left out of the
                        // request while the other parts still go through.
                        val bytes = stream.use { it.readBytes() }
                        out.write("--$boundary\r\n".toByteArray())
                        // The filename is always the field name with a .jpg extension, and the
                        // part is labelled image/jpeg whatever the file actually contains.
                        out.write("Content-Disposition: form-data; name=\"$fieldName\"; filename=\"$fieldName.jpg\"\r\n".toByteArray())
                        out.write("Content-Type: image/jpeg\r\n\r\n".toByteArray())
                        out.write(bytes)
                        out.write("\r\n".toByteArray())
                    } catch (_: Exception) {}
                }

                writeFilePart("profilePhoto",        profileImage)
                writeFilePart("licensePhoto",        driversLicense)
                writeFilePart("nationalIdPhoto",     nationalIdImage)
                writeFilePart("vehiclePhoto",        vehicleImage)
                writeFilePart("logbookPhoto",        vehicleLogbook)
                writeFilePart("platePhoto",          vehicleNumberPlate)
                writeFilePart("insurancePhoto",      insuranceDocument)
                writeFilePart("roadworthinessPhoto", roadworthinessCert)
                writeFilePart("policeClearancePhoto",policeClearance)

                // The closing delimiter ends with "--". The server uses it to tell that the last
                // part has been received.
                out.write("--$boundary--\r\n".toByteArray())
                // The buffered stream is flushed but never closed, so this flush is what pushes
                // the final delimiter out before responseCode is read.
                out.flush()

                val status = conn.responseCode
                conn.disconnect()
                answered = true
                callback(status in 200..299)
            } catch (e: Exception) {
                if (answered) throw e
                Log.e("DriverApi", "uploadDocuments failed: ${e.message}")
                callback(false)
            }
        }
    }

    /**
     * Which document types are required for [vehicleType].
     * @return map of documentType → required (null on failure).
     */
    fun getVerificationRequirements(vehicleType: String, callback: (Map<String, Boolean>?) -> Unit) {
        val enc = Uri.encode(vehicleType)
        get("/api/driver/verification-requirements?vehicleType=$enc") { ok, resp ->
            if (!ok || resp == null) { callback(null); return@get }
            val out = HashMap<String, Boolean>()
            val arr = resp.optJSONArray("documents")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    // Elements that are not objects are skipped rather than failing the whole
                    // result.
                    val d = arr.optJSONObject(i) ?: continue
                    // A document without type is stored under an empty key. When two entries share
                    // a type, the later one overwrites the earlier one.
                    out[d.optString("type")] = d.optBoolean("required", false)
                }
            }
            callback(out)
        }
    }

    /**
     * POST /api/driver/{id}/documents/clear — reset the driver's verification documents.
     * Returns: Boolean cleared, String? errorOrNull.
     */
    fun clearDocuments(driverId: String, callback: (Boolean, String?) -> Unit) {
        post("/api/driver/$driverId/documents/clear", JSONObject()) { ok, resp ->
            if (ok) callback(true, null)
            else callback(false, resp?.optString("error")?.takeIf { it.isNotEmpty() })
        }
    }

    // ── Account deletion ──────────────────────────────────────────────────────

    /** GET /api/driver/{id}/account/deletion-check. Callback returns (ok, json). */
    fun accountDeletionCheck(driverId: String, callback: (Boolean, JSONObject?) -> Unit) {
        get("/api/driver/$driverId/account/deletion-check", callback)
    }

    /** POST /api/driver/{id}/account/delete with body {confirm:true, reason?}. */
    fun deleteAccount(
        driverId: String,
        reason: String? = null,
        callback: (Boolean, JSONObject?) -> Unit
    ) {
        val body = JSONObject().apply {
            put("confirm", true)
            // Both null and empty reasons are left out, so the body then carries only confirm.
            if (!reason.isNullOrEmpty()) put("reason", reason)
        }
        post("/api/driver/$driverId/account/delete", body, callback)
    }

    /**
     * Submit a profile change request.
     * Body: { field, newValue, reason, photoBase64? }. The callback gets `applied` and the
     * response's `message` (on success) or `error` (on failure).
     */
    fun submitProfileChange(
        driverId: String,
        field: String,
        newValue: String,
        reason: String,
        photoBase64: String?,
        callback: (ok: Boolean, applied: Boolean, error: String?) -> Unit
    ) {
        val body = JSONObject().apply {
            put("field", field)
            put("newValue", newValue)
            put("reason", reason)
            if (!photoBase64.isNullOrEmpty()) put("photoBase64", photoBase64)
        }
        post("/api/driver/$driverId/change-request", body) { ok, resp ->
            val applied = resp?.optBoolean("applied", false) ?: false
            // The text comes from message on success and from error on failure, and is null when
            // that field is empty. applied is false when there is no response body.
            val err = resp?.optString(if (ok) "message" else "error")?.takeIf { it.isNotEmpty() }
            callback(ok, applied, err)
        }
    }

    /** Fetch the ad for a placement; null on failure. */
    fun fetchAd(placement: String, audience: String, uid: String, callback: (JSONObject?) -> Unit) {
        val path = "/api/ads?placement=$placement&audience=$audience&uid=$uid"
        get(path) { ok, resp -> callback(if (ok) resp else null) }
    }

    /** Request an Agora RTC token for the given channel. Returns null on failure. */
    fun fetchAgoraToken(channelName: String, uid: Int, callback: (String?) -> Unit) {
        val body = JSONObject().apply {
            put("channelName", channelName)
            put("uid", uid)
        }
        post("/api/agora/token", body) { ok, resp ->
            callback(if (ok) resp?.optString("token")?.takeIf { it.isNotEmpty() } else null)
        }
    }

    /** Fetch remote app config; null on failure. */
    fun fetchAppConfig(callback: (JSONObject?) -> Unit) {
        get("/api/config") { ok, resp -> callback(if (ok) resp else null) }
    }

    /** Fire-and-forget ad click beacon. Failures are silently ignored. */
    fun recordAdClick(adId: String, uid: String) {
        val body = JSONObject().apply { put("uid", uid) }
        // The callback ignores the result, so no failure is ever reported.
        post("/api/ads/$adId/click", body) { _, _ -> }
    }

    /** Acknowledge the given alerts. */
    fun ackAlerts(driverId: String, ids: List<String>, callback: (Boolean) -> Unit) {
        val body = JSONObject().apply {
            // The ids are sent as a JSON array in the order given.
            put("ids", JSONArray(ids))
        }
        post("/api/driver/$driverId/alerts/ack", body) { ok, _ -> callback(ok) }
    }

    /** Fetch the driver's alerts. */
    fun getAlerts(driverId: String, callback: (Boolean, List<JSONObject>?) -> Unit) {
        get("/api/driver/$driverId/alerts") { ok, resp ->
            if (!ok || resp == null) { callback(false, null); return@get }
            val arr = resp.optJSONArray("alerts")
            val list = mutableListOf<JSONObject>()
            // Alerts keep the server's order. A missing alerts array gives an empty list, not a
            // failure.
            if (arr != null) for (i in 0 until arr.length()) list.add(arr.getJSONObject(i))
            callback(true, list)
        }
    }

    /**
     * Support chat (driver audience). Sends the conversation and gets a single
     * reply string back.
     */
    fun aiChat(messages: JSONArray, callback: (Boolean, String?, String?) -> Unit) {
        val body = JSONObject().apply {
            put("audience", "driver")
            put("messages", messages)
        }
        post("/api/support/ai/chat", body) { ok, resp ->
            if (ok && resp != null) {
                // On success the reply is never null. A missing or empty reply becomes an empty
                // string, and any other reply is trimmed.
                val reply = resp.optString("reply").takeIf { it.isNotEmpty() }?.trim().orEmpty()
                callback(true, reply, null)
            } else {
                // When the response has no error, the error is an empty string rather than null.
                callback(false, null, resp?.optString("error").orEmpty())
            }
        }
    }

    /** The response's non-blank `error`, else the localized [resId] string, else [fallback]. */
    private fun errorText(resp: JSONObject?, resId: Int, fallback: String): String {
        // A blank error from the server is ignored. Before init the hard-coded fallback is used,
        // because there is no context to resolve resId.
        resp?.optString("error")?.takeIf { it.isNotBlank() }?.let { return it }
        return appContext?.getString(resId) ?: fallback
    }
}
