/*
 * Keeps a driver app's local state in four SharedPreferences files reached through one object. A
 * general store holds the driver profile, verification status, online flag, map settings and
 * one-time prompt flags. A ride store holds the single active ride, and a cancelled-ride store
 * holds a copy of that ride for a 30-second restore window. The token lives in a separate store
 * that is encrypted when keystore setup works. Every setter uses apply(), so later reads in the
 * process see the new value at once while the disk write finishes in the background.
 */
package com.privelio.driver.core.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Holds no fields of its own; each call looks up the named file from the given Context, so any
 * Context of the app reaches the same stored values.
 */
object DriverPrefs {

    private const val PREFS_NAME = "sura_driver_prefs"
    private const val RIDE_PREFS = "sura_driver_ride_state"
    private const val CANCELLED_PREFS = "sura_driver_cancelled_ride"
    /**
     * The same file name serves both the encrypted store and the plain fallback opened by
     * securePrefs.
     */
    private const val SECURE_PREFS = "sura_driver_auth_secure"
    /**
     * Used as the key in both the secure store and the general store, where older installs kept
     * the token.
     */
    private const val KEY_TOKEN = "driver_token"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun ridePrefs(context: Context) =
        context.getSharedPreferences(RIDE_PREFS, Context.MODE_PRIVATE)

    private fun cancelledPrefs(context: Context) =
        context.getSharedPreferences(CANCELLED_PREFS, Context.MODE_PRIVATE)

    // Encrypted store for the token; falls back to a plain store if the keystore setup fails.
    private fun securePrefs(context: Context): SharedPreferences {
        // On any exception the secure file is reopened as a plain store. A token written there
        // earlier in plain is kept; an encrypted store left in the file is deleted first.
        return try {
            EncryptedSharedPreferences.create(
                context, SECURE_PREFS,
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Deleting first means the plain store does not start with encrypted entries left in
            // that file by an earlier setup that worked.
            val plain = context.getSharedPreferences(SECURE_PREFS, Context.MODE_PRIVATE)
            if (plain.contains(KEY_TOKEN)) return plain
            context.deleteSharedPreferences(SECURE_PREFS)
            context.getSharedPreferences(SECURE_PREFS, Context.MODE_PRIVATE)
        }
    }

    /**
     * Reads the secure store first, then falls back to the general store. A token found only there
     * is moved over by saveToken and returned. Later calls then hit the first branch.
     */
    fun getToken(ctx: Context): String? {
        securePrefs(ctx).getString(KEY_TOKEN, null)?.let { return it }
        val legacy = prefs(ctx).getString(KEY_TOKEN, null) ?: return null
        saveToken(ctx, legacy)
        return legacy
    }

    /**
     * The secure write comes before the removal, so a read between the two steps still finds the
     * token in one store.
     */
    fun saveToken(ctx: Context, token: String) {
        securePrefs(ctx).edit().putString(KEY_TOKEN, token).apply()
        prefs(ctx).edit().remove(KEY_TOKEN).apply()
    }

    /**
     * Removes the key from both stores so that getToken's fallback cannot bring an old token back.
     */
    fun clearToken(ctx: Context) {
        securePrefs(ctx).edit().remove(KEY_TOKEN).apply()
        prefs(ctx).edit().remove(KEY_TOKEN).apply()
    }

    fun saveDriver(ctx: Context, driverId: String, phone: String, name: String, vehicleType: String) {
        prefs(ctx).edit()
            .putString("driver_id", driverId)
            .putString("driver_phone", phone)
            .putString("driver_name", name)
            .putString("driver_vehicle_type", vehicleType)
            .apply()
    }

    fun getDriverId(ctx: Context): String? = prefs(ctx).getString("driver_id", null)
    fun getName(ctx: Context): String? = prefs(ctx).getString("driver_name", null)
    fun getPhone(ctx: Context): String? = prefs(ctx).getString("driver_phone", null)
    fun getVehicleType(ctx: Context): String? = prefs(ctx).getString("driver_vehicle_type", null)
    /**
     * Only driver_id is checked; name, phone and vehicle type may still be missing.
     */
    fun isRegistered(ctx: Context): Boolean = getDriverId(ctx) != null

    fun getLastVerificationStatus(ctx: Context): String? = prefs(ctx).getString("last_verification_status", null)
    /**
     * SharedPreferences treats a null value as removing the key, so passing null makes the getter
     * return null again.
     */
    fun setLastVerificationStatus(ctx: Context, status: String?) {
        prefs(ctx).edit().putString("last_verification_status", status).apply()
    }

    fun wasOnline(ctx: Context): Boolean = prefs(ctx).getBoolean("is_online", false)
    fun setOnlineStatus(ctx: Context, online: Boolean) {
        prefs(ctx).edit().putBoolean("is_online", online).apply()
    }

    fun setName(ctx: Context, name: String) {
        prefs(ctx).edit().putString("driver_name", name).apply()
    }

    /**
     * Stored under "map_scheme"; returns MAP_TYPE_NORMAL until something is saved. The setter
     * accepts any Int without checking it against the constants below.
     */
    fun getMapType(ctx: Context): Int = prefs(ctx).getInt("map_scheme", MAP_TYPE_NORMAL)
    fun setMapType(ctx: Context, type: Int) {
        prefs(ctx).edit().putInt("map_scheme", type).apply()
    }
    fun getMapTraffic(ctx: Context): Boolean = prefs(ctx).getBoolean("map_traffic", false)
    fun setMapTraffic(ctx: Context, enabled: Boolean) {
        prefs(ctx).edit().putBoolean("map_traffic", enabled).apply()
    }
    /**
     * Returns MAP_LIGHT_AUTO until a value is saved.
     */
    fun getMapLighting(ctx: Context): Int = prefs(ctx).getInt("map_lighting", MAP_LIGHT_AUTO)
    fun setMapLighting(ctx: Context, l: Int) {
        prefs(ctx).edit().putInt("map_lighting", l).apply()
    }

    const val MAP_TYPE_NORMAL         = 0
    const val MAP_TYPE_SATELLITE      = 1
    const val MAP_TYPE_LITE           = 2
    const val MAP_TYPE_ROADS          = 3

    const val MAP_LIGHT_AUTO          = 0
    const val MAP_LIGHT_DAY           = 1
    const val MAP_LIGHT_NIGHT         = 2

    fun wasBatteryPromptShown(ctx: Context): Boolean =
        prefs(ctx).getBoolean("battery_prompt_shown", false)

    /**
     * One-way flag: nothing here sets it back to false except clear(), which wipes the whole
     * general store.
     */
    fun setBatteryPromptShown(ctx: Context) {
        prefs(ctx).edit().putBoolean("battery_prompt_shown", true).apply()
    }

    fun wasFullScreenAlertPromptShown(ctx: Context): Boolean =
        prefs(ctx).getBoolean("fullscreen_alert_prompt_shown", false)

    fun setFullScreenAlertPromptShown(ctx: Context) {
        prefs(ctx).edit().putBoolean("fullscreen_alert_prompt_shown", true).apply()
    }

    /**
     * Overwrites every field of the ride store and marks it active. It also stamps accepted_at_ms
     * with the current time, which clearIfStale later measures against.
     */
    fun setActiveRide(
        ctx: Context,
        rideId: String,
        rideType: String,
        state: String,
        riderPhone: String,
        riderName: String,
        pickupText: String,
        destinationText: String,
        pickupLat: Double,
        pickupLng: Double,
        destLat: Double,
        destLng: Double,
        fare: Int,
        otp: String,
        paymentMethod: String = "cash"
    ) {
        // Coordinates are narrowed to Float, so the getters return the widened float value rather
        // than the exact Double passed in here. trip_start_ms and nav_exited are not touched, so
        // values left from an earlier ride survive unless clearActiveRide ran.
        ridePrefs(ctx).edit()
            .putBoolean("is_active", true)
            .putString("ride_id", rideId)
            .putString("ride_type", rideType)
            .putString("ride_state", state)
            .putString("rider_phone", riderPhone)
            .putString("rider_name", riderName)
            .putString("pickup_text", pickupText)
            .putString("destination_text", destinationText)
            .putFloat("pickup_lat", pickupLat.toFloat())
            .putFloat("pickup_lng", pickupLng.toFloat())
            .putFloat("dest_lat", destLat.toFloat())
            .putFloat("dest_lng", destLng.toFloat())
            .putInt("fare", fare)
            .putString("otp", otp)
            .putString("payment_method", paymentMethod)
            .putLong("accepted_at_ms", System.currentTimeMillis())
            .apply()
    }

    /**
     * 0 means no timestamp is stored, for example after a restore into an empty ride store.
     */
    fun getAcceptedAtMs(ctx: Context): Long = ridePrefs(ctx).getLong("accepted_at_ms", 0L)
    fun getPaymentMethod(ctx: Context): String = ridePrefs(ctx).getString("payment_method", "cash") ?: "cash"
    /**
     * Any stored method whose text begins with "momo" counts; with nothing stored, the "cash"
     * default gives false.
     */
    fun isPaidToPlatform(ctx: Context): Boolean = getPaymentMethod(ctx).startsWith("momo")

    fun saveTripStartTime(ctx: Context, epochMs: Long) {
        ridePrefs(ctx).edit().putLong("trip_start_ms", epochMs).apply()
    }

    fun getTripStartTime(ctx: Context): Long = ridePrefs(ctx).getLong("trip_start_ms", 0L)

    /**
     * Changes only the state and does not check is_active, so calling it with no active ride
     * leaves a lone state entry.
     */
    fun updateRideState(ctx: Context, state: String) {
        ridePrefs(ctx).edit().putString("ride_state", state).apply()
    }

    fun hasActiveRide(ctx: Context): Boolean = ridePrefs(ctx).getBoolean("is_active", false)

    fun setNavExited(ctx: Context, exited: Boolean) {
        ridePrefs(ctx).edit().putBoolean("nav_exited", exited).apply()
    }

    fun wasNavExited(ctx: Context): Boolean = ridePrefs(ctx).getBoolean("nav_exited", false)

    /**
     * Clears the whole ride file, including trip_start_ms and nav_exited, not just the fields
     * setActiveRide writes.
     */
    fun clearActiveRide(ctx: Context) {
        ridePrefs(ctx).edit().clear().apply()
    }

    fun clearCancelledRide(ctx: Context) {
        cancelledPrefs(ctx).edit().clear().apply()
    }

    /**
     * Wipes the general and ride stores and both token copies; the cancelled-ride store is left as
     * it is.
     */
    fun clear(ctx: Context) {
        prefs(ctx).edit().clear().apply()
        ridePrefs(ctx).edit().clear().apply()
        clearToken(ctx)
    }

    fun getRideId(ctx: Context): String? = ridePrefs(ctx).getString("ride_id", null)
    fun getRideType(ctx: Context): String? = ridePrefs(ctx).getString("ride_type", null)
    fun getRideState(ctx: Context): String? = ridePrefs(ctx).getString("ride_state", null)
    fun getRiderPhone(ctx: Context): String? = ridePrefs(ctx).getString("rider_phone", null)
    /**
     * Unlike the phone and OTP getters, these text getters default to an empty string rather than
     * null.
     */
    fun getRiderName(ctx: Context): String? = ridePrefs(ctx).getString("rider_name", "")
    fun getPickupText(ctx: Context): String? = ridePrefs(ctx).getString("pickup_text", "")
    fun getDestinationText(ctx: Context): String? = ridePrefs(ctx).getString("destination_text", "")
    fun getPickupLat(ctx: Context): Double = ridePrefs(ctx).getFloat("pickup_lat", 0f).toDouble()
    fun getPickupLng(ctx: Context): Double = ridePrefs(ctx).getFloat("pickup_lng", 0f).toDouble()
    fun getDestLat(ctx: Context): Double = ridePrefs(ctx).getFloat("dest_lat", 0f).toDouble()
    fun getDestLng(ctx: Context): Double = ridePrefs(ctx).getFloat("dest_lng", 0f).toDouble()
    fun getFare(ctx: Context): Int = ridePrefs(ctx).getInt("fare", 0)
    fun getOtp(ctx: Context): String? = ridePrefs(ctx).getString("otp", null)

    /**
     * Returns true only when it actually cleared a ride. A ride with no accepted_at_ms (value 0)
     * is never treated as stale.
     */
    fun clearIfStale(ctx: Context): Boolean {
        if (!hasActiveRide(ctx)) return false

        val now = System.currentTimeMillis()
        val acceptedAt = getAcceptedAtMs(ctx)

        // 12 * 60 * 60 * 1000 = 43,200,000 ms, which fits in Int. A ride accepted 13 hours ago has
        // 46,800,000 ms elapsed and is cleared, while one from 11 hours ago is kept.
        if (acceptedAt > 0 && now - acceptedAt > 12 * 60 * 60 * 1000) {
            clearActiveRide(ctx)
            return true
        }

        return false
    }

    /**
     * Copies the current ride fields with a new cancelled_at_ms and leaves the ride store
     * untouched. accepted_at_ms, trip_start_ms and nav_exited are not copied.
     */
    fun saveCancelledRide(ctx: Context) {
        val ridePrefs = ridePrefs(ctx)
        cancelledPrefs(ctx).edit()
            .putLong("cancelled_at_ms", System.currentTimeMillis())
            .putString("ride_id", ridePrefs.getString("ride_id", null))
            .putString("ride_type", ridePrefs.getString("ride_type", null))
            .putString("ride_state", ridePrefs.getString("ride_state", "ACCEPTED"))
            .putString("rider_phone", ridePrefs.getString("rider_phone", null))
            .putString("rider_name", ridePrefs.getString("rider_name", null))
            .putString("pickup_text", ridePrefs.getString("pickup_text", null))
            .putString("destination_text", ridePrefs.getString("destination_text", null))
            .putFloat("pickup_lat", ridePrefs.getFloat("pickup_lat", 0f))
            .putFloat("pickup_lng", ridePrefs.getFloat("pickup_lng", 0f))
            .putFloat("dest_lat", ridePrefs.getFloat("dest_lat", 0f))
            .putFloat("dest_lng", ridePrefs.getFloat("dest_lng", 0f))
            .putInt("fare", ridePrefs.getInt("fare", 0))
            .putString("otp", ridePrefs.getString("otp", null))
            .putString("payment_method", ridePrefs.getString("payment_method", "cash"))
            .apply()
    }

    /**
     * All three conditions must hold: a timestamp is present, less than 30,000 ms have passed, and
     * a ride_id was copied. A ride saved with no ride_id is never offered.
     */
    fun hasCancelledRide(ctx: Context): Boolean {
        val timestamp = cancelledPrefs(ctx).getLong("cancelled_at_ms", 0L)
        if (timestamp == 0L) return false

        val elapsedMs = System.currentTimeMillis() - timestamp
        return elapsedMs < 30_000 && cancelledPrefs(ctx).getString("ride_id", null) != null
    }

    /**
     * The result is clamped to 0..30. With 12,400 ms elapsed, (30,000 − 12,400) / 1000 = 17, since
     * integer division drops the 0.6. With no timestamp, elapsed is huge and the result is 0. If
     * the clock moved back, the negative elapsed is capped to 30.
     */
    fun getCancelledRideSecondsLeft(ctx: Context): Int {
        val timestamp = cancelledPrefs(ctx).getLong("cancelled_at_ms", 0L)
        val elapsed = System.currentTimeMillis() - timestamp
        val remaining = (30_000 - elapsed) / 1000
        return remaining.coerceIn(0L, 30L).toInt()
    }

    fun getCancelledRideFare(ctx: Context): Int = cancelledPrefs(ctx).getInt("fare", 0)
    fun getCancelledRideDestText(ctx: Context): String = cancelledPrefs(ctx).getString("destination_text", "") ?: ""

    /**
     * Writes the copy back into the ride store over whatever is there, using defaults such as
     * "Ride" and "ACCEPTED" for missing fields. accepted_at_ms is not written, so the ride store
     * keeps any earlier value.
     */
    fun restoreCancelledRideToActive(ctx: Context) {
        val cancelledPrefs = cancelledPrefs(ctx)
        ridePrefs(ctx).edit()
            .putBoolean("is_active", true)
            .putString("ride_id", cancelledPrefs.getString("ride_id", ""))
            .putString("ride_type", cancelledPrefs.getString("ride_type", "Ride"))
            .putString("ride_state", cancelledPrefs.getString("ride_state", "ACCEPTED"))
            .putString("rider_phone", cancelledPrefs.getString("rider_phone", null))
            .putString("rider_name", cancelledPrefs.getString("rider_name", ""))
            .putString("pickup_text", cancelledPrefs.getString("pickup_text", ""))
            .putString("destination_text", cancelledPrefs.getString("destination_text", ""))
            .putFloat("pickup_lat", cancelledPrefs.getFloat("pickup_lat", 0f))
            .putFloat("pickup_lng", cancelledPrefs.getFloat("pickup_lng", 0f))
            .putFloat("dest_lat", cancelledPrefs.getFloat("dest_lat", 0f))
            .putFloat("dest_lng", cancelledPrefs.getFloat("dest_lng", 0f))
            .putInt("fare", cancelledPrefs.getInt("fare", 0))
            .putString("otp", cancelledPrefs.getString("otp", null))
            .putString("payment_method", cancelledPrefs.getString("payment_method", "cash"))
            .apply()
        // Clearing the copy afterwards makes hasCancelledRide false, so the same ride cannot be
        // restored twice.
        cancelledPrefs.edit().clear().apply()
    }

    /**
     * The value is trimmed first. A null or blank result is ignored, and an unchanged phone skips
     * the write.
     */
    fun repairRiderPhone(ctx: Context, phone: String?) {
        val clean = phone?.trim()
        if (clean.isNullOrEmpty() || getRiderPhone(ctx) == clean) return
        ridePrefs(ctx).edit().putString("rider_phone", clean).apply()
    }

    /**
     * Overwrites all four coordinates unconditionally with the same Float narrowing as
     * setActiveRide.
     */
    fun repairRideCoords(ctx: Context, pLat: Double, pLng: Double, dLat: Double, dLng: Double) {
        ridePrefs(ctx).edit()
            .putFloat("pickup_lat", pLat.toFloat())
            .putFloat("pickup_lng", pLng.toFloat())
            .putFloat("dest_lat", dLat.toFloat())
            .putFloat("dest_lng", dLng.toFloat())
            .apply()
    }
}
