/*
 * Loads the signed-in driver's verification status, shows it as a coloured banner with one card
 * per document, and lets the driver pick a replacement image per document, upload the picks, or
 * wipe every document and reload. onCreate binds the views and starts loadStatus, whose result
 * goes to render, which builds rows with addDocRow. A row's action records its type in
 * pendingPickType and opens the picker; the picker result stores the uri in pickedUris and
 * relabels that row through rowActions. submit later reads pickedUris by fixed keys. Every network
 * callback switches to the UI thread before it touches views.
 */
package com.privelio.driver.features.settings

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.ui.ShimmerLayout
import com.privelio.driver.core.ui.StateView
import com.privelio.driver.features.support.DriverSupportActivity
import com.privelio.driver.ui.dialog.SuraDialog
import org.json.JSONObject

/**
 * Driver document resubmission — shows the verification status and the
 * document rows from the status payload, lets the driver pick new images for
 * any document and upload them, or clear every document and start fresh.
 */
class DriverDocumentResubmitActivity : DriverBaseActivity() {

    private lateinit var statusBanner: TextView
    private lateinit var loadingMsg: TextView
    private lateinit var skeleton: ShimmerLayout
    private lateinit var stateView: StateView
    private lateinit var docsContainer: LinearLayout
    private lateinit var btnResubmit: AppCompatButton
    private lateinit var btnClearStartFresh: TextView

    // docType -> picked uri; docType -> the row's action label (for "Selected")
    private val pickedUris = hashMapOf<String, Uri>()
    /**
     * Rebuilt on every render, so it only ever points at the current cards; pickedUris is not
     * reset by render, so picks survive a plain reload.
     */
    private val rowActions = hashMapOf<String, TextView>()
    /**
     * The GetContent result only carries a uri, so the requesting row's type is parked here just
     * before launch and read back in the callback.
     */
    private var pendingPickType: String? = null

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started. A cancelled pick yields a null uri: the pending type is still cleared
     * and any earlier pick for that type is kept.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val type = pendingPickType
        pendingPickType = null
        if (uri != null && type != null) {
            pickedUris[type] = uri
            // The row may be gone if the list was rebuilt while the picker was open; the safe call
            // then only skips the relabel, and the uri is still stored.
            rowActions[type]?.let {
                it.text = getString(R.string.resubmit_selected)
                it.setTextColor(getColor(R.color.sura_green))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_resubmit)
        setBarStyle(false)
        // Pads the root's first child for the status bar and its second for the navigation bar, so
        // the layout's child order matters here.
        layoutRoot()?.getChildAt(0)?.padStatusBar()
        layoutRoot()?.getChildAt(1)?.padNavBar()

        statusBanner       = findViewById(R.id.resubmitStatusBanner)
        loadingMsg         = findViewById(R.id.resubmitLoading)
        skeleton           = findViewById(R.id.resubmitSkeleton)
        stateView          = findViewById(R.id.resubmitState)
        docsContainer      = findViewById(R.id.resubmitDocsContainer)
        btnResubmit        = findViewById(R.id.btnResubmit)
        btnClearStartFresh = findViewById(R.id.btnClearStartFresh)

        findViewById<ImageView>(R.id.btnResubmitBack).setOnClickListener { finish() }
        btnResubmit.setOnClickListener { submit() }
        btnClearStartFresh.setOnClickListener { confirmClearStartFresh() }

        loadStatus()
    }

    // ── Load ───────────────────────────────────────────────────────────────────

    private fun loadStatus() {
        // Without a stored driver id nothing can be loaded or uploaded, so the screen closes at
        // once.
        val id = DriverPrefs.getDriverId(this) ?: run {
            finish()
            return
        }
        skeleton.setShimmering(true)
        stateView.hide()
        // Old rows are removed before the request so the skeleton is not drawn over stale cards.
        docsContainer.removeAllViews()
        DriverApi.getVerificationStatus(id) { status ->
            runOnUiThread {
                skeleton.setShimmering(false)
                // A null payload counts as failure: both actions are hidden and the retry callback
                // runs the whole load again.
                if (status == null) {
                    btnResubmit.visibility = View.GONE
                    btnClearStartFresh.visibility = View.GONE
                    stateView.showError(
                        title = getString(R.string.resubmit_error_title),
                        onRetry = { loadStatus() })
                } else {
                    render(status)
                }
            }
        }
    }

    /** Renders the banner + the dynamic document rows from the status payload. */
    private fun render(status: JSONObject) {
        stateView.hide()
        // Restores the submit button, which a failed load may have hidden.
        btnResubmit.visibility = View.VISIBLE

        // A suspended driver can't upload or submit; the screen switches to
        // the suspended view instead.
        if (status.optBoolean("suspended", false)) {
            renderSuspended()
            return
        }

        val verification = status.optString("verificationStatus")
        // An empty reason becomes null, so a rejection with rejectionReason "" falls back to the
        // plain rejected text instead of a formatted one.
        val reason = status.optString("rejectionReason").takeIf { it.isNotEmpty() }
        // Any other value, including a missing field, hides the banner; setBanner makes it visible
        // again on a later render.
        when (verification) {
            "APPROVED"       -> setBanner(getString(R.string.resubmit_approved),
                R.color.sura_green_soft, R.color.sura_green)
            "REJECTED"       -> setBanner(reason?.let { getString(R.string.resubmit_rejected_reason, it) }
                    ?: getString(R.string.resubmit_rejected),
                R.color.sura_chip_red_bg, R.color.sura_error)
            "PENDING_REVIEW" -> setBanner(getString(R.string.resubmit_pending),
                R.color.sura_chip_orange_bg, R.color.sura_orange)
            else             -> statusBanner.visibility = View.GONE
        }

        // Clear & start fresh is hidden once verification is approved.
        btnClearStartFresh.visibility =
            if (verification == "APPROVED") View.GONE else View.VISIBLE

        docsContainer.removeAllViews()
        rowActions.clear()
        // With no documents array the container stays empty; entries that are not objects are
        // skipped one by one.
        val docs = status.optJSONArray("documents") ?: return
        for (i in 0 until docs.length()) {
            val d = docs.optJSONObject(i) ?: continue
            addDocRow(d)
        }
    }

    /**
     * Suspended-driver view: clears the document rows and picks, hides
     * clear & start fresh, and turns the footer button into a contact-support
     * action.
     */
    private fun renderSuspended() {
        setBanner(getString(R.string.resubmit_suspended),
            R.color.sura_chip_red_bg, R.color.sura_error)
        docsContainer.removeAllViews()
        rowActions.clear()
        pickedUris.clear()
        btnClearStartFresh.visibility = View.GONE
        btnResubmit.text = getString(R.string.suspended_contact_support)
        btnResubmit.setOnClickListener {
            startActivity(Intent(this, DriverSupportActivity::class.java))
        }
    }

    /**
     * Holds colour resource ids, not resolved colours; getColor is applied when the chip is drawn.
     */
    private data class DocStatusStyle(val bgColor: Int, val textColor: Int, val label: String)

    /**
     * Unknown or empty statuses fall through to the optional label with muted text.
     */
    private fun statusStyle(status: String): DocStatusStyle = when (status) {
        "APPROVED" -> DocStatusStyle(R.color.sura_chip_green_bg, R.color.sura_green,
            getString(R.string.resubmit_status_approved))
        "PENDING" -> DocStatusStyle(R.color.sura_chip_orange_bg, R.color.sura_orange,
            getString(R.string.resubmit_status_pending))
        "REUPLOAD" -> DocStatusStyle(R.color.sura_chip_orange_bg, R.color.sura_orange,
            getString(R.string.resubmit_status_reupload))
        "MISSING" -> DocStatusStyle(R.color.sura_chip_red_bg, R.color.sura_error,
            getString(R.string.resubmit_status_missing))
        "REJECTED" -> DocStatusStyle(R.color.sura_chip_red_bg, R.color.sura_error,
            getString(R.string.resubmit_status_rejected))
        else -> DocStatusStyle(R.color.sura_chip_orange_bg, R.color.sura_text_muted,
            getString(R.string.resubmit_status_optional))
    }

    private fun addDocRow(d: JSONObject) {
        val type = d.optString("type")
        val label = d.optString("label")
        // A missing required flag reads as false, so the row gets no asterisk.
        val required = d.optBoolean("required")
        val status = d.optString("status")
        val note = d.optString("note").takeIf { it.isNotEmpty() }

        val card = LayoutInflater.from(this)
            .inflate(R.layout.item_resubmit_doc, docsContainer, false)
        val labelView  = card.findViewById<TextView>(R.id.docLabel)
        val statusView = card.findViewById<TextView>(R.id.docStatus)
        val noteView   = card.findViewById<TextView>(R.id.docNote)
        val actionView = card.findViewById<TextView>(R.id.docAction)

        // Required documents get two spaces and an asterisk after the label, e.g. "License  *".
        labelView.text = if (required) "$label  *" else label

        val style = statusStyle(status)
        statusView.text = style.label
        statusView.setTextColor(getColor(style.textColor))
        // A fresh drawable per row keeps chips from sharing state; dp converts the radius, e.g. 20
        // at density 2.0 gives 40 px.
        statusView.background = GradientDrawable().apply {
            cornerRadius = dp(20f)
            setColor(getColor(style.bgColor))
        }

        if (note != null) {
            noteView.visibility = View.VISIBLE
            noteView.text = note
        } else {
            noteView.visibility = View.GONE
        }

        // Approved documents offer a replace action; every other status offers an upload.
        actionView.text = getString(
            if (status == "APPROVED") R.string.resubmit_replace else R.string.resubmit_upload)
        actionView.setOnClickListener {
            pendingPickType = type
            picker.launch("image/*")
        }
        // Keyed by type, so if the payload repeats a type the later row takes over and the earlier
        // one no longer switches to the selected label. Both rows also share one stored pick.
        rowActions[type] = actionView

        docsContainer.addView(card)
    }

    // ── Submit ─────────────────────────────────────────────────────────────────

    private fun submit() {
        // At least one pick is required before any request is made.
        if (pickedUris.isEmpty()) {
            toast(getString(R.string.resubmit_pick_one))
            return
        }
        val id = DriverPrefs.getDriverId(this) ?: return
        btnResubmit.isEnabled = false
        btnResubmit.text = getString(R.string.loading)

        // Only these nine keys reach the upload; a pick stored under any other type string is not
        // passed. For example, a pick made on the row of type "plate" becomes vehicleNumberPlate.
        DriverApi.uploadDocuments(
            driverId          = id,
            profileImage      = pickedUris["profile"],
            nationalIdImage   = pickedUris["nationalId"],
            driversLicense    = pickedUris["license"],
            vehicleImage      = pickedUris["vehicle"],
            vehicleLogbook    = pickedUris["logbook"],
            vehicleNumberPlate = pickedUris["plate"],
            policeClearance   = pickedUris["policeClearance"],
            insuranceDocument = pickedUris["insurance"],
            roadworthinessCert = pickedUris["roadworthiness"],
            context           = this
        ) { success ->
            runOnUiThread {
                // The button is restored on both outcomes. On success pickedUris is left as is,
                // because the success dialog ends the screen.
                btnResubmit.isEnabled = true
                btnResubmit.text = getString(R.string.resubmit_submit)
                if (success) showSuccess() else toastError(getString(R.string.error_network))
            }
        }
    }

    // ── Clear & start fresh ────────────────────────────────────────────────────

    /** Asks for confirmation before clearing every uploaded document. */
    private fun confirmClearStartFresh() {
        // Clearing only happens from the dialog's confirm callback.
        SuraDialog.confirm(
            context = this,
            title = getString(R.string.resubmit_clear_confirm_title),
            message = getString(R.string.resubmit_clear_confirm_msg),
            confirmText = getString(R.string.resubmit_clear_confirm_yes),
            cancelText = getString(android.R.string.cancel),
            icon = "🗑️",
            isDestructive = true,
            onConfirm = { clearDocuments() }
        )
    }

    private fun clearDocuments() {
        val id = DriverPrefs.getDriverId(this) ?: return
        // Disabled while the request is in flight so repeated taps cannot send it again.
        btnClearStartFresh.isEnabled = false
        DriverApi.clearDocuments(id) { success, error ->
            runOnUiThread {
                btnClearStartFresh.isEnabled = true
                if (success) {
                    // Drop any picked uris so nothing stale is uploaded later.
                    pickedUris.clear()
                    toast(getString(R.string.resubmit_cleared_msg))
                    // Reloads so the banner and rows reflect the cleared state from the server.
                    loadStatus()
                } else {
                    // A message from the server is preferred over the generic network text.
                    toastError(error ?: getString(R.string.error_network))
                }
            }
        }
    }

    /**
     * Forces the banner visible because an earlier render may have hidden it.
     */
    private fun setBanner(text: String, bg: Int, fg: Int) {
        statusBanner.visibility = View.VISIBLE
        statusBanner.text = text
        statusBanner.setTextColor(getColor(fg))
        statusBanner.background = GradientDrawable().apply {
            cornerRadius = dp(12f); setColor(getColor(bg))
        }
    }

    /**
     * Not cancelable, so the only way out is OK, which finishes the activity.
     */
    private fun showSuccess() {
        SuraDialog.confirm(
            context = this,
            title = getString(R.string.resubmit_success_title),
            message = getString(R.string.resubmit_success_msg),
            confirmText = getString(android.R.string.ok),
            icon = "📤",
            cancelable = false,
            onConfirm = { finish() }
        )
    }

    private fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_SHORT).show()
    /**
     * Converts dp to pixels using the screen density, e.g. 12 dp at density 3.0 gives 36 px.
     */
    private fun dp(v: Float) = v * resources.displayMetrics.density
}
