/*
 * FormDraft keeps typed field values per form name. The test checks four things: two forms never
 * share values, saving an empty string removes a saved value, restoreInto fills only the fields
 * that have a saved value, and clear empties one form while leaving the others.
 */
package com.privelio.driver.core

import android.content.Context
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.privelio.driver.core.utils.FormDraft
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormDraftTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test
    fun roundTripKeepsTypedTextAndFormsApart() {
        FormDraft.save(ctx, "driver_register", mapOf("fullName" to "Amira Hassan", "plate" to "SS 123", "vehicleType" to "Boda"))
        FormDraft.save(ctx, "driver_login", mapOf("phone" to "0921234567"))
        FormDraft.save(ctx, "driver_register", mapOf("plate" to ""))   // emptied field: no stale draft

        val name = EditText(ctx)
        val plate = EditText(ctx)
        val email = EditText(ctx).apply { setText("typed@example.org") }
        // email has no draft, so the text already typed into it stays. plate's draft was removed,
        // so plate stays empty.
        FormDraft.restoreInto(ctx, "driver_register", mapOf("fullName" to name, "plate" to plate, "email" to email))
        assertEquals("Amira Hassan", name.text.toString())
        assertEquals("", plate.text.toString())
        assertEquals("typed@example.org", email.text.toString())
        assertEquals("Boda", FormDraft.get(ctx, "driver_register", "vehicleType"))
        assertNull(FormDraft.get(ctx, "driver_register", "plate"))

        // Clearing driver_register leaves driver_login's phone untouched.
        FormDraft.clear(ctx, "driver_register")
        assertNull(FormDraft.get(ctx, "driver_register", "fullName"))
        assertEquals("0921234567", FormDraft.get(ctx, "driver_login", "phone"))
    }
}
