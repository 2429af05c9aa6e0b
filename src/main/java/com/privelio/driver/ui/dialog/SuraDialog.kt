package com.privelio.driver.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.privelio.driver.R
import com.privelio.driver.ui.glass.applyGlassBlurBehind

/**
 * All three dialogs share one window setup: transparent background, full width, wrapped height,
 * centred, with blur behind at dim 0.55.
 */
object SuraDialog {

    // ── Confirmation / message dialog ─────────────────────────────────────────

    /**
     * Shows the branded confirmation dialog.
     * @param title       Dialog heading (required)
     * @param message     Body text (optional — pass "" to hide)
     * @param confirmText Primary button label (default "OK")
     * @param cancelText  Secondary button label — pass null to hide the button
     * @param icon        Optional single emoji / character shown in the circle
     * @param isDestructive  When true the confirm button uses red/danger styling
     * @param cancelable  Whether tapping outside dismisses the dialog
     * @param onConfirm   Called when confirm button tapped
     * @param onCancel    Called when cancel button tapped
     */
    fun confirm(
        context: Context,
        title: String,
        message: String = "",
        confirmText: String = "OK",
        cancelText: String? = null,
        icon: String? = null,
        isDestructive: Boolean = false,
        cancelable: Boolean = true,
        onConfirm: () -> Unit,
        onCancel: (() -> Unit)? = null,
    ): Dialog {
        val dialog = Dialog(context, R.style.SuraDialogTheme)
        // Inflating with a null root drops the layout root's own params, so setLayout sets the
        // size below.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sura_confirm, null)
        dialog.setContentView(view)
        dialog.setCancelable(cancelable)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            applyGlassBlurBehind(dimAmount = 0.55f)
        }

        // Title
        view.findViewById<TextView>(R.id.dialogTitle).text = title

        // Message
        val tvMsg = view.findViewById<TextView>(R.id.dialogMessage)
        // An empty message is not set, and the view keeps its visibility from the layout.
        if (message.isNotEmpty()) {
            tvMsg.text = message
            tvMsg.visibility = View.VISIBLE
        }

        // Icon
        if (icon != null) {
            view.findViewById<LinearLayout>(R.id.dialogIconContainer).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.dialogIcon).text = icon
        }

        // Confirm button
        val btnConfirm = view.findViewById<LinearLayout>(R.id.dialogBtnConfirm)
        view.findViewById<TextView>(R.id.dialogBtnConfirmText).text = confirmText
        if (isDestructive) {
            btnConfirm.setBackgroundResource(R.drawable.bg_dialog_btn_destructive)
        }
        btnConfirm.setOnClickListener {
            // The dialog is dismissed before the callback runs, so a callback that opens another
            // dialog does not stack it on this one.
            dialog.dismiss()
            onConfirm()
        }

        // Cancel button
        val btnCancel = view.findViewById<LinearLayout>(R.id.dialogBtnCancel)
        // With a null cancelText the button gets no text, listener or visibility change. This
        // dialog sets no cancel listener, so tapping outside or pressing back never calls
        // onCancel.
        if (cancelText != null) {
            view.findViewById<TextView>(R.id.dialogBtnCancelText).text = cancelText
            btnCancel.visibility = View.VISIBLE
            btnCancel.setOnClickListener {
                dialog.dismiss()
                onCancel?.invoke()
            }
        }

        dialog.show()
        // The shown dialog is returned so callers can dismiss it themselves.
        return dialog
    }

    // ── Input dialog ──────────────────────────────────────────────────────────

    /**
     * Shows the branded input dialog.
     * @param title        Dialog heading
     * @param message      Optional helper text
     * @param hint         EditText hint
     * @param prefill      Initial text in the field
     * @param inputType    InputType flags (e.g. TYPE_CLASS_PHONE, TYPE_CLASS_TEXT)
     * @param confirmText  Primary button label
     * @param cancelText   Secondary button label
     * @param icon         Optional emoji / character
     * @param onConfirm    Called with the trimmed input when confirmed
     */
    fun input(
        context: Context,
        title: String,
        message: String = "",
        hint: String = "",
        prefill: String = "",
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        confirmText: String = "Save",
        cancelText: String = "Cancel",
        icon: String? = null,
        onConfirm: (String) -> Unit,
        onCancel: (() -> Unit)? = null,
    ): Dialog {
        val dialog = Dialog(context, R.style.SuraDialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sura_input, null)
        dialog.setContentView(view)
        // The input dialog is always cancelable, unlike confirm.
        dialog.setCancelable(true)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            applyGlassBlurBehind(dimAmount = 0.55f)
        }

        view.findViewById<TextView>(R.id.inputDialogTitle).text = title

        val tvMsg = view.findViewById<TextView>(R.id.inputDialogMessage)
        if (message.isNotEmpty()) { tvMsg.text = message; tvMsg.visibility = View.VISIBLE }

        if (icon != null) {
            view.findViewById<LinearLayout>(R.id.inputIconContainer).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.inputIcon).text = icon
        }

        val editText = view.findViewById<EditText>(R.id.inputDialogField)
        editText.hint = hint
        editText.inputType = inputType
        if (prefill.isNotEmpty()) {
            editText.setText(prefill)
            // Puts the cursor after the prefilled text.
            editText.setSelection(prefill.length)
        }

        view.findViewById<TextView>(R.id.inputBtnConfirmText).text = confirmText
        view.findViewById<LinearLayout>(R.id.inputBtnConfirm).setOnClickListener {
            dialog.dismiss()
            // Surrounding whitespace is trimmed; a blank field passes an empty string.
            onConfirm(editText.text.toString().trim())
        }

        view.findViewById<TextView>(R.id.inputBtnCancelText).text = cancelText
        view.findViewById<LinearLayout>(R.id.inputBtnCancel).setOnClickListener {
            // dismiss does not fire the cancel listener, so this path calls onCancel only once.
            dialog.dismiss()
            onCancel?.invoke()
        }

        // Covers back press and outside taps, which cancel the dialog instead of dismissing it.
        dialog.setOnCancelListener { onCancel?.invoke() }
        dialog.show()
        return dialog
    }

    // ── Single-choice dialog ──────────────────────────────────────────────────

    /**
     * Shows a branded dialog with selectable options.
     * Each option is a tappable row; the selected one is highlighted.
     * @param title        Dialog heading
     * @param options      List of option labels to show
     * @param selectedIndex Currently selected index
     * @param onSelect     Called with the chosen index when user taps an option
     */
    fun singleChoice(
        context: Context,
        title: String,
        options: Array<String>,
        selectedIndex: Int,
        onSelect: (Int) -> Unit,
    ): Dialog {
        val dialog = Dialog(context, R.style.SuraDialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sura_choice, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            applyGlassBlurBehind(dimAmount = 0.55f)
        }

        view.findViewById<TextView>(R.id.choiceDialogTitle).text = title

        val container = view.findViewById<LinearLayout>(R.id.choiceOptionsContainer)

        // A selectedIndex outside the array, such as -1, leaves every row unselected.
        options.forEachIndexed { index, label ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_dialog_choice_option, container, false)
            row.findViewById<TextView>(R.id.optionText).text = label
            val check = row.findViewById<TextView>(R.id.optionCheck)
            val isSelected = index == selectedIndex
            // INVISIBLE keeps the check's space, so labels stay aligned whether or not a row is
            // selected.
            check.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            row.setBackgroundResource(
                if (isSelected) R.drawable.bg_dialog_option_selected else R.drawable.bg_dialog_option,
            )
            row.setOnClickListener {
                dialog.dismiss()
                onSelect(index)
            }
            container.addView(row)
        }

        // Cancel, back press and outside taps close the dialog without calling onSelect.
        view.findViewById<LinearLayout>(R.id.choiceBtnCancel)
            .setOnClickListener { dialog.dismiss() }

        dialog.show()
        return dialog
    }
}
