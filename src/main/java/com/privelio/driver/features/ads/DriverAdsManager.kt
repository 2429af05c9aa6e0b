/*
 * Shows ads to a driver only while they are offline and have no active ride. Each ad request and
 * each click is tagged with a random per-install identifier kept in private shared preferences.
 * fetch checks eligibility first, then passes the stored or newly generated uid to DriverApi and
 * returns the first ad object, or null, through its callback.
 */
package com.privelio.driver.features.ads

import android.content.Context
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import org.json.JSONObject
import java.util.UUID

object DriverAdsManager {

    fun uid(context: Context): String {
        val p = context.getSharedPreferences("sura_driver_state", Context.MODE_PRIVATE)
        val existing = p.getString("ads_uid", null)
        // An empty stored value counts as missing and is replaced by a fresh UUID. apply writes in
        // the background, but the new value is returned at once.
        if (!existing.isNullOrEmpty()) return existing
        val generated = UUID.randomUUID().toString()
        p.edit().putString("ads_uid", generated).apply()
        return generated
    }

    fun eligible(context: Context, isOnline: Boolean): Boolean {
        return !isOnline && !DriverPrefs.hasActiveRide(context)
    }

    fun fetch(
        context: Context,
        placement: String,
        audience: String = "driver",
        isOnline: Boolean = false,
        onAd: (JSONObject?) -> Unit
    ) {
        if (!eligible(context, isOnline)) {
            onAd(null); return
        }
        DriverApi.fetchAd(placement, audience, uid(context)) { json ->
            // Hand back only the first ad of the response, if any
            val ads = json?.optJSONArray("ads")
            onAd(if (ads != null && ads.length() > 0) ads.optJSONObject(0) else null)
        }
    }

    fun click(context: Context, adId: String) {
        if (adId.isEmpty()) return
        DriverApi.recordAdClick(adId, uid(context))
    }
}
