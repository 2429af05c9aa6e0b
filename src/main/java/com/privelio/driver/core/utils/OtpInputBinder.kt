package com.privelio.driver.core.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText

/**
 * Wires the OTP boxes as ONE logical input, no matter how the user gets
 * their digits in:
 *  - typing: auto-advance on each digit, backspace steps back
 *  - paste: a pasted code spreads across the boxes from the first one
 *
 * [code] is the digit sequence, each box read in order, assembled from the
 * views' text at read time. [bind] just *listens* and calls [onChange] with
 * that string (and [onComplete] once it reaches [boxes].size).
 */
object OtpInputBinder {

    /**
     * The code as the digit sequence the user sees, boxes read in order —
     * leading zeros kept, it's one sequence, not a number. Stitched
     * together at read time from the views' live text.
     */
    fun code(boxes: List<EditText>): String =
        boxes.joinToString("") { it.text.toString() }

    /**
     * Distribute a digit string across the boxes (a paste) and drop focus
     * where the user would continue — first empty box, or the last one if
     * all are full.
     */
    private fun distribute(
        suppressing: java.util.concurrent.atomic.AtomicBoolean,
        boxes: List<EditText>,
        digits: String,
        count: Int,
    ) {
        // Mute every box's watcher while rewriting them all; otherwise each setText would re-run
        // afterTextChanged, moving focus and notifying once per box.
        suppressing.set(true)
        boxes.forEachIndexed { i, box ->
            box.setText(digits.getOrNull(i)?.toString().orEmpty())
        }
        suppressing.set(false)

        // Focus goes to the first empty box, or to the last box when the paste filled them all
        // (e.g. 6 digits into 6 boxes focuses index 5).
        val firstEmpty = boxes.indexOfFirst { it.text.isEmpty() }
        val focusIndex = if (firstEmpty == -1) count - 1 else firstEmpty
        boxes[focusIndex].requestFocus()
        boxes[focusIndex].setSelection(boxes[focusIndex].text.length)
    }

    private fun notifyListeners(
        boxes: List<EditText>,
        onChange: ((String) -> Unit)?,
        count: Int,
        onComplete: ((String) -> Unit)?,
    ) {
        val current = code(boxes)
        onChange?.invoke(current)
        // Fires on every change that leaves all boxes filled, so re-typing a digit in a full code
        // calls onComplete again.
        if (current.length == count) onComplete?.invoke(current)
    }

    fun bind(
        boxes: List<EditText>,
        onChange: ((String) -> Unit)? = null,
        onComplete: ((String) -> Unit)? = null,
    ) {
        val count = boxes.size
        val suppressing = java.util.concurrent.atomic.AtomicBoolean(false)

        boxes.forEachIndexed { index, box ->
            box.addTextChangedListener(object : TextWatcher {
                // Each box's watcher has its own chunk. onTextChanged sets it and afterTextChanged
                // reads it for the same edit.
                private var insertedChunk: String? = null

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // capture what was *added* so a multi-char paste can be
                    // re-spread across the boxes
                    insertedChunk = if (count > 1 && s != null)
                        // Single-character insertions leave this null, so they take the typing
                        // path below.
                        s.subSequence(start, start + count).toString() else null
                }

                override fun afterTextChanged(editable: Editable?) {
                    if (suppressing.get()) return

                    // multi-character insertion = a paste.
                    val chunk = insertedChunk
                    // Cleared before use so a chunk never leaks into a later edit of this box.
                    insertedChunk = null
                    // Only more than one digit counts as a paste; "7 " pastes as a single typed
                    // digit.
                    val looksLikePaste = chunk?.let { it.filter(Char::isDigit).length > 1 } == true

                    if (looksLikePaste) {
                        // The spread always starts at the first box, whichever box received the
                        // paste, and drops digits beyond the box count (10 digits into 6 boxes
                        // keeps the first 6).
                        distribute(suppressing, boxes, chunk!!.filter(Char::isDigit).take(count), count)
                        notifyListeners(boxes, onChange, count, onComplete)
                        return
                    }

                    // single-character edits: read what's actually in the box
                    val typed = editable?.toString().orEmpty()
                    // Keeps the last digit in the text, so a box holding "3" that becomes "37"
                    // ends up as "7". Non-digits are dropped.
                    val digit = typed.filter(Char::isDigit).takeLast(1)

                    if (typed != digit) {
                        // This setText would re-enter this same watcher, so it is muted around the
                        // rewrite.
                        suppressing.set(true)
                        box.setText(digit)
                        box.setSelection(digit.length)
                        suppressing.set(false)
                    }

                    // The last box has no next box to advance to.
                    if (digit.isNotEmpty() && index < count - 1) {
                        boxes[index + 1].requestFocus()
                    }
                    notifyListeners(boxes, onChange, count, onComplete)
                }
            })

            // backspace on an empty box steps back to the previous one
            box.setOnKeyListener { _, keyCode, event ->
                if (
                    event.action == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_DEL &&
                    box.text.isEmpty() && index > 0
                ) {
                    // Clearing the previous box is not muted, so its watcher runs and onChange
                    // reports the shorter code. Returning true consumes the key.
                    boxes[index - 1].requestFocus()
                    boxes[index - 1].setText("")
                    true
                } else false
            }
        }

        boxes.firstOrNull()?.requestFocus()
    }

    /** Clear all boxes and return focus to the first. */
    fun clear(boxes: List<EditText>) {
        // If the boxes are bound, each setText runs their watchers, so onChange fires once per
        // box.
        boxes.forEach { it.setText("") }
        boxes.firstOrNull()?.requestFocus()
    }

    /**
     * Fill the boxes from a known digit string. Digits only, one per box
     * from the first; anything that isn't a digit is dropped.
     */
    fun fill(boxes: List<EditText>, digits: String) {
        val clean = digits.filter(Char::isDigit)
        // If bound, each unmuted setText advances focus and notifies, and onComplete fires when
        // the last box fills.
        boxes.forEachIndexed { i, box -> box.setText(clean.getOrNull(i)?.toString().orEmpty()) }
    }
}
