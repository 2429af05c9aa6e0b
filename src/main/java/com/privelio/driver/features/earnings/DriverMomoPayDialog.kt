/*
 * Provides a manual mobile-money way to pay owed commission. isAvailable requires a tunable flag
 * and a non-blank payee. show builds a dialog that quotes the amount and payee and offers a copy
 * button and a reference field. Submitting sends a claim through DriverApi, and the result is
 * posted back to the main thread, where onSubmitResult either closes the dialog or re-enables the
 * button. The optional onSubmitted callback runs on each way out: success, Pay later, cancel, and
 * the early returns for a blank payee or a non-positive amount.
 */
package com.privelio.driver.features.earnings

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.core.utils.DriverTunables
import com.privelio.driver.core.utils.money

object DriverMomoPayDialog {

    /**
     * Both conditions must hold. show checks the payee again, so calling show without this check
     * still returns early on a blank payee.
     */
    fun isAvailable(context: Context): Boolean =
        DriverTunables.momoManualEnabled(context) &&
            DriverTunables.momoPayee(context).isNotBlank()

    /**
     * Show the manual MoMo payment dialog, where the driver enters the payment
     * reference and submits a claim.
     *
     * @param amount     SSP value to quote; nothing is shown unless it is > 0.
     * @param onSubmitted Called after a successful claim, when the dialog is closed
     *                    or cancelled, or right away when the dialog is not shown.
     */
    fun show(context: Context, amount: Int, onSubmitted: (() -> Unit)? = null) {
        // Read again here because show can be called without isAvailable.
        val payee = DriverTunables.momoPayee(context)
        if (payee.isBlank()) {
            onSubmitted?.invoke()
            return
        }
        // Zero or negative amounts, e.g. owed = 0, skip the dialog and report completion at once.
        if (amount <= 0) {
            onSubmitted?.invoke()
            return
        }

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_momo_pay)
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setDimAmount(0.45f)
        }

        dialog.findViewById<TextView>(R.id.tvMomoAmount).text = context.money(amount)
        dialog.findViewById<TextView>(R.id.tvMomoPayee).text = payee
        dialog.findViewById<TextView>(R.id.tvMomoPayeeName).text = DriverTunables.momoPayeeName(context)
        // Puts the payee on the clipboard so it can be pasted elsewhere.
        dialog.findViewById<TextView>(R.id.btnMomoCopy).setOnClickListener { copyPayee(context, payee) }

        val etRef = dialog.findViewById<EditText>(R.id.etMomoReference)
        val btnSubmit = dialog.findViewById<Button>(R.id.btnMomoSubmit)
        btnSubmit.setOnClickListener {
            // Trimmed before the length check, so "  12 " counts as 2 characters and is rejected.
            val reference = etRef.text.toString().trim()
            if (reference.length < 4) {
                etRef.error = context.getString(R.string.momo_ref_too_short)
                etRef.requestFocus()
                return@setOnClickListener
            }
            // Disabled before the request, so repeated taps cannot send a second claim until the
            // result returns.
            btnSubmit.isEnabled = false
            btnSubmit.text = context.getString(R.string.momo_submitting)
            DriverApi.submitMomoClaim(amountSsp = amount, reference = reference) { ok, message ->
                // The answer comes on DriverApi's worker thread; the toast and button run on the main one.
                btnSubmit.post { onSubmitResult(
                    context = context,
                    dialog = dialog,
                    onSubmitted = onSubmitted,
                    btnSubmit = btnSubmit,
                    success = ok,
                    errorMessage = message,
                ) }
            }
        }
        // dismiss does not fire the cancel listener, so Pay later runs onSubmitted itself.
        dialog.findViewById<TextView>(R.id.btnMomoLater).setOnClickListener {
            dialog.dismiss()
            onSubmitted?.invoke()
        }
        // Back and outside taps cancel the dialog, and this listener reports those exits to the
        // caller as well.
        dialog.setOnCancelListener { onSubmitted?.invoke() }
        dialog.show()
    }

    /**
     * Receives the claim's outcome on the main thread through btnSubmit.post. Success closes the
     * dialog; failure leaves it open for another try.
     */
    private fun onSubmitResult(
        context: Context,
        dialog: Dialog,
        onSubmitted: (() -> Unit)?,
        btnSubmit: Button,
        success: Boolean,
        errorMessage: String?,
    ) {
        // A dialog closed meanwhile (Pay later, Back, a tap outside) has already run onSubmitted.
        if (!dialog.isShowing) return
        if (success) {
            Toast.makeText(context, context.getString(R.string.momo_submitted), Toast.LENGTH_LONG).show()
            dialog.dismiss()
            onSubmitted?.invoke()
        } else {
            // Restores the button so the typed reference, still in the field, can be edited and
            // sent again.
            btnSubmit.isEnabled = true
            btnSubmit.text = context.getString(R.string.momo_submit)
            // Shows the message returned with the failure when there is one, otherwise the generic
            // failure text.
            Toast.makeText(
                context,
                errorMessage ?: context.getString(R.string.momo_submit_failed),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    private fun copyPayee(context: Context, payee: String) {
        // The safe cast and call skip the copy when no ClipboardManager is returned.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("momo", payee))
        Toast.makeText(context, context.getString(R.string.momo_copied), Toast.LENGTH_SHORT).show()
    }
}
