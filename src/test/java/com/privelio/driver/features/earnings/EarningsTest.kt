package com.privelio.driver.features.earnings

import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.online
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** A driver registered with the stand-in and approved there (its admin path), with rides made through its paths. */
class StandInDriver(val phone: String) {
    private val reg = Backend.call("POST", "/api/driver/register", JSONObject().put("phone", phone).put("fullName", "Akol Deng")
        .put("vehicleType", "Taxi").put("vehiclePlate", "SSD 7").put("licenseNumber", "L-7").put("nationalIdNumber", "N-7"))
    val id: String = reg.getString("driverId")
    val token: String = reg.getString("token")

    init { Backend.call("POST", "/stub/driver/$id/verify", JSONObject().put("status", "APPROVED").put("force", true)) }

    /** A rider's ride given to this driver, taken as the driver's calls take it: accept, arrive, reached, start with its code, complete. */
    fun ride(fare: Int, complete: Boolean = true): String {
        val place = { n: String, lat: Double -> JSONObject().put("name", n).put("lat", lat).put("lng", 31.6) }
        val r = Backend.call("POST", "/stub/ride", JSONObject().put("driverId", id).put("fare", fare)
            .put("pickup", place("Konyo Konyo", 4.85)).put("destination", place("Juba Airport", 4.87)))
        val rid = r.getString("rideId")
        Backend.call("POST", "/api/driver/accept-ride", JSONObject().put("rideId", rid), token)
        if (complete) {
            for (step in listOf("arrive", "reached")) Backend.call("POST", "/api/driver/$rid/$step", JSONObject(), token)
            Backend.call("POST", "/api/driver/$rid/start", JSONObject().put("otp", r.getString("otp")), token)
            assertEquals("COMPLETED", Backend.call("POST", "/api/driver/$rid/complete", JSONObject(), token).getString("status"))
        }
        return rid
    }

    /** Stored as sign-in stores a driver, then the app is started from its launcher and [tab] tapped on Home. */
    fun open(tab: String): AppDriver {
        val app = AppDriver()
        DriverPrefs.saveDriver(app.app, id, phone, "Akol Deng", "Taxi")
        DriverPrefs.saveToken(app.app, token)
        return app.launch().settle(2500).click(tab)
    }
}

/** The device loses (false) or regains its network, as DriverApi sees it. */
fun network(up: Boolean) {
    if (up) return online()
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
}

fun AppDriver.text(id: String) = (view(id) as TextView).text.toString()

/** Job 11: Earnings from the bottom nav, with the commission owed and a MoMo claim. */
@RunWith(RobolectricTestRunner::class)
class EarningsTest {
    @Before fun setUp() = online()

    private fun claims(d: StandInDriver) = Backend.call("GET", "/api/driver/${d.id}/wallet", null, d.token).getJSONArray("claims")

    @Test fun earningsShowTotalsTripsAndCommissionAndTakeAMomoClaim() {
        val d = StandInDriver("+211921300001").apply { ride(1000); ride(1500) }
        val app = d.open("btnEarnings").until(what = "pay button") { find("btnPayCommissionMomo") != null }
        assertEquals("2500 SSP", app.text("tvEarningsToday"))
        assertEquals("2 trips today", app.text("tvTripsToday"))
        assertEquals("2500 SSP", app.text("tvEarningsWeek"))
        assertEquals("SSP 375", app.text("tvCommissionOwed"))               // 15% of each fare
        assertTrue(app.has("1500 SSP") && app.has("1000 SSP"))

        app.click("btnPayCommissionMomo")
        assertEquals("SSP 375", app.text("tvMomoAmount"))
        app.click("btnMomoCopy")
        val clip = app.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals(app.text("tvMomoPayee"), clip.toString())
        app.type("etMomoReference", "MP24061A").click("btnMomoSubmit")
        app.until(what = "claim answer") { ShadowToast.getTextOfLatestToast() == "Payment submitted for review" }
        assertTrue(app.find("btnMomoSubmit") == null)
        val claim = claims(d).getJSONObject(0)
        assertEquals(listOf(375, "MP24061A", "PENDING"), listOf(claim.getInt("amount"), claim.getString("reference"), claim.getString("status")))
    }

    @Test fun referenceNeedsFourCharactersAndARefusedClaimKeepsTheDialog() {
        val d = StandInDriver("+211921300002").apply { ride(1000) }
        val app = d.open("btnEarnings").until(what = "pay button") { find("btnPayCommissionMomo") != null }
        app.click("btnPayCommissionMomo")
        for (short in listOf("AB1", "  12 ")) {
            app.type("etMomoReference", short).click("btnMomoSubmit")
            assertEquals("The reference is too short", (app.view("etMomoReference") as EditText).error)
        }
        assertEquals(0, claims(d).length())
        app.type("etMomoReference", "AB12").click("btnMomoSubmit").until(what = "claim") { find("btnMomoSubmit") == null }
        assertEquals(1, claims(d).length())

        app.click("btnPayCommissionMomo").type("etMomoReference", "ab12").click("btnMomoSubmit")   // a reference already used
        app.until(what = "refusal") { ShadowToast.getTextOfLatestToast() == "This reference was already submitted" }
        val submit = app.view("btnMomoSubmit") as Button
        assertTrue(submit.isEnabled && submit.text == "Submit payment")
        app.click("btnMomoLater")
        assertTrue(app.find("btnMomoSubmit") == null)
        assertEquals(1, claims(d).length())
    }

    @Test fun momoButtonNeedsCommissionOwedAndManualMomoOn() {
        fun shown(d: StandInDriver) =
            d.open("btnEarnings").until(what = "wallet") { find("earningsContent") != null && text("tvCommissionOwed").startsWith("SSP") }
                .find("btnPayCommissionMomo") != null
        assertFalse(shown(StandInDriver("+211921300003")))                  // nothing owed
        val owing = StandInDriver("+211921300004").apply { ride(1000) }
        try {
            Backend.call("POST", "/stub/config", JSONObject().put("momoManualEnabled", false))
            assertFalse(shown(owing))
            Backend.call("POST", "/stub/config", JSONObject().put("momoManualEnabled", true).put("momoPayee", ""))
            assertFalse(shown(owing))
        } finally {
            Backend.call("POST", "/stub/config", JSONObject().put("momoManualEnabled", true).put("momoPayee", "+211920000000"))
        }
        assertTrue(shown(owing))
    }

    @Test fun failedLoadShowsTheErrorWithRetry() {
        val d = StandInDriver("+211921300005").apply { ride(1000) }
        val app = d.open("btnHome")
        network(false)
        app.click("btnEarnings").until(what = "error view") { find("btnEarningsRetry") != null }
        assertTrue(app.has("Could not load your earnings") && app.find("earningsContent") == null)
        network(true)
        app.click("btnEarningsRetry").until(what = "earnings") { find("earningsContent") != null }
        assertEquals("1000 SSP", app.text("tvEarningsToday"))
        assertTrue(app.find("btnEarningsRetry") == null)
    }
}
