package com.privelio.driver.core.utils

import android.content.Context
import com.privelio.driver.core.network.DriverApi
import org.json.JSONObject

/**
 * Values the backend can tune without a release, from `/api/config` (currency, offerCountdownMs,
 * offerRetryMs, momoManualEnabled, momoPayee, momoPayeeName). [refresh] stores the latest config;
 * each getter reads the stored value, or its default when absent.
 */
object DriverTunables {

    private const val PREFS = "sura_driver_tunables"
    private const val KEY = "config"

    const val DEFAULT_OFFER_COUNTDOWN_MS = 30_000L
    const val DEFAULT_OFFER_RETRY_MS = 15_000L
    const val DEFAULT_CURRENCY = "SSP"

    /** Non-blocking fetch; a failed call keeps what was stored. */
    fun refresh(context: Context) {
        val app = context.applicationContext
        DriverApi.fetchAppConfig { config ->
            if (config == null) return@fetchAppConfig
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY, config.toString()).apply()
        }
    }

    private fun stored(context: Context): JSONObject {
        val raw = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY, null) ?: return JSONObject()
        return try { JSONObject(raw) } catch (_: Exception) { JSONObject() }
    }

    private fun long(context: Context, key: String, default: Long): Long =
        stored(context).optLong(key, default).takeIf { it > 0 } ?: default

    private fun text(context: Context, key: String, default: String): String =
        stored(context).optString(key).ifBlank { default }

    /** How long an incoming ride offer stays open. */
    fun offerCountdownMs(context: Context): Long = long(context, "offerCountdownMs", DEFAULT_OFFER_COUNTDOWN_MS)

    /** The shorter window given to an offer again after a failed accept. */
    fun offerRetryMs(context: Context): Long = long(context, "offerRetryMs", DEFAULT_OFFER_RETRY_MS)

    fun momoManualEnabled(context: Context): Boolean = stored(context).optBoolean("momoManualEnabled", false)

    /** The MoMo number drivers pay commission to; empty when none is configured. */
    fun momoPayee(context: Context): String = text(context, "momoPayee", "")

    fun momoPayeeName(context: Context): String = text(context, "momoPayeeName", "")

    fun currency(context: Context): String = text(context, "currency", DEFAULT_CURRENCY)
}
