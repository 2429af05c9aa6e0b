/*
 * Runs the driver support form. The driver picks one of six category cards, which also pre-fills
 * the subject, then enters a subject and a description, and the form is sent as a JSON support
 * ticket. `selectedCategory` is the state shared between the card click handlers and
 * `validateAndSubmit`. Submission validates the form, disables the button, then POSTs on a
 * background thread. Back on the UI thread it shows either a success dialog with the ticket ID or
 * a network error toast. The insets listener pads the header and the submit bar so they clear the
 * system bars and the keyboard.
 */
package com.privelio.driver.features.support

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privelio.driver.BuildConfig
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.ui.dialog.SuraDialog
import org.json.JSONObject

class DriverSupportActivity : DriverBaseActivity() {

    private lateinit var etSubject     : EditText
    private lateinit var etDescription : EditText
    private lateinit var etContact     : EditText
    private lateinit var etEmail       : EditText
    private lateinit var tvCharCount   : TextView
    private lateinit var btnSubmit     : LinearLayout
    private lateinit var submitProgress: ProgressBar

    private lateinit var catEarnings   : LinearLayout
    private lateinit var catRide       : LinearLayout
    private lateinit var catAccount    : LinearLayout
    private lateinit var catVehicle    : LinearLayout
    private lateinit var catSafety     : LinearLayout
    private lateinit var catOther      : LinearLayout

    /**
     * An empty value means no card has been chosen yet, and `validateAndSubmit` refuses to
     * continue while it is empty. Otherwise it holds the exact label that is sent as "category".
     */
    private var selectedCategory = ""

    /**
     * Lazy because its keys are lateinit views. It must first be read only after the category
     * views are assigned in `onCreate`, or the lateinit access throws.
     */
    private val categoryMap by lazy { mapOf(
        catEarnings to "Earnings Issue",
        catRide     to "Ride Complaint",
        catAccount  to "Account Issue",
        catVehicle  to "Vehicle / App Issue",
        catSafety   to "Safety Concern",
        catOther    to "Other"
    ) }

    /**
     * `trimEnd('/')` removes trailing slashes from the base URL, so a base ending in "/v1/"
     * becomes "/v1/api/support/ticket" with no double slash.
     */
    private val endpoint: String
        get() = "${BuildConfig.API_URL.trimEnd('/')}/api/support/ticket"

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_support)
        setBarStyle(isDark = false)

        // Edge-to-edge insets
        val header    = findViewById<LinearLayout>(R.id.supportHeader)
        val submitBar = findViewById<LinearLayout>(R.id.submitBar)
        // The original paddings are captured once, outside the listener, so repeated inset
        // dispatches add the insets to the base padding rather than stacking on the already padded
        // value.
        val hBasePad  = header.paddingTop
        val sBasePad  = submitBar.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.supportRootLayout)) { _, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navBar     = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val ime        = insets.getInsets(WindowInsetsCompat.Type.ime())
            header.setPadding(header.paddingLeft, hBasePad + statusBars.top, header.paddingRight, header.paddingBottom)
            // While the keyboard is open its bottom inset usually exceeds the navigation bar's.
            // For example, ime 800 and nav 48 gives base + 800, which keeps the submit bar above
            // the keyboard.
            submitBar.setPadding(submitBar.paddingLeft, submitBar.paddingTop, submitBar.paddingRight, sBasePad + maxOf(ime.bottom, navBar.bottom))
            // Consuming the insets stops them reaching child views, so only the header and the
            // submit bar are padded.
            WindowInsetsCompat.CONSUMED
        }

        // Views
        etSubject      = findViewById(R.id.etSubject)
        etDescription  = findViewById(R.id.etDescription)
        etContact      = findViewById(R.id.etContact)
        etEmail        = findViewById(R.id.etEmail)
        tvCharCount    = findViewById(R.id.tvCharCount)
        btnSubmit      = findViewById(R.id.btnSubmitTicket)
        submitProgress = findViewById(R.id.submitProgress)
        catEarnings    = findViewById(R.id.catEarnings)
        catRide        = findViewById(R.id.catRide)
        catAccount     = findViewById(R.id.catAccount)
        catVehicle     = findViewById(R.id.catVehicle)
        catSafety      = findViewById(R.id.catSafety)
        catOther       = findViewById(R.id.catOther)

        // Pre-fill contact from the stored phone
        etContact.setText(DriverPrefs.getPhone(this) ?: "")

        etDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs on every edit. The counter turns pink from 450 characters, so 449 stays muted
            // and 450 turns pink. No length limit is enforced here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val len = s?.length ?: 0
                tvCharCount.text = getString(R.string.support_char_count_format, len)
                tvCharCount.setTextColor(getColor(if (len >= 450) R.color.sura_pink else R.color.sura_text_muted))
            }
        })

        // This is the first access to `categoryMap`, which is why it follows the view lookups.
        // Each card passes its own label to `selectCategory`.
        categoryMap.forEach { (card, label) -> card.setOnClickListener { selectCategory(card, label) } }
        findViewById<ImageView>(R.id.btnSupportBack).setOnClickListener { finish() }
        btnSubmit.setOnClickListener { validateAndSubmit() }
    }

    // ── Selection ─────────────────────────────────────────────────────────────

    private fun selectCategory(selected: LinearLayout, label: String) {
        selectedCategory = label
        // Every card is reset to the plain background and only the clicked one gets the selected
        // drawable, so exactly one card looks selected.
        categoryMap.keys.forEach { card ->
            card.setBackgroundResource(
                if (card == selected) R.drawable.bg_support_category_selected
                else R.drawable.bg_support_category
            )
        }
        prefillSubject(label)
    }

    private fun prefillSubject(category: String) {
        // These strings must match the labels in `categoryMap` exactly. Any label that does not
        // match falls through to the "other" prefill.
        val prefill = when (category) {
            "Earnings Issue"     -> getString(R.string.support_prefill_earnings)
            "Ride Complaint"     -> getString(R.string.support_prefill_ride)
            "Account Issue"      -> getString(R.string.support_prefill_account)
            "Vehicle / App Issue"-> getString(R.string.support_prefill_vehicle)
            "Safety Concern"     -> getString(R.string.support_prefill_safety)
            else                 -> getString(R.string.support_prefill_other)
        }
        // The subject is only filled when it is empty, so text the driver typed is never
        // overwritten. Switching cards after a prefill keeps the first category's text.
        if (etSubject.text.isNullOrEmpty()) etSubject.setText(prefill)
    }

    // ── Validate & submit ─────────────────────────────────────────────────────

    private fun validateAndSubmit() {
        // The checks run in order: category, then trimmed subject of at least 3 characters, then
        // trimmed description of at least 10. The first failure returns with a toast or a field
        // error and focus.
        if (selectedCategory.isEmpty()) {
            Toast.makeText(this, getString(R.string.support_select_category), Toast.LENGTH_SHORT).show()
            return
        }
        val subject = etSubject.text.toString().trim()
        if (subject.length < 3) {
            etSubject.error = getString(R.string.support_subject_error)
            etSubject.requestFocus()
            return
        }
        val description = etDescription.text.toString().trim()
        if (description.length < 10) {
            etDescription.error = getString(R.string.support_description_error)
            etDescription.requestFocus()
            return
        }

        hideKeyboard()
        // The button is disabled before the thread starts, which blocks duplicate submissions
        // until `setSubmitting(false)` runs on the UI thread.
        setSubmitting(true)

        val phone    = etContact.text.toString().trim()
        val email    = etEmail.text.toString().trim()
        val driverId = DriverPrefs.getDriverId(this) ?: ""
        val device   = "${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})"

        val payload = JSONObject().apply {
            put("subject",    subject)
            put("message",    description)
            put("category",   selectedCategory)
            put("priority",   "Normal")
            put("userPhone",  phone)
            put("driverId",   driverId)
            put("deviceInfo", device)
            put("source",     "driver_app")
            // Email is only included when it is non-empty, while phone and `driverId` are always
            // sent, possibly as empty strings.
            if (email.isNotEmpty()) put("userEmail", email)
        }

        // Network I/O cannot run on the main thread, so the request runs here and the UI update is
        // posted back with `runOnUiThread`, where a screen closed meanwhile shows nothing.
        Thread {
            val (ok, ticketId) = postTicket(payload)
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread
                setSubmitting(false)
                if (ok) showSuccess(ticketId)
                else toastError(getString(R.string.error_network))
            }
        }.start()
    }

    /**
     * Returns a Pair of (success, ticket ID). Any exception, such as a connect or read timeout
     * after 30 s or an I/O failure, becomes (false, "").
     */
    private fun postTicket(payload: JSONObject): Pair<Boolean, String> = try {
        val conn = java.net.URL(endpoint).openConnection() as java.net.HttpURLConnection
        conn.apply {
            requestMethod  = "POST"
            connectTimeout = 30000
            readTimeout    = 30000
            doOutput       = true
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
        }
        java.io.OutputStreamWriter(conn.outputStream, "UTF-8").use { it.write(payload.toString()) }
        val code = conn.responseCode
        // A 2xx response is read from `inputStream`. Otherwise `errorStream` may be null, which
        // yields an empty body.
        val body = if (code in 200..299) conn.inputStream.bufferedReader().readText()
                   else conn.errorStream?.bufferedReader()?.readText() ?: ""
        conn.disconnect()
        if (code in 200..299) {
            // A body that is not JSON, or JSON with no "ticketId", gives an empty string, which
            // then triggers the fallback below.
            val parsed = try { JSONObject(body).optString("ticketId", "") } catch (_: Exception) { "" }
            // Fall back to a locally generated reference when the server returns none
            val ticketId = parsed
                .ifEmpty { "SURA-${System.currentTimeMillis().toString().takeLast(6)}" }
            Pair(true, ticketId)
        } else Pair(false, "")
    } catch (_: Exception) { Pair(false, "") }

    /**
     * Toggles both ways. While loading the button is disabled and dimmed to 55% opacity and the
     * spinner is visible, and the reverse restores it.
     */
    private fun setSubmitting(loading: Boolean) {
        btnSubmit.isEnabled      = !loading
        btnSubmit.alpha          = if (loading) 0.55f else 1f
        submitProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * The dialog cannot be cancelled, so the driver must press OK, which closes the screen.
     */
    private fun showSuccess(ticketId: String) {
        SuraDialog.confirm(
            context           = this,
            title             = getString(R.string.support_success_title),
            message           = getString(R.string.support_success_message, ticketId),
            confirmText       = getString(android.R.string.ok),
            icon              = "✅",
            cancelable        = false,
            onConfirm         = { finish() }
        )
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        // When no view has focus, nothing is hidden.
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }
}
