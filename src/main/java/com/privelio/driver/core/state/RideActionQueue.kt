package com.privelio.driver.core.state

import android.content.Context
import android.content.SharedPreferences
import com.privelio.driver.core.network.DriverApi
import org.json.JSONObject

/**
 * Offline queue for critical ride actions (START, ARRIVE, COMPLETE).
 *
 * Holds a single pending action { action, rideId, driverId, otp?, queuedAt }
 * in SharedPreferences; enqueueing a new action replaces the earlier one.
 * [flush] replays it through the REST API.
 */
object RideActionQueue {

    private const val PREFS = "sura_driver_action_queue"
    private const val KEY   = "pending"

    // Supported critical actions
    const val START    = "START"
    const val ARRIVE   = "ARRIVE"
    const val COMPLETE = "COMPLETE"

    // ── Enqueue ──────────────────────────────────────────────────────────────

    fun enqueue(ctx: Context, action: String, rideId: String,
                driverId: String, otp: String? = null) {
        if (rideId.isEmpty() || driverId.isEmpty()) return
        val obj = JSONObject().apply {
            put("action",   action)
            put("rideId",   rideId)
            put("driverId", driverId)
            put("queuedAt", System.currentTimeMillis())
            otp?.let { put("otp", it) }
        }
        // There is one key, so a new action replaces any pending one, even for another ride.
        prefs(ctx).edit().putString(KEY, obj.toString()).apply()
    }

    // ── Drain ─────────────────────────────────────────────────────────────────

    /**
     * Replays the pending action if any.
     * onResult(action, rideId) is invoked after a successful replay.
     */
    @Volatile private var flushing = false

    fun flush(ctx: Context, onResult: ((action: String, rideId: String) -> Unit)? = null) {
        // This flag is cleared only in the replay callback, so later calls return early until that
        // callback runs.
        if (flushing) return                  // Single-flight
        val pending = peek(ctx) ?: return
        flushing = true
        val action   = pending.optString("action")
        val rideId   = pending.optString("rideId")
        val driverId = pending.optString("driverId")
        // A missing or empty otp is replayed as null, not as "".
        val otp      = pending.optString("otp").ifEmpty { null }
        val queuedAt = pending.optLong("queuedAt")
        // Malformed entries are dropped so they cannot block every later flush.
        if (action.isEmpty() || rideId.isEmpty() || driverId.isEmpty()) {
            clear(ctx); flushing = false; return
        }

        // Success → drop + notify. Second flag set → drop without notifying.
        // Otherwise the action stays queued for the next flush.
        DriverApi.replayRideAction(action, rideId, driverId, otp) { ok, drop ->
            when {
                // clearFor keeps an action enqueued while this replay was in flight, for this ride
                // or another.
                ok   -> { clearFor(ctx, rideId, queuedAt); onResult?.invoke(action, rideId) }
                drop -> clearFor(ctx, rideId, queuedAt)
            }
            flushing = false
        }
    }

    fun pendingAction(ctx: Context, rideId: String): String? {
        val pending = peek(ctx) ?: return null
        return if (pending.optString("rideId") == rideId) pending.optString("action") else null
    }

    fun hasPendingFor(ctx: Context, rideId: String): Boolean =
        peek(ctx)?.optString("rideId") == rideId

    // ── Internal ─────────────────────────────────────────────────────────────

    private fun peek(ctx: Context): JSONObject? {
        val raw = prefs(ctx).getString(KEY, null) ?: return null
        // Unparseable stored JSON reads as an empty queue, but it stays in prefs until replaced or
        // cleared.
        return try { JSONObject(raw) } catch (_: Exception) { null }
    }

    fun clear(ctx: Context)                               { prefs(ctx).edit().remove(KEY).apply() }
    fun clearFor(ctx: Context, rideId: String, queuedAt: Long? = null) {
        val p = peek(ctx); if (p?.optString("rideId") == rideId && (queuedAt == null || p.optLong("queuedAt") == queuedAt)) clear(ctx)
    }
    private fun prefs(ctx: Context): SharedPreferences = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
