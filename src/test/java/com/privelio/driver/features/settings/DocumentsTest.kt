/*
 * Drives the Documents screen end to end. Each test signs a driver in and sets the verification
 * status on the Backend. It then waits for Home to pick that status up and goes through Go online
 * and the verification dialog to reach Documents. The first test checks that a replacement upload
 * moves the driver to review and that clearing documents resets them. The second applies a
 * suspension after Home has loaded and expects a support route in place of uploads.
 */
package com.privelio.driver.features.settings

import android.view.ViewGroup
import android.widget.TextView
import com.privelio.driver.R
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.features.profile.photo
import com.privelio.driver.features.support.DriverSupportActivity
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Documents, reached from Home's verification dialog when a driver not yet approved tries to go online. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    /**
     * Takes every child of resubmitDocsContainer in layout order, so index 0 is the first row on
     * screen. The list is re-read on each call, so it reflects the current rows.
     */
    private fun AppDriver.rows() = (view("resubmitDocsContainer") as ViewGroup).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
    /**
     * Looks the id up inside one row, not the whole activity, so it reads that row's label or
     * status and never another row's.
     */
    private fun android.view.View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Home has the driver's status from the server; Go online is refused and its dialog opens Documents. */
    private fun documents(app: AppDriver, status: String): AppDriver {
        // Home must hold the server's status before the toggle is tapped, because the refusal
        // dialog depends on it.
        app.until(what = "status at home") { (current as? DriverHomeActivity)?.verificationStatus == status }
        // The toggle is refused for a driver who is not approved, and the dialog's confirm button
        // opens Documents. A docLabel on screen means the rows have been inflated.
        return app.click("btnToggle").click("dialogBtnConfirm").until(what = "documents") { find("docLabel") != null }
    }

    @Test fun statusRowsReplacementUploadAndFreshStart() {
        val d = SignedInDriver("+211921340001", "REJECTED")
        // The reason sent here is what the status banner shows after "Rejected: ".
        Backend.call("POST", "/stub/driver/${d.id}/verify", JSONObject().put("status", "REJECTED").put("reason", "Blurred licence"))
        val app = documents(d.home(), "REJECTED")
        assertEquals("Rejected: Blurred licence", (app.view("resubmitStatusBanner") as TextView).text.toString())
        assertEquals(7, app.rows().size)                                                   // a Taxi's documents
        // The label text ends in "  *" and the status reads Missing, so the two joined by one
        // space give the expected string.
        assertEquals("Profile photo  * Missing", app.rows()[0].let { "${it.text(R.id.docLabel)} ${it.text(R.id.docStatus)}" })

        // Each row has its own action button; tapping the first row's button is what leads to the
        // picker used below.
        app.rows()[0].findViewById<TextView>(R.id.docAction).performClick()
        // The picked photo is uploaded by Resubmit; the Submitted dialog confirms it, and OK
        // returns to Home.
        app.pick(photo("face")).click("btnResubmit").until(what = "uploaded") { has("Submitted") }.click("OK")
        assertTrue(app.current is DriverHomeActivity)
        // Checks both the driver's overall status and the profile document's own status on the
        // server record.
        assertEquals("PENDING_REVIEW PENDING", d.state().let { "${it.getString("verificationStatus")} ${it.getJSONObject("documents").getJSONObject("profile").getString("status")}" })

        // Calling documents() again also proves Home refreshed to PENDING_REVIEW after the upload.
        documents(app, "PENDING_REVIEW")
        assertEquals("Pending", app.rows()[0].text(R.id.docStatus))
        app.click("btnClearStartFresh").click("Clear documents")
        // Waits for the server and the screen together, since either one can be updated before the
        // other.
        app.until(what = "cleared") { d.state().getJSONObject("documents").length() == 0 && rows().firstOrNull()?.text(R.id.docStatus) == "Missing" }
        // Clearing sets the status back to PENDING, not to REJECTED or PENDING_REVIEW.
        assertEquals("PENDING", d.state().getString("verificationStatus"))
    }

    @Test fun aSuspendedDriverGetsContactSupportInsteadOfUploads() {
        val d = SignedInDriver("+211921340002", "REJECTED")
        // This is the same wait as documents(), done inline so the suspension can land between
        // Home loading and the tap.
        val app = d.home().until(what = "status at home") { (current as? DriverHomeActivity)?.verificationStatus == "REJECTED" }
        Backend.call("POST", "/stub/driver/${d.id}/suspend", JSONObject())                 // while Home shows the old status
        // Home still holds REJECTED, so the suspended view can only come from what Documents loads
        // when it opens.
        app.click("btnToggle").click("dialogBtnConfirm").until(what = "suspended view") { has("Your account is suspended") }
        assertEquals(0, app.rows().size)
        // In the suspended view btnResubmit leads to support rather than to an upload.
        app.click("btnResubmit")
        assertTrue(app.current is DriverSupportActivity)
    }
}
