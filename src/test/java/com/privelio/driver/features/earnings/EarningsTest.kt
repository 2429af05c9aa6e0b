/*
 * Signed-in drivers' rides are run to completion through Backend's driver calls, then the Earnings
 * tab is opened to check the totals, the trip count, the commission owed and the manual MoMo
 * payment claim. drive places a ride assigned to the driver and either leaves it accepted or walks
 * it through every later step. tab relaunches the app and presses a bottom-nav button, and text
 * reads a TextView by its id. Rides must be driven before tab is called, because the screen shows
 * what the backend holds when it loads. Each test first turns the network on, and claims keeps
 * only the backend's claims whose driverId matches the driver.
 */
package com.privelio.driver.features.earnings

import android.content.ClipboardManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.privelio.driver.features.StandInDriver
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.network
import com.privelio.driver.testing.online
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A rider's ride given to this driver, taken through the stand-in's driver paths: accept, arrive, reached, start with its code, complete. */
fun StandInDriver.drive(fare: Int, complete: Boolean = true): String {
    // Putting driverId on the request assigns the ride straight to this driver, so no offer has to
    // be matched.
    val r = Backend.call("POST", "/stub/ride", StandInDriver.ride(fare).put("driverId", id))
    val rid = r.getString("rideId")
    api("POST", "/api/driver/accept-ride", JSONObject().put("rideId", rid))
    if (complete) {
        api("POST", "/api/driver/$rid/arrive"); api("POST", "/api/driver/$rid/reached")
        // The start call must carry the otp returned when the ride was created.
        api("POST", "/api/driver/$rid/start", JSONObject().put("otp", r.getString("otp")))
        // Checking the status here makes a failed step fail in the helper, rather than later as
        // wrong totals on screen.
        assertEquals("COMPLETED", api("POST", "/api/driver/$rid/complete").getString("status"))
    }
    // With complete false, the ride is returned still accepted and open.
    return rid
}

/** The app from its launcher (Home for the stored driver), then the bottom nav's [name]. */
fun tab(name: String): AppDriver = AppDriver().launch().settle(2500).click(name)

fun AppDriver.text(id: String) = (view(id) as TextView).text.toString()

/** Earnings from the bottom nav, with the commission owed and a MoMo claim. */
@RunWith(RobolectricTestRunner::class)
class EarningsTest {
    @Before fun setUp() = online()

    private fun claims(d: StandInDriver) = Backend.state("claims").filter { it.getString("driverId") == d.id }

    @Test fun earningsShowTotalsTripsAndCommissionAndTakeAMomoClaim() {
        val d = StandInDriver.signedIn().apply { drive(1000); drive(1500) }
        val app = tab("btnEarnings").until(what = "pay button") { find("btnPayCommissionMomo") != null }
        assertEquals("2500 SSP", app.text("tvEarningsToday"))
        assertEquals("2 trips today", app.text("tvTripsToday"))
        assertEquals("2500 SSP", app.text("tvEarningsWeek"))
        // 15% of 1000 is 150 and 15% of 1500 is 225, which sum to 375; this field puts the
        // currency before the number, unlike the earnings fields.
        assertEquals("SSP 375", app.text("tvCommissionOwed"))               // 15% of each fare
        assertTrue(app.has("1500 SSP") && app.has("1000 SSP"))

        app.click("btnPayCommissionMomo")
        assertEquals("SSP 375", app.text("tvMomoAmount"))
        app.click("btnMomoCopy")
        // The copy button must put the payee's text on the clipboard exactly as it is shown.
        val clip = app.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals(app.text("tvMomoPayee"), clip.toString())
        app.type("etMomoReference", "MP24061A").click("btnMomoSubmit")
        app.until(what = "claim answer") { ShadowToast.getTextOfLatestToast() == "Payment submitted for review" }
        // A successful submission closes the dialog.
        assertTrue(app.find("btnMomoSubmit") == null)
        val claim = claims(d).single()
        // One claim is stored, for the commission owed, and it waits for review.
        assertEquals(listOf(375, "MP24061A", "PENDING"), listOf(claim.getInt("amount"), claim.getString("reference"), claim.getString("status")))
    }

    @Test fun referenceNeedsFourCharactersAndARefusedClaimKeepsTheDialog() {
        val d = StandInDriver.signedIn().apply { drive(1000) }
        val app = tab("btnEarnings").until(what = "pay button") { find("btnPayCommissionMomo") != null }
        app.click("btnPayCommissionMomo")
        // "AB1" has three characters, and "  12 " has five but only two once its spaces are
        // dropped, so both are refused as too short.
        for (short in listOf("AB1", "  12 ")) {
            app.type("etMomoReference", short).click("btnMomoSubmit")
            assertEquals("The reference is too short", (app.view("etMomoReference") as EditText).error)
        }
        // A refused reference never reaches the backend.
        assertEquals(0, claims(d).size)
        // Four characters is the smallest length that is accepted.
        app.type("etMomoReference", "AB12").click("btnMomoSubmit").until(what = "claim") { find("btnMomoSubmit") == null }
        assertEquals(1, claims(d).size)

        // "ab12" differs from the earlier "AB12" only in case and is still refused, so the match
        // ignores case.
        app.click("btnPayCommissionMomo").type("etMomoReference", "ab12").click("btnMomoSubmit")   // a reference already used
        app.until(what = "refusal") { ShadowToast.getTextOfLatestToast() == "This reference was already submitted" }
        val submit = app.view("btnMomoSubmit") as Button
        // After a refusal the dialog stays open and the button can be pressed again with its usual
        // label, so the driver can correct the reference.
        assertTrue(submit.isEnabled && submit.text == "Submit payment")
        app.click("btnMomoLater")
        assertTrue(app.find("btnMomoSubmit") == null)
        assertEquals(1, claims(d).size)
    }

    @Test fun momoButtonNeedsCommissionOwedAndManualMomoOn() {
        // Every call relaunches the app and waits until the wallet has loaded with a commission
        // figure, so a button that is missing is not confused with a screen that is still loading.
        fun shown() =
            tab("btnEarnings").until(what = "wallet") { find("earningsContent") != null && text("tvCommissionOwed").startsWith("SSP") }
                .find("btnPayCommissionMomo") != null
        // A driver with no completed trip owes nothing.
        StandInDriver.signedIn()
        assertFalse(shown())                                                 // nothing owed
        // This driver has one completed trip and so owes commission.
        StandInDriver.signedIn().drive(1000)
        try {
            // The finally block puts the config back, so later tests find manual MoMo turned on
            // with a payee set.
            Backend.call("POST", "/stub/config", JSONObject().put("momoManualEnabled", false))
            assertFalse(shown())
            // An empty payee hides the button even while manual MoMo is on.
            Backend.call("POST", "/stub/config", JSONObject().put("momoManualEnabled", true).put("momoPayee", ""))
            assertFalse(shown())
        } finally {
            Backend.call("POST", "/stub/config", JSONObject().put("momoManualEnabled", true).put("momoPayee", "+211920000000"))
        }
        assertTrue(shown())
    }

    @Test fun failedLoadShowsTheErrorWithRetry() {
        StandInDriver.signedIn().drive(1000)
        // The app is launched while the network is up, and the network is cut only before the tab
        // is opened, so just the earnings load fails.
        val app = AppDriver().launch().settle(2500)
        network(false)
        app.click("btnEarnings").until(what = "error view") { find("btnEarningsRetry") != null }
        assertTrue(app.has("Could not load your earnings") && app.find("earningsContent") == null)
        network(true)
        // After the network returns, Retry loads the content in place of the error view.
        app.click("btnEarningsRetry").until(what = "earnings") { find("earningsContent") != null }
        assertEquals("1000 SSP", app.text("tvEarningsToday"))
        assertTrue(app.find("btnEarningsRetry") == null)
    }
}
