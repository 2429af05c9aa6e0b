/*
 * Tests the launcher and phone sign-in. The splash routes to login or Home depending on whether a
 * driver is saved. A number is sent a one-time code, which the test reads back from the backend's
 * OTP endpoint. An unknown number then continues to Register, while a registered one goes to Home
 * with its profile saved. Bad numbers, wrong codes, the resend timer, changing the number and the
 * typed-phone draft are each checked on screen. Every test uses its own number, so codes fetched
 * for one test cannot be those of another.
 */
package com.privelio.driver.features.auth

import android.view.View
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.utils.FormDraft
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import com.privelio.driver.testing.online
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

/** The launcher's splash routes on; a driver signs in by phone with a code from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Marks the network reachable so sending and verifying codes reach the backend.
     */
    @Before fun setUp() = online()

    /**
     * The current code the backend holds for that number; a resend replaces it.
     */
    private fun code(phone: String) =
        Backend.call("GET", "/stub/otp?phone=" + URLEncoder.encode(phone, "UTF-8")).getString("code")

    /** From the launcher to the code step for [local] (9 digits after +211). */
    private fun toCodeStep(local: String): AppDriver {
        val app = AppDriver().launch().settle(2500)
        // Nothing is saved on a fresh app, so the splash always lands on login here.
        assertTrue(app.current is DriverLoginActivity)
        app.type("etPhone", local).click("btnSendOtp")
        return app.until(what = "code step") { find("btnVerify") != null }
    }

    @Test fun splashOpensLoginWithoutDriverAndHomeWithOne() {
        val app = AppDriver().launch()
        // Read before any settling: right after launch the splash is still the current screen.
        assertEquals("SplashActivity", app.current.javaClass.simpleName)
        app.settle(2500)
        assertTrue(app.current is DriverLoginActivity)

        // A saved driver alone is enough for the next launch's splash to open Home.
        DriverPrefs.saveDriver(app.app, "drv-known", "+211921000001", "Known Driver", "Taxi")
        assertTrue(AppDriver().launch().settle(2500).current is DriverHomeActivity)
    }

    @Test fun newNumberSignsInAndGoesToRegisterWithItsPhone() {
        val app = toCodeStep("921000002")
        assertTrue(app.has("2:0") || app.has("1:5"))          // the resend timer runs
        app.type("otpBox1", code("+211921000002")).click("btnVerify")
        app.until(what = "register") { current is DriverRegisterActivity }
        // Register receives the verified number in its "phone" extra, in full form.
        assertEquals("+211921000002", app.current.intent.getStringExtra("phone"))
        // The session token is stored at verification, before the driver has registered.
        assertTrue(DriverPrefs.getToken(app.app)!!.isNotEmpty())
        assertNull(FormDraft.get(app.app, "driver_login", "phone"))   // the used draft stays dropped
    }

    @Test fun registeredNumberSignsInAndGoesHome() {
        val reg = Backend.call("POST", "/api/driver/register", JSONObject().put("phone", "+211921000003")
            .put("fullName", "Deng Garang").put("vehicleType", "Taxi").put("vehiclePlate", "SSD 301")
            .put("licenseNumber", "L-301").put("nationalIdNumber", "N-301"))
        // Typed with a leading zero and spaces, yet the code below is fetched for +211921000003,
        // so the login screen reduces it to the nine digits.
        val app = toCodeStep("0921 000 003")
        app.type("otpBox1", code("+211921000003")).click("btnVerify")
        app.until(what = "home") { current is DriverHomeActivity }
        // The id and name from the earlier registration are what sign-in saves locally.
        assertEquals(reg.getString("driverId"), DriverPrefs.getDriverId(app.app))
        assertEquals("Deng Garang", DriverPrefs.getName(app.app))
    }

    @Test fun badNumberAndWrongCodeAreRefused() {
        val app = AppDriver().launch().settle(2500)
        app.type("etPhone", "441234567").click("btnSendOtp")           // 44 is no South Sudan network
        // The phone step stays visible and the field carries an error; no code step opens.
        assertTrue(app.view("stepPhone").visibility == View.VISIBLE)
        assertTrue((app.view("etPhone") as android.widget.EditText).error != null)

        app.type("etPhone", "921000004").click("btnSendOtp").until { find("btnVerify") != null }
        val right = code("+211921000004")
        // Chooses a code that is certain to differ from the real one.
        app.type("otpBox1", if (right == "000000") "111111" else "000000").click("btnVerify")
        app.until(what = "refusal") { ShadowToast.getTextOfLatestToast() == "Invalid code" }
        assertTrue(app.current is DriverLoginActivity)
    }

    @Test fun resendTimerAndChangeNumber() {
        val app = toCodeStep("921000005")
        // The resend link stays hidden while the timer runs.
        assertFalse(app.find("tvResend") != null)
        // Advances 121 s of test time, past the timer that starts at two minutes (shown as 2:0x).
        app.settle(121_000)
        app.until(what = "resend link") { find("tvResend") != null }
        val first = code("+211921000005")
        // A resend issues a new code, so this waits until the backend's code differs from the
        // first.
        app.click("tvResend").until(what = "a new code") { code("+211921000005") != first }
        app.click("tvChangePhone")
        // Changing the number returns to the phone step and drops the code step.
        assertTrue(app.find("etPhone") != null && app.find("btnVerify") == null)
    }

    @Test fun phoneDraftIsKeptWhileTyping() {
        val app = AppDriver().launch().settle(2500)
        app.type("etPhone", "921000006")
        app.back()                                                        // the app is left with the number typed
        assertEquals("921000006", FormDraft.get(app.app, "driver_login", "phone"))
        val again = AppDriver().launch().settle(2500)
        // A new launch restores the draft into the phone field.
        assertEquals("921000006", (again.view("etPhone") as android.widget.EditText).text.toString())
    }
}
