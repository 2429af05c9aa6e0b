/*
 * Covers support from the Profile tab: the ticket form and the AI chat. Tickets are checked
 * against the Backend's record, and chat calls through lines the Backend writes to its log.
 * ticketsOf keeps one driver's tickets, so other tests' drivers do not interfere. aiCalls turns
 * each "AI CHAT n messages" log line into n, in log order. ask sends like a user, requires the
 * typing indicator at once, then waits for both the answer and the indicator's removal, so the
 * next question never starts while a reply is pending.
 */
package com.privelio.driver.features.support

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.privelio.driver.features.profile.DriverProfileActivity
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.features.profile.profile
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The support ticket form and the AI support chat, from the Profile tab against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private fun AppDriver.text(id: String) = (view(id) as TextView).text.toString()
    private fun ticketsOf(d: SignedInDriver) = Backend.state("tickets").filter { it.getString("driverId") == d.id }
    /**
     * For example, a log line "AI CHAT 3 messages" yields 3.
     */
    private fun aiCalls() = Regex("AI CHAT (\\d+) messages").findAll(Backend.log).map { it.groupValues[1].toInt() }.toList()

    /** Types [text] and taps Send as a person would, then waits for the assistant's answer. */
    private fun AppDriver.ask(text: String, answer: String): AppDriver {
        // The view's performClick runs the send directly, so the indicator check below happens
        // right after the tap.
        type("etChatInput", text).view("btnSend").performClick()
        assertEquals(View.VISIBLE, view("typingContainer").visibility)                   // while the reply is awaited
        return until(what = "reply to $text") { has(answer) && find("typingContainer") == null }
    }

    @Test fun ticketReachesTheStandInAndItsIdShows() {
        val d = SignedInDriver("+211921350001")
        val app = d.profile().click("rowSupport")
        // The contact field is prefilled with the signed-in driver's phone.
        assertEquals(d.phone, app.text("etContact"))
        app.click("catEarnings")
        // Choosing a category fills in a default subject.
        assertEquals("Problem with my earnings", app.text("etSubject"))
        app.type("etDescription", "Yesterday's fare is missing").type("etEmail", "ayen@example.com").click("btnSubmitTicket")
        // Waits for both the server record and the confirmation dialog.
        app.until(what = "ticket") { ticketsOf(d).isNotEmpty() && has("Ticket sent") }
        // single() also fails if one submit created two tickets.
        val t = ticketsOf(d).single()
        assertEquals("Earnings Issue ayen@example.com driver_app", "${t.getString("category")} ${t.getString("userEmail")} ${t.getString("source")}")
        // The ticket id assigned by the Backend must appear in the dialog.
        assertTrue(app.has(t.getString("ticketId")))
        app.click("OK")
        assertTrue(app.current is DriverProfileActivity)
    }

    @Test fun backWhileTheTicketIsSentShowsNoDialogOnTheClosedForm() {
        val d = SignedInDriver("+211921350005")
        val app = d.profile().click("rowSupport").click("catSafety").type("etDescription", "A rider threatened me")
        // The submit is started and back is pressed at once, so the response arrives after the
        // form has closed.
        app.view("btnSubmitTicket").performClick()
        // The settle after the ticket lands gives the response time to be handled on the closed
        // form.
        app.back().until(what = "ticket") { ticketsOf(d).isNotEmpty() }.settle(500)
        assertTrue(app.current is DriverProfileActivity)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test fun aMissingCategoryAndShortFieldsAreRefused() {
        val d = SignedInDriver("+211921350002")
        // Submitting with nothing chosen stops at the category check, which uses a toast, not a
        // field error.
        val app = d.profile().click("rowSupport").click("btnSubmitTicket")
        assertEquals("Choose a category", ShadowToast.getTextOfLatestToast())
        // "ab" is too short to count as a subject.
        app.click("catRide").type("etSubject", "ab").click("btnSubmitTicket")
        assertEquals("Enter a subject", (app.view("etSubject") as EditText).error)
        app.type("etSubject", "Rider left").type("etDescription", "Too short").click("btnSubmitTicket")   // 9 characters
        assertEquals("Describe the problem", (app.view("etDescription") as EditText).error)
        // Waits so that any late request would have reached the Backend before the empty check.
        app.settle(1000)
        assertTrue(ticketsOf(d).isEmpty())
    }

    @Test fun aiChatAnswersTwoMessages() {
        val app = SignedInDriver("+211921350003").profile().click("rowAiChat")
        assertTrue(app.has("Hello! How can I help you today?"))
        // The answers carry the new driver's own figures, which are 0.
        app.ask("How much did I earn today?", "Today: 0 SSP")
        app.ask("What commission do I owe?", "Commission is 15% of each fare. You owe 0 SSP")
        // The input is cleared after each send.
        assertEquals("", app.text("etChatInput"))
    }

    @Test fun emptyMessagesStayTheLast20GoAndAFailureShowsItsError() {
        val app = SignedInDriver("+211921350004").profile().click("rowAiChat")
        // Counts log lines already present, so only this test's calls are compared.
        val calls = aiCalls().size
        app.type("etChatInput", "   ")
        assertFalse(app.view("btnSend").isEnabled)
        (app.view("etChatInput") as EditText).onEditorAction(EditorInfo.IME_ACTION_SEND)
        app.settle(500)
        assertEquals(calls, aiCalls().size)

        for (i in 1..11) app.ask("Question $i: is my licence approved?", "Your status is APPROVED").settle(100)
        // The first question already sends 3 messages, and each later one adds the previous answer
        // and the new question. Call n therefore carries 2n+1 messages: call 10 carries 21, and
        // call 11, which would carry 23, is cut back to 21.
        assertEquals(listOf(3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 21), aiCalls().drop(calls))   // the system prompt and the last 20

        val cm = app.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Empty capabilities on the active network leave it with no internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())   // offline
        // The failure text arrives in place of an answer, so ask's wait still applies.
        app.ask("Can I go online?", "Sorry, something went wrong. Please try again.")
    }
}
