/*
 * Wraps a Resources so string and text lookups first check an override map keyed by resource entry
 * name, and fall back to the wrapped instance otherwise.
 */
package com.privelio.driver.core.utils

import android.content.res.Resources

internal class I18nResources(
    private val base: Resources,
    private val overrides: Map<String, String>
) : Resources(base.assets, base.displayMetrics, base.configuration) {

    /**
     * Any exception while resolving the entry name yields null, so the caller falls through to the
     * base lookup.
     */
    private fun overrideFor(id: Int): String? =
        try { overrides[base.getResourceEntryName(id)] } catch (_: Exception) { null }

    override fun getString(id: Int): String = overrideFor(id) ?: base.getString(id)

    override fun getText(id: Int): CharSequence = overrideFor(id) ?: base.getText(id)

    override fun getString(id: Int, vararg formatArgs: Any?): String {
        val ov = overrideFor(id)
        return if (ov != null) String.format(ov, *formatArgs) else base.getString(id, *formatArgs)
    }

    override fun getText(id: Int, def: CharSequence?): CharSequence = overrideFor(id) ?: base.getText(id, def)
}
