/*
 * DriverTunables is checked in two steps: before any config is fetched it must return its built-in
 * defaults, and after a refresh it must return the values served by the backend's /api/config,
 * except that invalid ones fall back to the defaults. The refresh stores its result in the
 * background, so refreshUntil starts it and then polls for a visible sign that the values have
 * landed. The second test changes the served config through /stub/config and puts the changed
 * fields back in a finally block, so later tests see the original config.
 */
package com.privelio.driver.core

import com.privelio.driver.testing.online
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.privelio.driver.core.utils.DriverTunables
import com.privelio.driver.core.utils.money
import com.privelio.driver.testing.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DriverTunablesTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /** Refreshes from the stand-in and waits until [stored] holds. */
    private fun refreshUntil(stored: () -> Boolean) {
        // Waits at most 10 s, checking every 50 ms. If the condition never holds, check throws
        // "config not stored" rather than letting the test hang.
        DriverTunables.refresh(ctx)
        val end = System.currentTimeMillis() + 10_000
        while (!stored()) {
            check(System.currentTimeMillis() < end) { "config not stored" }
            Thread.sleep(50)
        }
    }

    @Test
    fun defaultsBeforeAnyConfig() {
        // Each getter here is read before anything is stored, so the defaults are the only
        // possible source of these values.
        assertEquals(DriverTunables.DEFAULT_OFFER_COUNTDOWN_MS, DriverTunables.offerCountdownMs(ctx))
        assertEquals(DriverTunables.DEFAULT_OFFER_RETRY_MS, DriverTunables.offerRetryMs(ctx))
        assertEquals(DriverTunables.DEFAULT_CURRENCY, DriverTunables.currency(ctx))
        assertFalse(DriverTunables.momoManualEnabled(ctx))
        assertEquals("", DriverTunables.momoPayee(ctx))
        // The formatted price is checked only for the default currency and the amount, so any
        // layout of the two still passes.
        val price = ctx.money(450)
        assertTrue(price, price.contains("SSP") && price.contains("450"))
    }

    @Test
    fun serverValuesOverrideAndBadOnesFallBack() {
        online()
        val config = Backend.call("GET", "/api/config")
        // The payee matching the served value is taken as the sign that the whole config has been
        // stored. The five assertions below rely on that.
        refreshUntil { DriverTunables.momoPayee(ctx) == config.getString("momoPayee") }
        assertEquals(config.getLong("offerCountdownMs"), DriverTunables.offerCountdownMs(ctx))
        assertEquals(config.getLong("offerRetryMs"), DriverTunables.offerRetryMs(ctx))
        assertEquals(config.getBoolean("momoManualEnabled"), DriverTunables.momoManualEnabled(ctx))
        assertEquals(config.getString("momoPayee"), DriverTunables.momoPayee(ctx))
        assertEquals(config.getString("momoPayeeName"), DriverTunables.momoPayeeName(ctx))

        // A zero countdown or a blank currency from the server must not reach the offer sheet or prices.
        val saved = JSONObject().put("offerCountdownMs", config.get("offerCountdownMs")).put("currency", config.get("currency"))
        // A zero countdown and a blank currency must be rejected, but 7000 is valid. The new retry
        // value is therefore the only change a reader can observe.
        Backend.call("POST", "/stub/config", JSONObject().put("offerCountdownMs", 0).put("currency", " ").put("offerRetryMs", 7000))
        try {
            // Once the retry value reads 7000 the new config has been stored, so the two defaults
            // below show rejection and not a refresh still in progress.
            refreshUntil { DriverTunables.offerRetryMs(ctx) == 7000L }
            assertEquals(DriverTunables.DEFAULT_OFFER_COUNTDOWN_MS, DriverTunables.offerCountdownMs(ctx))
            assertEquals(DriverTunables.DEFAULT_CURRENCY, DriverTunables.currency(ctx))
        } finally {
            Backend.call("POST", "/stub/config", saved.put("offerRetryMs", config.get("offerRetryMs")))
        }
    }
}
