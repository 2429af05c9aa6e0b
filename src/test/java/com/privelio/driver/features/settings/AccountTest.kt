/*
 * Account settings are reached through Profile, Settings and Account for a freshly registered
 * driver. The tests check the locked details, turning on email notifications, account deletion and
 * what blocks it, the reverification request and a suspended account. ticketsOf reads the
 * backend's support tickets for the driver, so every result can be checked on the server as well
 * as on screen.
 */
package com.privelio.driver.features.settings

import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.features.auth.DriverLoginActivity
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.features.profile.profile
import com.privelio.driver.features.support.DriverSupportActivity
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Account settings (details, email notifications, deletion) and the reverification request. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private fun AppDriver.text(id: String) = (view(id) as TextView).text.toString()
    /**
     * The account screen opens from the Profile tab's Settings row.
     */
    private fun account(d: SignedInDriver) = d.profile().click("rowSettings").click("rowAccount")
    private fun ticketsOf(d: SignedInDriver) = Backend.state("tickets").filter { it.getString("driverId") == d.id }

    @Test fun detailsEmailNotificationsAndDeletion() {
        val d = SignedInDriver("+211921330001")
        // The phone +211921330001 gives the plate "SSD 001".
        val app = account(d).until(what = "details") { text("tvAccountLockedPlate") == "SSD 001" }
        // License "L-1" and ID "N-1" were set at registration, and the APPROVED verification is
        // shown as "Verified".
        assertEquals("L-1 N-1 Verified", "${app.text("tvAccountLockedLicense")} ${app.text("tvAccountLockedId")} ${app.text("tvAccountStatus")}")

        // With no email known, turning the switch on asks for one; "ayen@" is refused and the
        // switch stays off.
        app.click("swEmailNotifs").type("inputDialogField", "ayen@").click("inputBtnConfirm")      // no email known yet: asked for one
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast())
        assertFalse((app.view("swEmailNotifs") as CompoundButton).isChecked)
        app.click("swEmailNotifs").type("inputDialogField", "ayen@example.com").click("inputBtnConfirm")
        app.until(what = "email saved") { d.state().getBoolean("emailNotifications") }
        assertEquals("ayen@example.com", d.state().getString("email"))

        app.click("btnDeleteAccount").until(what = "delete dialog") { find("Continue") != null }
        app.click("Continue").click("I stopped driving").type("inputDialogField", "DELETE").click("inputBtnConfirm")
        app.until(what = "deleted") { find("Done") != null }.click("Done")
        assertTrue(app.current is DriverLoginActivity)
        assertNull(DriverPrefs.getDriverId(app.app))
        val del = Backend.state("deletions").last()
        assertEquals("${d.id} not_needed", "${del.getString("driverId")} ${del.getString("reason")}")
    }

    @Test fun deletionIsBlockedByAnActiveTripThenByCommissionOwed() {
        val d = SignedInDriver("+211921330002")
        val app = account(d)
        // This ride is assigned straight to the driver, which counts as an active trip when
        // deletion is tried.
        val ride = SignedInDriver.ride(fare = 2000, driverId = d.id)
        app.click("btnDeleteAccount").until(what = "blocked") { has("You have an active trip") }
        app.click("Contact support")
        assertTrue(app.current is DriverSupportActivity)
        app.back()

        val rideId = ride.getString("rideId")
        d.api("POST", "/api/driver/$rideId/start", JSONObject().put("otp", ride.getString("otp")))
        // Completing a 2000 fare leaves 15% owed, which is 300, the amount the next block names.
        d.api("POST", "/api/driver/$rideId/complete")                                       // 15% commission owed
        app.click("btnDeleteAccount").until(what = "blocked by commission") { has("You owe 300 SSP") }
        // Neither attempt deleted the driver; state would throw if the driver were gone.
        assertTrue(d.state().getString("driverId") == d.id)
    }

    @Test fun reverificationNeedsAFieldAndTenCharactersThenBecomesATicket() {
        val d = SignedInDriver("+211921330003")
        val app = account(d).click("btnRequestChanges")
        app.click("btnReverifySubmit")
        assertEquals("Choose a field to update", ShadowToast.getTextOfLatestToast())
        // "New plate" has nine characters, one short of the ten required.
        app.click("fieldPlate").type("etReverifyReason", "New plate").click("btnReverifySubmit")  // 9 characters
        assertEquals("Please write a little more", (app.view("etReverifyReason") as EditText).error)
        assertTrue(ticketsOf(d).isEmpty())

        app.type("etReverifyReason", "New plates issued").click("btnReverifySubmit")
        app.until(what = "ticket") { ticketsOf(d).isNotEmpty() && has("Ticket number") }
        val t = ticketsOf(d).single()
        // The ticket's subject names the chosen field, and a reverification request is filed at
        // High priority.
        assertEquals("Reverification Request: License Plate High", "${t.getString("subject")} ${t.getString("priority")}")
        assertTrue(app.has(t.getString("ticketId")))
        app.click("OK")
        assertTrue(app.current is DriverAccountSettingsActivity)
    }

    @Test fun aSuspendedDriverIsPointedToSupport() {
        val d = SignedInDriver("+211921330004")
        // The driver is suspended on the backend before the account screen opens.
        Backend.call("POST", "/stub/driver/${d.id}/suspend", JSONObject())
        val app = account(d).until(what = "suspended dialog") { has("Account suspended") }
        assertEquals("Suspended", app.text("tvAccountStatus"))
        app.click("Contact support")
        assertTrue(app.current is DriverSupportActivity)
    }
}
