/*
 * One signed-in driver goes through the Profile tab. The card is filled first from the stored
 * prefs and then from the server. A name change is applied at once, a plate change is filed as a
 * pending request with a photo, and logout signs the driver out.
 */
package com.privelio.driver.features.profile

import android.widget.Spinner
import android.widget.TextView
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.features.auth.DriverLoginActivity
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Profile tab's card, change requests and logout, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private fun AppDriver.text(id: String) = (view(id) as TextView).text.toString()

    @Test fun cardFillsChangesAreRequestedAndLogoutSignsOut() {
        val d = SignedInDriver("+211921310001")
        val app = d.profile()
        assertEquals("Akol Deng", app.text("tvProfileName"))                       // from prefs at once
        // The plate was registered as "SSD " plus the last three digits of the phone, so
        // +211921310001 gives "SSD 001".
        app.until(what = "server card") { text("tvProfilePlate") == "SSD 001" }      // then from getProfile

        // A name change takes effect at once, in the app's prefs and on the server alike.
        app.click("btnRequestChange").type("etEditValue", "Ayen Garang").click("btnEditSave")
        app.until(what = "name applied") { text("tvProfileName") == "Ayen Garang" }
        assertEquals("Ayen Garang", DriverPrefs.getName(app.app))
        assertEquals("Ayen Garang", d.state().getString("fullName"))

        app.click("btnRequestChange")
        (app.view("spEditField") as Spinner).setSelection(1)                         // Plate: sent for review
        app.settle().type("etEditValue", "SSD 777").type("etEditReason", "New plates issued")
        // photo registers a 40×30 JPEG for the picker to hand over, and photoBytes later confirms
        // that it was uploaded.
        app.click("btnEditPhoto").pick(photo("plate")).click("btnEditSave")
        app.until(what = "review request") { Backend.state("changeRequests").any { it.toString().contains("SSD 777") } }
        val cr = Backend.state("changeRequests").last()
        assertEquals("vehiclePlate PENDING New plates issued", "${cr.getString("field")} ${cr.getString("status")} ${cr.getString("reason")}")
        assertTrue(cr.getInt("photoBytes") > 0)
        // The plate stays unchanged on the server while its request is pending.
        assertEquals("SSD 001", d.state().getString("vehiclePlate"))

        app.click("btnLogout").click("dialogBtnConfirm").until(what = "login") { current is DriverLoginActivity }
        assertNull(DriverPrefs.getDriverId(app.app))
        // Logout clears the stored driver and also sends the backend an offline call for this
        // driver.
        app.until(what = "offline call") { Backend.log.contains("OFFLINE ${d.id}") }
    }
}
