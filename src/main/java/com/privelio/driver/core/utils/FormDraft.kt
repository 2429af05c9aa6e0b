package com.privelio.driver.core.utils

import android.content.Context
import android.widget.EditText

/**
 * Unsent form input kept across process death: each form's fields live under "<form>.<key>" in one
 * preferences file until the form is submitted and [clear]ed.
 */
object FormDraft {

    private const val PREFS = "sura_form_drafts"

    private fun prefs(ctx: Context) = ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The saved value, or null when the field was never saved or saved empty. */
    fun get(ctx: Context, form: String, key: String): String? =
        prefs(ctx).getString("$form.$key", null)?.takeIf { it.isNotEmpty() }

    /** Stores every given field; an empty value removes the field's draft. */
    fun save(ctx: Context, form: String, values: Map<String, String>) {
        val e = prefs(ctx).edit()
        values.forEach { (key, value) ->
            if (value.isEmpty()) e.remove("$form.$key") else e.putString("$form.$key", value)
        }
        e.apply()
    }

    /** Writes saved values back into their fields, leaving fields the user has typed in alone. */
    fun restoreInto(ctx: Context, form: String, fields: Map<String, EditText>) {
        fields.forEach { (key, field) ->
            val value = get(ctx, form, key) ?: return@forEach
            if (field.text.isNullOrEmpty()) field.setText(value)
        }
    }

    fun clear(ctx: Context, form: String) {
        val p = prefs(ctx)
        val e = p.edit()
        p.all.keys.filter { it.startsWith("$form.") }.forEach { e.remove(it) }
        e.apply()
    }
}
