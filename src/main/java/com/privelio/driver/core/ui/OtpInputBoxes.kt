package com.privelio.driver.core.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText

/**
 * OtpInputBoxes — single-character OTP boxes with automatic focus movement.
 */
class OtpInputBoxes(private val boxes: List<EditText>) {

    init {
        boxes.forEachIndexed { i, box ->
            // Auto-advance: when text is entered, move to next box
            box.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Any non-empty text advances, including a paste. The last box keeps focus.
                    if ((s?.length ?: 0) >= 1 && i < boxes.lastIndex) boxes[i + 1].requestFocus()
                }
                override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
                override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}
            })
            // Auto-retreat: Backspace on empty box moves focus to previous
            box.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_DEL && box.text.isEmpty() && i > 0
                ) {
                    boxes[i - 1].requestFocus()
                    // Moving back also clears the previous box, so one Backspace on an empty box
                    // deletes the digit before it.
                    boxes[i - 1].setText("")
                    return@setOnKeyListener true
                }
                // Returning false leaves other keys, and Backspace in a non-empty box, to normal
                // handling.
                false
            }
        }
    }

    /** Concatenated, trimmed text of all boxes (e.g. "4321"). */
    fun value(): String = boxes.joinToString("") { it.text?.toString()?.trim().orEmpty() }

    /** Reset all boxes and move focus to the first. */
    fun clear() {
        // Clearing fires afterTextChanged with length 0, so no auto-advance runs before focus
        // returns to the first box.
        boxes.forEach { it.setText("") }
        boxes.firstOrNull()?.requestFocus()
    }
}
