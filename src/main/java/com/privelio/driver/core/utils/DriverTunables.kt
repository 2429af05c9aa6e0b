package com.privelio.driver.core.utils

import android.content.Context
import com.privelio.driver.core.network.DriverApi
import org.json.JSONObject

/**
 * Values the backend can tune without a release, from the `driver` object of `/api/config`.
 * [refresh] stores the latest object; each getter reads the stored value or its default.
 */
object DriverTunables {

    private const val PREFS = "sura_driver_tunables"

    const val DEFAULT_OFFER_COUNTDOWN_MS = 30_000L
    const val DEFAULT_OFFER_RETRY_MS = 15_000L
    const val DEFAULT_CURRENCY = "SSP"

    /** Non-blocking fetch; a failed call or a config without `driver` keeps what was stored. */
    fun refresh(context: Context) {
        val app = context.applicationContext
        DriverApi.fetchAppConfig { config ->
            val driver = config?.optJSONObject("driver") ?: return@fetchAppConfig
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("driver", driver.toString()).apply()
        }
    }

    private fun stored(context: Context): JSONObject {
        val raw = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString("driver", null) ?: return JSONObject()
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
