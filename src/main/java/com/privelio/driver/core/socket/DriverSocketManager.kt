package com.privelio.driver.core.socket

import android.content.Context
import android.util.Log

import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs

import io.socket.client.IO
import io.socket.client.Socket

import java.net.URI

import org.json.JSONObject

object DriverSocketManager {

    private var socket: Socket? = null
    private var driverId: String? = null
    var vehicleType: String? = null
        private set

    // Guard: once disconnect() is explicitly called, do NOT schedule OS-triggered reconnects.
    @Volatile private var shouldBeConnected = false

    // Connection state
    private var isAvailable = false
    private var isOnRide = false

    private var activeRideId: String? = null
    private var lastLat: Double = 0.0
    private var lastLng: Double = 0.0

    /** True when driver:available was requested but GPS fix had (0,0); server state unchanged until first location. */
    @Volatile
    private var availableAwaitingFix = false

    // ── Event Callbacks ──────────────────────────────────────────

    var onRideRequest: ((JSONObject) -> Unit)? = null
    var onRideWithdrawn: ((JSONObject) -> Unit)? = null
    var onRideAssigned: ((JSONObject) -> Unit)? = null
    var onRideCancelled: ((JSONObject) -> Unit)? = null
    var onChatMessage: ((JSONObject) -> Unit)? = null
    var onChatLimit: ((JSONObject) -> Unit)? = null
    var onCallSignal: ((JSONObject) -> Unit)? = null
    var onRideStateUpdate: ((eventName: String, data: JSONObject) -> Unit)? = null
    var onConnectError: ((String) -> Unit)? = null

    // Secondary callbacks used by services, invoked alongside the activity-level ones.
    var onRideAssignedService: ((JSONObject) -> Unit)? = null

    var onRideCancelledService: (() -> Unit)? = null
    var onChatMessageService: ((JSONObject) -> Unit)? = null
    var onCallSignalService: ((JSONObject) -> Unit)? = null

    // Store a pending ride:request if it arrived before the UI registered a callback (cold-start race)
    private var pendingRideRequest: JSONObject? = null
    // Store a pending ride:assigned if it arrived before onRideAssigned was registered
    private var pendingAssignedRide: JSONObject? = null

    /**
     * Returns and clears, so a buffered event is handed out once.
     */
    fun consumePendingRideRequest(): JSONObject? = synchronized(this) {
        val p = pendingRideRequest
        pendingRideRequest = null
        p
    }

    /** Consume a ride:assigned that arrived before onRideAssigned was set. */
    fun consumePendingAssignedRide(): JSONObject? = synchronized(this) {
        val p = pendingAssignedRide
        pendingAssignedRide = null
        p
    }

    // ── Lifecycle ────────────────────────────────────────────────

    fun connect(dId: String, vType: String = "") {
        val current = socket

        // Check if already connected with the same driverId
        if (current != null && current.connected() && driverId == dId) {
            if (vType.isNotEmpty()) vehicleType = vType
            return
        }

        // Disconnect existing socket before reconnecting
        driverId = dId
        shouldBeConnected = true
        if (vType.isNotEmpty()) vehicleType = vType

        // Properly disconnect old socket
        socket?.off()
        socket?.disconnect()
        socket = null

        try {
            // Reconnection never gives up. The delay starts near 2 s and backs off up to a 10 s
            // cap, and each handshake attempt times out after 20 s.
            val options = IO.Options.builder()
                .setTransports(arrayOf("polling", "websocket"))
                .setReconnection(true)
                .setReconnectionAttempts(Int.MAX_VALUE)
                .setReconnectionDelay(2000)
                .setReconnectionDelayMax(10000)
                .setTimeout(20000)
                .build()

            // Auth token sent with the socket handshake
            val token = DriverApi.getAuthToken() ?: ""
            options.auth = mapOf("token" to token)

            val newSocket = IO.socket(URI.create(com.privelio.driver.BuildConfig.API_BASE_URL), options)

            // On every connect and reconnect, driver:join goes out first so the server knows the
            // driver before availability or location follow. The server keeps no state across the
            // drop, so it is rebuilt here.
            newSocket.on(Socket.EVENT_CONNECT) {
                emitJoin()
                // If driver was available before disconnect, re-emit available
                if (isAvailable && !isOnRide) {
                    emitAvailable()
                }
                // Re-send the last known GPS position on every (re)connect.
                if (lastLat != 0.0) {
                    sendLocationInternal(lastLat, lastLng,
                        if (isOnRide) activeRideId else null, -1f)
                }
                onConnect?.invoke()
            }.on(Socket.EVENT_DISCONNECT) {
                onDisconnect?.invoke()
            }.on(Socket.EVENT_CONNECT_ERROR) { args ->
                val errorMsg = args?.firstOrNull()?.toString() ?: "Connection failed"
                Log.e("DriverSocket", "Connect error: $errorMsg")
                onConnectError?.invoke(errorMsg)
            }.on("ride:request") { args ->
                val data = when (val a = args?.getOrNull(0)) {
                    is JSONObject -> a
                    is String -> try { JSONObject(a) } catch (e: Exception) { null }
                    else -> null
                }
                if (data != null) {
                    // Only the latest unclaimed request is kept, so a newer one overwrites an
                    // older one.
                    // Checked and stored under the lock that consumePendingRideRequest takes, so a
                    // request that lands while the screen registers its callback is not lost.
                    synchronized(this) {
                        if (onRideRequest != null) {
                            onRideRequest?.invoke(data)
                        } else {
                            pendingRideRequest = data
                        }
                    }
                }
            }.on("ride:withdrawn") { args ->
                val data = args?.getOrNull(0) as? JSONObject ?: JSONObject()
                onRideWithdrawn?.invoke(data)
            }.on("ride:assigned") { args ->
                val data = when (val a = args?.getOrNull(0)) {
                    is JSONObject -> a
                    is String -> try { JSONObject(a) } catch (e: Exception) { null }
                    else -> null
                }
                if (data != null) {
                    // The service callback fires whether or not the activity callback was set.
                    // Only the activity side is buffered.
                    synchronized(this) {
                        if (onRideAssigned != null) {
                            onRideAssigned?.invoke(data)
                        } else {
                            // Store for later delivery when callback is set (cold-start race)
                            pendingAssignedRide = data
                        }
                    }
                    // Also dispatch to the service-level callback if registered.
                    onRideAssignedService?.invoke(data)
                }
            }.on("ride:cancelled") { args ->
                val data = args?.getOrNull(0) as? JSONObject ?: JSONObject()
                onRideCancelled?.invoke(data)
                // Also fire service-level callback
                onRideCancelledService?.invoke()
            }.on("chat:message") { args ->
                val data = args?.getOrNull(0) as? JSONObject ?: JSONObject()
                onChatMessage?.invoke(data)
                onChatMessageService?.invoke(data)
            }.on("chat:limit") { args ->
                val data = args?.getOrNull(0) as? JSONObject ?: JSONObject()
                onChatLimit?.invoke(data)
            }.on("call:signal") { args ->
                val data = args?.getOrNull(0) as? JSONObject ?: JSONObject()
                onCallSignal?.invoke(data)
                onCallSignalService?.invoke(data)
            }

            // Ride state updates
            for (event in listOf("ride:accepted", "ride:arriving", "ride:started", "ride:completed", "ride:expired", "ride:no_drivers")) {
                // Each listener captures its own event name, so one handler reports which state
                // arrived.
                newSocket.on(event) { args ->
                    val data = args?.getOrNull(0) as? JSONObject ?: JSONObject()
                    onRideStateUpdate?.invoke(event, data)
                }
            }

            newSocket.connect()
            // The field is set only after connect() succeeds. If setup throws, socket stays null.
            socket = newSocket
        } catch (e: Exception) {
            val msg = e.message
            Log.e("DriverSocket", "Socket init failed: $msg")
            onConnectError?.invoke(msg ?: "Failed to connect")
        }
    }

    fun disconnect() {
        // Clear the intent flag first — prevents OS-triggered reconnect from restarting the socket
        shouldBeConnected = false
        isAvailable = false
        isOnRide = false
        // Clear stale pending events so they can't fire on the next connect()
        pendingRideRequest = null
        pendingAssignedRide = null
        val dId = driverId ?: return
        if (socket?.connected() == true) {
            socket?.emit("driver:leave", JSONObject().put("driverId", dId))
        }
        socket?.off()
        socket?.disconnect()
        socket = null
    }

    // ── Availability ─────────────────────────────────────────────

    fun setAvailable(lat: Double = 0.0, lng: Double = 0.0, vehicleType: String = this.vehicleType ?: "") {
        isAvailable = true
        // Going available ends any ride state and forgets the ride id.
        isOnRide = false
        activeRideId = null
        if (lat != 0.0) { lastLat = lat; lastLng = lng }
        if (vehicleType.isNotEmpty()) this.vehicleType = vehicleType
        if (socket?.connected() == true) emitAvailable()
    }

    fun setUnavailable() {
        isAvailable = false
        val dId = driverId ?: return
        if (socket?.connected() == true) {
            socket?.emit("driver:unavailable", JSONObject().put("driverId", dId))
        }
    }

    fun setOnRide(rideId: String = "") {
        isOnRide = true
        // An empty rideId keeps the previous activeRideId.
        if (rideId.isNotEmpty()) activeRideId = rideId
    }

    // ── Ride Actions ─────────────────────────────────────────────

    fun emitCancelRide(rideId: String) {
        val dId = driverId ?: return
        if (socket?.connected() == true) {
            socket?.emit("driver:cancel_ride", JSONObject().put("driverId", dId).put("rideId", rideId))
        }
    }

    // ── Location ─────────────────────────────────────────────────

    fun sendLocation(lat: Double, lng: Double, rideId: String? = null, bearing: Float = -1f) {
        if (socket?.connected() != true) return
        // A zero latitude never overwrites the stored position, but the reading is still sent as
        // it came.
        if (lat != 0.0) { lastLat = lat; lastLng = lng }
        sendLocationInternal(lat, lng, rideId, bearing)
        // Flush driver:available if setAvailable() was deferred because GPS fix was (0,0).
        if (availableAwaitingFix && isAvailable && !isOnRide && lat != 0.0) {
            emitAvailable()
        }
    }

    /** Returns the last known non-zero GPS coordinates, or null if unavailable. */
    fun getLastLocation(): Pair<Double, Double>? {
        // A latitude of exactly 0.0 is treated as no fix.
        if (lastLat == 0.0) return null
        return Pair(lastLat, lastLng)
    }

    private fun sendLocationInternal(lat: Double, lng: Double, rideId: String?, bearing: Float) {
        val dId = driverId ?: return
        val data = JSONObject()
            .put("driverId", dId)
            .put("lat", lat)
            .put("lng", lng)
        if (!rideId.isNullOrEmpty()) data.put("rideId", rideId)
        // Negative bearings mean unknown and are omitted.
        if (bearing >= 0) data.put("bearing", bearing)
        socket?.emit("driver:location", data)
    }

    // ── Chat & Call ──────────────────────────────────────────────

    fun sendChat(rideId: String, text: String) {
        // Empty ride ids and blank text are dropped, and offline sends are dropped rather than
        // queued.
        if (rideId.isEmpty() || text.isBlank()) return
        if (socket?.connected() == true) {
            socket?.emit("chat:send", JSONObject().put("rideId", rideId).put("text", text))
        }
    }

    fun sendCallSignal(rideId: String, type: String, name: String = "") {
        if (rideId.isEmpty()) return
        if (socket?.connected() == true) {
            socket?.emit("call:signal", JSONObject().put("rideId", rideId).put("type", type).apply {
                if (name.isNotEmpty()) put("name", name)
            })
        }
    }

    // ── Helpers ───────────────────────────────────────────────────

    /** Reconnect if we were intentionally online but socket died during Activity navigation. */
    fun ensureConnected(ctx: Context) {
        // Nothing happens unless the driver was last online according to prefs.
        if (!DriverPrefs.wasOnline(ctx)) return
        if (socket?.connected() == true) return

        // If socket died but we still want to be connected, reconnect the existing socket
        if (shouldBeConnected && driverId != null) {
            // The in-memory driver is reused while the intent flag holds. Otherwise the id and
            // vehicle type come from prefs.
            forceReconnect()
            return
        }

        val dId = DriverPrefs.getDriverId(ctx) ?: return
        val vType = DriverPrefs.getVehicleType(ctx) ?: ""
        connect(dId, vType)
    }

    fun forceReconnect() {
        if (shouldBeConnected && driverId != null) {
            val current = socket
            if (current != null && current.connected()) return
            try {
                // The existing socket is reconnected first. If that throws, a fresh socket is
                // built.
                if (current != null) {
                    current.connect()
                } else {
                    connect(driverId!!, vehicleType ?: "")
                }
            } catch (e: Exception) {
                Log.e("DriverSocket", "[NET] forceReconnect failed: ${e.message} — recreating socket")
                connect(driverId!!, vehicleType ?: "")
            }
        }
    }

    fun isConnected(): Boolean = socket?.connected() == true

    // ── Internal ─────────────────────────────────────────────────

    // Internal callbacks for lifecycle events
    var onConnect: (() -> Unit)? = null
    var onDisconnect: (() -> Unit)? = null

    private fun emitJoin() {
        val dId = driverId ?: return
        val data = JSONObject().put("driverId", dId)
        // The join carries a position if either coordinate is non-zero.
        if (lastLat != 0.0 || lastLng != 0.0) {
            data.put("lat", lastLat).put("lng", lastLng)
        }
        vehicleType?.takeIf { it.isNotEmpty() }?.let { data.put("vehicleType", it) }
        socket?.emit("driver:join", data)
    }

    private fun emitAvailable() {
        val dId = driverId ?: return
        // A fix of exactly (0,0) counts as no position, so driver:available is held back and the
        // flag is set. sendLocation sends the deferred event once a fix with non-zero latitude
        // arrives.
        if (lastLat == 0.0 && lastLng == 0.0) {
            availableAwaitingFix = true
            return
        }
        availableAwaitingFix = false
        val data = JSONObject().put("driverId", dId).put("lat", lastLat).put("lng", lastLng)
        vehicleType?.takeIf { it.isNotEmpty() }?.let { data.put("vehicleType", it) }
        socket?.emit("driver:available", data)
    }
}
