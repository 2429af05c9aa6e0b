/*
 * Takes a new number from the launcher through phone sign-in onto the registration screen, then
 * fills the form. Vehicle type is chosen by card, text fields are typed, and each document photo
 * comes from a content URI whose bytes the shadowed content resolver supplies. Results are checked
 * on screen and in the backend's driver record, including which document keys arrived. FormDraft
 * is checked to keep an unfinished form and to be empty after a successful registration. Each test
 * uses its own number so driverOf, which takes the first record with that phone, finds the right
 * driver.
 */
package com.privelio.driver.features.auth

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.privelio.driver.R
import com.privelio.driver.core.utils.FormDraft
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.online
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import javax.imageio.ImageIO

/** A new number registers as a driver with its document photos and reaches Home. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    /**
     * Marks the network reachable before each test so sign-in and registration reach the backend.
     */
    @Before fun setUp() = online()

    /** Signs [local] in from the launcher; a new number lands on Register. */
    private fun toRegister(local: String): AppDriver {
        // 2.5 s lets the splash route on to the login screen before typing.
        val app = AppDriver().launch().settle(2500)
        app.type("etPhone", local).click("btnSendOtp").until { find("btnVerify") != null }
        // The phone goes through URLEncoder because a raw '+' in a query string is read as a
        // space.
        val code = Backend.call("GET", "/stub/otp?phone=" + URLEncoder.encode("+211$local", "UTF-8")).getString("code")
        app.type("otpBox1", code).click("btnVerify").until(what = "register") { current is DriverRegisterActivity }
        return app.settle(500)
    }

    /** A picture in the phone's gallery, as the picker hands it over. */
    private fun photo(name: String): Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADCIM%2F$name.jpg").also { uri ->
        shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerInputStreamSupplier(uri) { ByteArrayInputStream(jpeg) }
    }
    /**
     * A 32x24 RGB JPEG encoded once per test instance. As a property initializer it runs at
     * construction, before any test calls photo.
     */
    private val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    /**
     * Clicks the picker button, then answers the picker with a photo named after that button.
     */
    private fun AppDriver.pickFor(button: String) = click(button).pick(photo(button))
    /**
     * False both when the view is missing and when it is present but not visible.
     */
    private fun AppDriver.shown(id: String) = find(id)?.visibility == View.VISIBLE
    private fun AppDriver.text(id: String) = (view(id) as TextView).text.toString()
    /**
     * Matches on the full number with its +211 prefix, as the app sends it.
     */
    private fun AppDriver.driverOf(phone: String): JSONObject = Backend.state("drivers").first { it.getString("phone") == phone }

    @Test fun newDriverRegistersWithDocumentsAndReachesHome() {
        val app = toRegister("921000101")
        // Choosing the Bajaj card shows the insurance card marked as required.
        app.click("cardBajaj").until(what = "rickshaw requirements") { shown("cardInsurance") }
        assertEquals(app.app.getString(R.string.doc_required), app.text("badgeInsurance"))
        app.type("etFullName", "Achol Deng").type("etPlate", "SSD 101").type("etLicenseNo", "DL-101")
            .type("etNationalId", "N-101")
        // One photo per picker; the six buttons map to the six document keys checked below.
        for (b in listOf("btnPickProfile", "btnPickLicense", "btnPickNationalId", "btnPickVehicle",
                "btnPickInsurance", "btnPickPoliceClearance")) app.pickFor(b)
        app.click("btnRegister").until(what = "home") { current is DriverHomeActivity }

        val d = app.driverOf("+211921000101")
        // The Bajaj card is registered with vehicle type "Rickshaw".
        assertEquals("Rickshaw", d.getString("vehicleType"))
        assertEquals(setOf("profile", "license", "nationalId", "vehicle", "insurance", "policeClearance"),
            d.getJSONObject("documents").keys().asSequence().toSet())
        assertNull(FormDraft.get(app.app, DriverRegisterActivity.FORM, "fullName"))   // the used draft stays dropped
        app.until(what = "pending verification") { has(app.app.getString(R.string.verify_status_pending)) }
        app.click("btnToggle")                                                         // not yet verified
        assertTrue(app.has(app.app.getString(R.string.acct_pending)))
    }

    @Test fun requirementsFollowTheVehicleType() {
        val app = toRegister("921000102")
        // No card is clicked, so the default type's requirements show: roadworthiness, insurance
        // and police clearance, without the bike section.
        app.until(what = "taxi requirements") { shown("cardRoadworthiness") }
        assertTrue(app.shown("cardInsurance") && app.shown("cardPoliceClearance") && !app.shown("sectionBikeDocs"))
        // Switching to Bike hides roadworthiness, shows the bike documents and turns insurance
        // optional while police clearance stays required.
        app.click("cardBike").until(what = "bike requirements") { !shown("cardRoadworthiness") }
        assertTrue(app.shown("sectionBikeDocs"))
        assertEquals(app.app.getString(R.string.optional_field), app.text("badgeInsurance"))
        assertEquals(app.app.getString(R.string.doc_required), app.text("badgePoliceClearance"))
    }

    @Test fun incompleteFormsAreRefusedAndTheDraftIsKept() {
        val app = toRegister("921000103")
        app.until { shown("cardInsurance") }
        app.click("btnRegister")
        // An empty form is refused with an error on the full-name field before anything is sent.
        assertTrue((app.view("etFullName") as EditText).error != null)
        app.type("etFullName", "Nyandeng Kuol").type("etPlate", "SSD 103").type("etLicenseNo", "DL-103")
            .type("etNationalId", "N-103").click("btnRegister")
        assertEquals(app.app.getString(R.string.register_missing_required_doc), ShadowToast.getTextOfLatestToast())
        assertTrue(app.current is DriverRegisterActivity)

        app.back()                                                                     // leaves with the form typed
        assertEquals("Nyandeng Kuol", FormDraft.get(app.app, DriverRegisterActivity.FORM, "fullName"))
        // The draft also holds the vehicle type, "Taxi" here even though no card was clicked.
        assertEquals("Taxi", FormDraft.get(app.app, DriverRegisterActivity.FORM, "vehicleType"))
    }
}
