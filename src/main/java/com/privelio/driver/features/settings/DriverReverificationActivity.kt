/*
 * Lets a driver pick one profile field to change, give a reason, and file the request as a support
 * ticket with the dispatch server. Tapping a field row stores its label in selectedField and moves
 * the single check mark to that row. Submitting checks that a field is chosen and the reason is
 * long enough, then builds a JSON payload and posts it on a background thread. The result returns
 * to the UI thread, which re-enables the button and shows either a success dialog with the ticket
 * number or a network error.
 */
package com.privelio.driver.features.settings

import android.os.Build
import android.os.Bundle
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
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class DriverReverificationActivity : DriverBaseActivity() {

    private lateinit var fieldName:        LinearLayout
    private lateinit var fieldPlate:       LinearLayout
    private lateinit var fieldLicense:     LinearLayout
    private lateinit var fieldId:          LinearLayout
    private lateinit var fieldVehicleType: LinearLayout

    private lateinit var checkName:        TextView
    private lateinit var checkPlate:       TextView
    private lateinit var checkLicense:     TextView
    private lateinit var checkId:          TextView
    private lateinit var checkVehicleType: TextView

    private lateinit var etReason:  EditText
    private lateinit var btnSubmit: LinearLayout
    private lateinit var progress:  ProgressBar

    /**
     * Holds the chosen field's label, not a view; empty means nothing is chosen yet, and
     * validateAndSubmit rejects that case.
     */
    private var selectedField = ""

    // Map of field selector views → their check indicators and labels
    private val fieldMap: Map<LinearLayout, Pair<TextView, String>> by lazy {
        // Lazy because it captures the lateinit views: it is first read in onCreate only after all
        // ten are assigned, and reading it earlier would throw.
        mapOf(
            fieldName        to (checkName        to "Full Name"),
            fieldPlate       to (checkPlate       to "License Plate"),
            fieldLicense     to (checkLicense     to "Driver License Number"),
            fieldId          to (checkId          to "National ID / Passport"),
            fieldVehicleType to (checkVehicleType to "Vehicle Type"),
        )
    }

    /**
     * Trailing slashes are trimmed so a base URL ending in '/' still gets exactly one slash before
     * the path.
     */
    private fun getEndpoint(): String =
        BuildConfig.DISPATCH_BASE_URL.trimEnd('/') + "/api/support/ticket"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_reverification)
        setBarStyle(false)

        // Children 0 and 1 of the layout root are taken as the header and the bottom bar; either
        // may be null, and each use below is guarded.
        val statusBar = layoutRoot()?.getChildAt(0)
        val navBar    = layoutRoot()?.getChildAt(1)
        if (statusBar != null) statusBar.padStatusBar()
        if (navBar    != null) navBar.padNavBar()

        // Keep the bottom bar above the keyboard or the navigation bar, whichever is taller
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.reverificationRoot)) { _, insets ->
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            val n   = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navBar != null) {
                // For example, with the keyboard open at 800px and a 48px nav bar, the bottom
                // padding is 800; once the keyboard closes, the ime inset is 0 and the padding
                // drops to 48.
                navBar.setPadding(navBar.paddingLeft, navBar.paddingTop, navBar.paddingRight, maxOf(ime.bottom, n.bottom))
            }
            // Consuming the insets stops them from being dispatched again to child views, so the
            // header's status-bar padding is handed its insets here.
            if (statusBar != null) ViewCompat.dispatchApplyWindowInsets(statusBar, insets)
            WindowInsetsCompat.CONSUMED
        }

        etReason  = findViewById(R.id.etReverifyReason)
        btnSubmit = findViewById(R.id.btnReverifySubmit)
        progress  = findViewById(R.id.reverifyProgress)

        fieldName        = findViewById(R.id.fieldName)
        fieldPlate       = findViewById(R.id.fieldPlate)
        fieldLicense     = findViewById(R.id.fieldLicense)
        fieldId          = findViewById(R.id.fieldId)
        fieldVehicleType = findViewById(R.id.fieldVehicleType)

        checkName        = findViewById(R.id.checkName)
        checkPlate       = findViewById(R.id.checkPlate)
        checkLicense     = findViewById(R.id.checkLicense)
        checkId          = findViewById(R.id.checkId)
        checkVehicleType = findViewById(R.id.checkVehicleType)

        // Each row's listener captures its own check view and label, so a tap selects exactly that
        // row.
        fieldMap.forEach { (container, pair) ->
            container.setOnClickListener { selectField(pair.first, pair.second) }
        }

        findViewById<ImageView>(R.id.btnReverifyBack).setOnClickListener { finish() }
        btnSubmit.setOnClickListener { validateAndSubmit() }
    }

    private fun selectField(check: TextView, fieldName: String) {
        // Tapping the already selected row just sets the same label and check again.
        selectedField = fieldName
        // Reset all
        fieldMap.values.forEach { (v, _) -> v.text = "" }
        check.text = "✓"
    }

    private fun validateAndSubmit() {
        if (selectedField.isEmpty()) {
            Toast.makeText(this, getString(R.string.reverification_select_field_error), Toast.LENGTH_SHORT).show()
            return
        }
        val reason = etReason.text.toString().trim()
        // Length is measured after trimming, so a reason like "too late" (8 chars) fails even with
        // padding spaces around it.
        if (reason.length < 10) {
            etReason.error = getString(R.string.reverification_reason_short_error)
            etReason.requestFocus()
            return
        }
        // The button is disabled before the thread starts, so a second tap can't send a duplicate
        // ticket while the first is in flight.
        setSubmitting(true)

        // A missing stored id or phone is sent as an empty string rather than left out of the
        // payload.
        val driverId = DriverPrefs.getDriverId(this) ?: ""
        val phone    = DriverPrefs.getPhone(this)    ?: ""
        val device   = "${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})"

        val payload = JSONObject().apply {
            put("subject",    "Reverification Request: $selectedField")
            put("message",    "Field to update: $selectedField\n\nReason: $reason")
            put("category",   "Account Issue")
            put("priority",   "High")
            put("userPhone",  phone)
            put("driverId",   driverId)
            put("deviceInfo", device)
            put("source",     "driver_app_reverification")
        }

        // Network I/O runs off the main thread; the result is handed back through runOnUiThread
        // because views may only be touched on the UI thread.
        Thread {
            val (ok, ticketNo) = postTicket(payload)
            runOnUiThread {
                setSubmitting(false)
                if (ok) showSuccess(ticketNo) else toastError(getString(R.string.error_network))
            }
        }.start()
    }

    /**
     * Returns a pair of success and ticket number. Any exception, such as a timeout or a bad URL,
     * yields (false, ""), and finally disconnects on every path.
     */
    private fun postTicket(json: JSONObject): Pair<Boolean, String> {
        var conn: HttpURLConnection? = null
        return try {
            val url  = URL(getEndpoint())
            conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            // Connecting and reading each get up to 30 seconds.
            conn.connectTimeout = 30_000
            conn.readTimeout    = 30_000
            conn.doOutput       = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // use() closes the writer, which flushes the whole body before responseCode is read.
            OutputStreamWriter(conn.outputStream, "UTF-8").use { it.write(json.toString()) }

            val code = conn.responseCode
            val body = if (code in 200..299)
                BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).readText()
            else
                conn.errorStream?.let { BufferedReader(InputStreamReader(it, Charsets.UTF_8)).readText() } ?: ""

            if (code in 200..299) {
                // A body that is not JSON or has no ticketId gives an empty string here.
                val ticketNo = try { JSONObject(body).optString("ticketId", "") } catch (_: Exception) { "" }
                // Without a server id, a local number is made from the last six digits of the
                // current millis; for example, 1234567890123 gives "ACME-890123".
                Pair(true, ticketNo.ifEmpty { "ACME-${System.currentTimeMillis().toString().takeLast(6)}" })
            } else Pair(false, "")
        } catch (_: Exception) { Pair(false, "") } finally { conn?.disconnect() }
    }

    private fun setSubmitting(busy: Boolean) {
        btnSubmit.isEnabled  = !busy
        // 0.55 alpha dims the button while a request is running; 1 restores it.
        btnSubmit.alpha      = if (busy) 0.55f else 1f
        progress.visibility  = if (busy) View.VISIBLE else View.GONE
    }

    private fun showSuccess(ticketNo: String) {
        // The ticket number is formatted into the success message, and confirming the dialog
        // closes this screen.
        SuraDialog.confirm(
            context           = this,
            title             = getString(R.string.reverification_success_title),
            message           = getString(R.string.reverification_success_msg, ticketNo),
            confirmText       = getString(android.R.string.ok),
            icon              = "📋",
            isDestructive     = false,
            onConfirm         = { finish() }
        )
    }
}
