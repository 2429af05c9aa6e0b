/*
 * Runs the driver account screen: onCreate binds the views and click handlers, fills the profile
 * from DriverPrefs at once, then starts two server calls, one for the profile and one for
 * notification preferences. Each DriverApi callback switches back with runOnUiThread before it
 * touches views. The email switch, driverEmail and saveNotificationPrefs share state: turning the
 * switch on needs a known or freshly typed email, and a failed save flips it back. Account
 * deletion is a chain of dialogs (server pre-check, optional reason picker, typed confirmation
 * word, delete request), and a successful deletion disconnects the socket, clears DriverPrefs and
 * restarts at login.
 */
package com.privelio.driver.features.settings

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import com.privelio.driver.R
import com.privelio.driver.core.base.DriverBaseActivity
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.prefs.DriverPrefs
import com.privelio.driver.core.socket.DriverSocketManager
import com.privelio.driver.features.auth.DriverLoginActivity
import com.privelio.driver.features.support.DriverSupportActivity
import com.privelio.driver.ui.dialog.SuraDialog
import org.json.JSONObject

/**
 * Driver Account Settings.
 *
 *  • Profile section       → prefilled from DriverPrefs, then refreshed
 *                            from the server profile
 *  • Verification status   → status from the profile fetch, with badge
 *  • Email notifications   → loaded and saved through DriverApi
 *  • Delete account        → deletion pre-check, then reason picker,
 *                            typed confirmation and deletion
 *                            • blocked → readable error modal
 *                            • success → sign out and return to login
 *  • Suspension dialog     → offers support when account is suspended
 */
class DriverAccountSettingsActivity : DriverBaseActivity() {

    // Profile fields
    private lateinit var tvInitials:      TextView
    private lateinit var tvName:          TextView
    private lateinit var tvPhone:         TextView
    private lateinit var tvStatus:        TextView
    private lateinit var tvRating:        TextView
    private lateinit var tvTrips:         TextView
    /**
     * Shows only the first seven characters of the server's createdAt string, so a year-month-day
     * timestamp is cut to its year-month prefix.
     */
    private lateinit var tvJoinDate:      TextView

    // Locked fields
    private lateinit var tvLockedName:        TextView
    private lateinit var tvLockedVehicleType: TextView
    /**
     * Plate, license and ID are filled only by applyProfile, so until the profile call succeeds
     * they keep whatever text the layout gives them.
     */
    private lateinit var tvLockedPlate:       TextView
    private lateinit var tvLockedLicense:     TextView
    private lateinit var tvLockedId:          TextView
    /**
     * Set only from DriverPrefs in prefillFromPrefs; applyProfile does not touch it.
     */
    private lateinit var tvDriverId:          TextView

    /**
     * Visible while the profile fetch and the delete request are in flight.
     */
    private lateinit var loading: View
    private lateinit var swEmailNotifs: SwitchCompat
    /**
     * Last known email, taken from the server or from a successful save. Null means enabling
     * notifications has to prompt for an address first.
     */
    private var driverEmail: String? = null

    /* ════════════════════════════════════════════════════════════════
       onCreate
    ════════════════════════════════════════════════════════════════ */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_account_settings)
        setBarStyle(isDark = false)

        // Depends on the first two children of the layout root, so reordering them in the XML
        // changes which view gets each padding call.
        layoutRoot()?.getChildAt(0)?.padStatusBar()
        layoutRoot()?.getChildAt(1)?.padNavBar()

        tvInitials        = findViewById(R.id.tvAccountInitials)
        tvName            = findViewById(R.id.tvAccountName)
        tvPhone           = findViewById(R.id.tvAccountPhone)
        tvStatus          = findViewById(R.id.tvAccountStatus)
        tvRating          = findViewById(R.id.tvAccountRating)
        tvTrips           = findViewById(R.id.tvAccountTrips)
        tvJoinDate        = findViewById(R.id.tvAccountJoinDate)
        tvLockedName      = findViewById(R.id.tvAccountLockedName)
        tvLockedVehicleType = findViewById(R.id.tvAccountLockedVehicleType)
        tvLockedPlate     = findViewById(R.id.tvAccountLockedPlate)
        tvLockedLicense   = findViewById(R.id.tvAccountLockedLicense)
        tvLockedId        = findViewById(R.id.tvAccountLockedId)
        tvDriverId        = findViewById(R.id.tvAccountDriverId)
        loading           = findViewById(R.id.accountLoading)
        swEmailNotifs     = findViewById(R.id.swEmailNotifs)

        findViewById<ImageView>(R.id.btnAccountBack).setOnClickListener { finish() }

        findViewById<AppCompatButton>(R.id.btnRequestChanges)
            .setOnClickListener {
                // Locked fields are not edited on this screen; change requests go to
                // DriverReverificationActivity.
                startActivity(Intent(this, DriverReverificationActivity::class.java))
            }

        findViewById<AppCompatButton>(R.id.btnDeleteAccount)
            .setOnClickListener { confirmDeleteAccount() }

        // A click listener, not a checked-change listener, so code that sets isChecked (loading,
        // reverting, cancelling) never starts a save; isChecked already holds the new state when
        // the click arrives.
        swEmailNotifs.setOnClickListener {
            onEmailNotifsToggled(swEmailNotifs.isChecked)
        }

        // Show locally first (instant), then refresh from server
        prefillFromPrefs()
        // Both server calls run at once and may return in either order; they update different
        // views, so the order does not matter.
        loadProfile()
        loadNotificationPrefs()
    }


    /* ════════════════════════════════════════════════════════════════
       Profile loading
    ════════════════════════════════════════════════════════════════ */

    private fun prefillFromPrefs() {
        // Each DriverPrefs getter may return null; orEmpty makes that an empty string, so the dash
        // fallbacks below apply.
        val name        = DriverPrefs.getName(this)        .orEmpty()
        val phone       = DriverPrefs.getPhone(this)       .orEmpty()
        val vehicleType = DriverPrefs.getVehicleType(this) .orEmpty()
        val driverId    = getDriverId()

        tvName.text            = name.ifEmpty { "—" }
        tvPhone.text           = phone.ifEmpty { "—" }
        tvInitials.text        = initials(name)
        tvLockedName.text      = name.ifEmpty { "—" }
        tvLockedVehicleType.text = vehicleType.ifEmpty { "—" }
        tvDriverId.text        = driverId.ifEmpty { "—" }
    }

    private fun loadProfile() {
        val id = getDriverId()
        // Without a stored driver id no request is made, the spinner never shows, and the values
        // from prefs stay on screen.
        if (id.isEmpty()) return
        loading.visibility = View.VISIBLE

        DriverApi.getProfile(id) { ok, data ->
            runOnUiThread {
                loading.visibility = View.GONE
                // On failure only the spinner is hidden, and the prefs-based values remain.
                if (ok && data != null) applyProfile(data)
            }
        }
    }

    private fun applyProfile(p: JSONObject) {
        // When a key is absent from the response, the value stored in DriverPrefs is used instead,
        // so a partial response does not blank the name, phone or vehicle type.
        val name         = p.optString("fullName",        DriverPrefs.getName(this)        ?: "")
        val phone        = p.optString("phone",           DriverPrefs.getPhone(this)       ?: "")
        val vehicleType  = p.optString("vehicleType",     DriverPrefs.getVehicleType(this) ?: "")
        val plate        = p.optString("vehiclePlate",    "")
        val licenseNum   = p.optString("licenseNumber",   "")
        // Tries nationalIdNumber first, then passportNumber, then a dash. For example, an empty
        // national ID with passport "P123" shows "P123".
        val idNum        = p.optString("nationalIdNumber","").ifEmpty {
            p.optString("passportNumber", "")
        }.ifEmpty { "—" }
        // The suspended flag overrides verificationStatus, so suspended = true with status
        // "verified" still shows the suspended badge and opens the dialog.
        val rawStatus    = if (p.optBoolean("suspended", false)) "suspended"
        else p.optString("verificationStatus", "pending")
        val rating       = p.optDouble("rating", 0.0)
        // totalRides wins when present; totalTrips is used only when totalRides is absent, and 0
        // when both are absent.
        val trips        = p.optInt("totalRides", p.optInt("totalTrips", 0))
        val createdAt    = p.optString("createdAt", "")

        tvName.text             = name.ifEmpty { "—" }
        tvPhone.text            = phone.ifEmpty { "—" }
        tvInitials.text         = initials(name)
        tvLockedName.text       = name.ifEmpty { "—" }
        tvLockedVehicleType.text = vehicleType.ifEmpty { "—" }
        tvLockedPlate.text      = plate.ifEmpty { "—" }
        tvLockedLicense.text    = licenseNum.ifEmpty { "—" }
        tvLockedId.text         = idNum
        // A rating of 0 or a missing rating shows a dash; 4.86 shows "4.9". String.format uses the
        // default locale, so the decimal separator follows the device language.
        tvRating.text           = if (rating > 0) "%.1f".format(rating) else "—"
        tvTrips.text            = trips.toString()
        tvJoinDate.text         = createdAt.take(7).ifEmpty { "—" }

        // Runs last because the suspended case opens a dialog over the filled-in screen.
        applyStatusBadge(rawStatus)
    }

    private fun applyStatusBadge(status: String) {
        // Lowercased first, so "VERIFIED" matches. Three strings map to verified; any unknown
        // status falls to the plain pending text, which is a different string from pending review.
        when (status.lowercase()) {
            "verified", "active", "approved" -> {
                tvStatus.text = getString(R.string.account_status_verified)
                tvStatus.setTextColor(getColor(R.color.sura_green))
                tvStatus.setBackgroundResource(R.drawable.bg_green_chip)
            }
            "pending", "pending_review" -> {
                tvStatus.text = getString(R.string.account_status_pending_review)
                tvStatus.setTextColor(getColor(R.color.sura_orange))
                tvStatus.setBackgroundResource(R.drawable.bg_orange_chip_light)
            }
            "rejected" -> {
                tvStatus.text = getString(R.string.account_status_rejected)
                tvStatus.setTextColor(getColor(R.color.sura_pink))
                tvStatus.setBackgroundResource(R.drawable.bg_pink_chip_light)
            }
            "suspended" -> {
                tvStatus.text = getString(R.string.account_status_suspended)
                tvStatus.setTextColor(getColor(R.color.sura_pink))
                tvStatus.setBackgroundResource(R.drawable.bg_pink_chip_light)
                // Opens each time a suspended profile is applied, which is every time the screen
                // is created.
                showSuspensionDialog()
            }
            else -> {
                tvStatus.text = getString(R.string.account_status_pending)
                tvStatus.setTextColor(getColor(R.color.sura_orange))
                tvStatus.setBackgroundResource(R.drawable.bg_orange_chip_light)
            }
        }
    }


    /* ════════════════════════════════════════════════════════════════
       Email notifications
    ════════════════════════════════════════════════════════════════ */

    private fun loadNotificationPrefs() {
        val id = getDriverId()
        // Without a driver id the switch keeps its layout default and driverEmail stays null.
        if (id.isEmpty()) return

        DriverApi.getNotificationPrefs(id) { ok, data ->
            runOnUiThread {
                // On failure both the switch and driverEmail are left unchanged.
                if (!ok || data == null) return@runOnUiThread
                // optString returns an empty string for a missing key, and takeIf turns that into
                // null, so a later toggle prompts for an address.
                driverEmail = data.optString("email").takeIf { it.isNotEmpty() }
                // Setting isChecked here does not reach onEmailNotifsToggled, because that handler
                // runs only on user clicks.
                swEmailNotifs.isChecked = data.optBoolean("emailNotifications", false)
            }
        }
    }

    /**
     * enabled is the switch state after the user's click.
     */
    private fun onEmailNotifsToggled(enabled: Boolean) {
        if (!enabled) {
            // Turning notifications off sends a null email; driverEmail is kept for a later
            // re-enable.
            saveNotificationPrefs(enabled = false, email = null)
            return
        }
        // If we already have an email, save enabled=true immediately
        val current = driverEmail
        // A blank stored email counts as missing, so "  " leads to the prompt rather than a save.
        if (!current.isNullOrBlank()) {
            saveNotificationPrefs(enabled = true, email = current)
        } else {
            // The switch already shows on while the prompt is open; cancelling or typing an
            // invalid address turns it back off.
            promptForEmail()
        }
    }

    private fun promptForEmail() {
        SuraDialog.input(
            context = this,
            title    = getString(R.string.account_email_prompt_title),
            message  = getString(R.string.account_email_prompt_msg),
            hint     = getString(R.string.account_email_hint),
            icon     = "✉️",
            inputType = android.text.InputType.TYPE_CLASS_TEXT or
                    android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            confirmText  = getString(R.string.action_save),
            cancelText   = getString(android.R.string.cancel),
            onConfirm = { email ->
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // The address must match Patterns.EMAIL_ADDRESS as a whole string; otherwise
                    // nothing is sent and the switch is reset.
                    toast(getString(R.string.account_email_invalid))
                    swEmailNotifs.isChecked = false
                } else {
                    // driverEmail is updated only after the server accepts this address, in
                    // saveNotificationPrefs.
                    saveNotificationPrefs(enabled = true, email = email)
                }
            },
            onCancel = { swEmailNotifs.isChecked = false }
        )
    }

    private fun saveNotificationPrefs(enabled: Boolean, email: String?) {
        val driverId = getDriverId()
        if (driverId.isEmpty()) return
        // The switch is disabled for the duration of the request, so a second toggle cannot start
        // an overlapping save.
        swEmailNotifs.isEnabled = false

        DriverApi.updateNotificationPrefs(
            driverId             = driverId,
            emailNotifications   = enabled,
            email                = email
        ) { ok, err ->
            runOnUiThread {
                // Re-enabled in both branches, so a failed request does not leave the switch
                // locked.
                swEmailNotifs.isEnabled = true
                if (ok) {
                    // Stored trimmed, so the next enable reuses it without prompting again.
                    if (!email.isNullOrBlank()) driverEmail = email.trim()
                    toast(getString(
                        if (enabled) R.string.account_email_saved
                        else R.string.account_email_off
                    ))
                } else {
                    // Revert toggle
                    swEmailNotifs.isChecked = !enabled
                    // Shows the server's error text when it is provided, and the generic network
                    // message when err is null.
                    toastError(err ?: getString(R.string.error_network))
                }
            }
        }
    }


    /* ════════════════════════════════════════════════════════════════
       Delete account
    ════════════════════════════════════════════════════════════════ */

    /**
     * Step 1 — silent pre-check.
     * If ok → blockers are clear → show the delete-account dialog.
     * If not ok → show blocked dialog with human reason text.
     * If the check fails → show the failure message.
     */
    private fun confirmDeleteAccount() {
        val id = getDriverId()
        // The pre-check shows no spinner; a dialog appears only once the callback returns.
        DriverApi.accountDeletionCheck(id) { ok, data ->
            runOnUiThread {
                if (ok && data != null) {
                    // The body's own "ok" field differs from the call's ok flag: a missing field
                    // counts as blocked, and the reason text comes from blockedReasonText.
                    val isOk = data.optBoolean("ok", false)
                    if (!isOk) {
                        // Hard block — show readable reason
                        SuraDialog.confirm(
                            context      = this,
                            title        = getString(R.string.delete_blocked_title),
                            message      = blockedReasonText(data),
                            icon         = "⚠️",
                            confirmText  = getString(R.string.account_contact_support),
                            cancelText   = getString(R.string.account_close),
                            onConfirm    = {
                                startActivity(Intent(this, DriverSupportActivity::class.java))
                            }
                        )
                        // Returning here stops the delete dialog below from opening over the
                        // blocked dialog.
                        return@runOnUiThread
                    }
                    // ok = true → ask before starting the reason picker
                    SuraDialog.confirm(
                        context      = this,
                        title        = getString(R.string.delete_account_title),
                        message      = getString(R.string.delete_account_body),
                        icon         = "🗑",
                        confirmText  = getString(R.string.delete_account_continue),
                        cancelText   = getString(R.string.delete_account_keep_btn),
                        isDestructive = true,
                        onConfirm    = { promptDeleteReason() }
                    )
                } else {
                    // Check failed — show the failure message
                    SuraDialog.confirm(
                        context      = this,
                        title        = getString(R.string.delete_account_title),
                        message      = getString(R.string.delete_account_failed),
                        icon         = "⚠️",
                        confirmText  = getString(R.string.account_close),
                        onConfirm    = {}
                    )
                }
            }
        }
    }

    /**
     * Final step — requests the deletion with the picked reason, then
     * shows the success dialog that signs the driver out.
     */
    private fun performDeleteAccount() {
        // The spinner and toast cover the request; nothing else on the screen is disabled
        // meanwhile.
        loading.visibility = View.VISIBLE
        toast(getString(R.string.delete_account_deleting))
        // exitReason is one of the keys from EXIT_REASON_LABELS, or null when the picker was
        // dismissed without a choice.
        DriverApi.deleteAccount(getDriverId(), exitReason) { ok, data ->
            runOnUiThread {
                loading.visibility = View.GONE
                // The success dialog gets no cancel text, cancelable = false, and onConfirm as its
                // only callback, which signs out.
                if (ok) {
                    // Show brief success then sign out.
                    SuraDialog.confirm(
                        context      = this,
                        title        = getString(R.string.delete_success_title),
                        message      = getString(R.string.delete_success_body),
                        icon         = "✓",
                        confirmText  = getString(R.string.delete_success_done),
                        cancelText   = null,
                        cancelable   = false,
                        onConfirm    = { finishDeletionSignOut() }
                    )
                } else {
                    // When data is null or its error text is blank, the generic failure string is
                    // shown; the driver stays on this screen and can start the flow again.
                    val msg = (data?.optString("error") ?: "")
                        .ifBlank { getString(R.string.delete_account_failed) }
                    toast(msg)
                }
            }
        }
    }

    /** Signs out after deletion and returns to a fresh login screen. */
    private fun finishDeletionSignOut() {
        // The socket is closed and the stored driver data wiped before the login screen launches.
        DriverSocketManager.disconnect()
        DriverPrefs.clear(this)
        val intent = Intent(this, DriverLoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to
        // screens of the deleted account.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
        finish()
    }

    /** Holds the optional reason the user picked from the list.
     *  Null = no reason picked. Sent with the delete request. */
    private var exitReason: String? = null

    /** Step 2 — let the driver pick a reason. Labels are resolved from
     *  the R.string.delete_reason_* resources. */
    private fun promptDeleteReason() {
        // Labels are built in list order, so the index from onSelect maps straight back to the key
        // at the same position.
        val labels: Array<String> = EXIT_REASON_LABELS
            .map { getString(it.second) }.toTypedArray()
        // A reason picked on an earlier, abandoned attempt is not sent with this one.
        exitReason = null
        // Set inside onSelect before the next step opens, so the dismiss listener can tell a
        // picked reason from a plain dismissal and the typed confirmation is not opened twice.
        var answered = false
        // selectedIndex = -1 means no option starts out selected; a tap both records the key and
        // opens the typed confirmation.
        SuraDialog.singleChoice(
            context      = this,
            title        = getString(R.string.delete_reason_prompt),
            options      = labels,
            selectedIndex = -1,
            onSelect     = { idx ->
                answered = true
                exitReason = EXIT_REASON_LABELS[idx].first
                promptDeleteConfirmation()
            }
        ).setOnDismissListener {
            // Dismissed without picking — allow continuing without a reason.
            window.decorView.post {
                // The check runs in a later UI-thread message, after the dismissal finishes, so it
                // sees the flag set by onSelect. With no pick, the flow goes on and exitReason
                // stays null.
                if (!answered) promptDeleteConfirmation()
            }
        }
    }

    /** Step 3 — typed confirmation. Only fires `performDeleteAccount()`
     *  once the user has typed the localized confirmation word. */
    private fun promptDeleteConfirmation() {
        // Opens either after a reason is picked or after the picker is dismissed, and exactly once
        // per picker, thanks to the answered flag.
        SuraDialog.input(
            context      = this,
            title        = getString(R.string.delete_account_type_title),
            message      = getString(R.string.delete_account_type_prompt),
            hint         = getString(R.string.delete_account_confirm_word),
            icon         = "🗑",
            inputType    = android.text.InputType.TYPE_CLASS_TEXT or
                           android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
            confirmText  = getString(R.string.delete_account_confirm_btn),
            cancelText   = getString(R.string.delete_account_keep_btn),
            onConfirm    = { typed ->
                val expected = getString(R.string.delete_account_confirm_word)
                if (typed.trim().uppercase() != expected) {
                    // The typed text is trimmed and upper-cased, for example "  abc " becomes
                    // "ABC", and must then equal the resource word exactly as stored; on a
                    // mismatch nothing is sent.
                    toast(getString(R.string.delete_account_mismatch))
                    return@input
                }
                performDeleteAccount()
            },
        )
    }

    /* ── Blocker reason → human copy ──────────────────────────────
     * Maps the server's `reason` key to text the driver can act on. */
    private fun blockedReasonText(data: JSONObject): String {
        // optString returns an empty string when reason is missing, which falls to the generic
        // text. Missing balance or owed values are shown as "0", because optInt defaults to 0.
        return when (data.optString("reason")) {
            "wallet_credit" ->
                getString(
                    R.string.delete_blocked_wallet_credit,
                    data.optInt("balance").toString()
                )
            "wallet_debt" ->
                getString(R.string.delete_blocked_wallet_debt)
            "active_ride" ->
                getString(R.string.delete_blocked_active_ride)
            "pending_payout" ->
                getString(R.string.delete_blocked_pending_payout)
            "commission_owed" ->
                getString(
                    R.string.delete_blocked_commission,
                    data.optInt("owed").toString()
                )
            "legal_hold" ->
                getString(R.string.delete_blocked_legal_hold)
            else ->
                getString(R.string.delete_blocked_generic)
        }
    }


    /* ════════════════════════════════════════════════════════════════
       Suspension dialog
    ════════════════════════════════════════════════════════════════ */

    private fun showSuspensionDialog() {
        // Confirming opens the support screen; closing just dismisses the dialog, and the account
        // screen stays usable.
        SuraDialog.confirm(
            context      = this,
            title        = getString(R.string.account_suspended_title),
            message      = getString(R.string.account_suspended_msg),
            icon         = "⛔",
            confirmText  = getString(R.string.account_contact_support),
            cancelText   = getString(R.string.account_close),
            onConfirm    = {
                startActivity(Intent(this, DriverSupportActivity::class.java))
            }
        )
    }


    /* ════════════════════════════════════════════════════════════════
       Utilities
    ════════════════════════════════════════════════════════════════ */

    private fun initials(name: String): String {
        // Splits on single spaces and drops empty pieces, so repeated spaces are fine. For
        // example, "ab  cd ef" gives [ab, cd, ef], then "AC"; "ab" gives "A"; an empty or blank
        // name gives "?".
        val parts = name.trim().split(" ").filter { it.isNotEmpty() }
        return when {
            parts.size >= 2 -> ("${parts[0][0]}${parts[1][0]}").uppercase()
            parts.size == 1 -> parts[0][0].toString().uppercase()
            else            -> "?"
        }
    }

    /**
     * Returns an empty string when no id is stored; the profile and notification methods check for
     * that before calling the server.
     */
    private fun getDriverId()          = DriverPrefs.getDriverId(this).orEmpty()
    private fun toast(msg: String)     = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    /**
     * The reason list is shared by the picker and by the delete request, so the keys sent always
     * line up with the labels shown.
     */
    private companion object {
        /**
         * Departure-reason keys paired with their label resources. Order
         * matters — this is the order they render in the picker dialog.
         * The key is what is sent with the delete request.
         */
        val EXIT_REASON_LABELS: List<Pair<String, Int>> = listOf(
            Pair("low_earnings",          R.string.delete_reason_low_earnings),
            Pair("few_requests",          R.string.delete_reason_few_requests),
            Pair("commission_too_high",   R.string.delete_reason_commission),
            Pair("app_problems",          R.string.delete_reason_app_problems),
            Pair("safety",                R.string.delete_reason_safety),
            Pair("privacy",               R.string.delete_reason_privacy),
            Pair("using_other_app",       R.string.delete_reason_using_other_app),
            Pair("not_needed",            R.string.delete_reason_stopped_driving),
            Pair("other",                 R.string.delete_reason_other),
        )
    }
}
