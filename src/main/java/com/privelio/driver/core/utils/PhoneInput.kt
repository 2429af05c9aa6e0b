package com.privelio.driver.core.utils

import android.content.Context
import com.privelio.driver.R
import com.privelio.driver.core.network.DriverApi
import org.json.JSONObject

/**
 * One place for the driver's phone-number rules.
 *
 * Policy (driven by the server's app-config — see [refresh]):
 *  - South Sudan (+211) is the ONLY country supported. A different
 *    country code is rejected outright.
 *  - A subscriber line needs 9 digits once any leading 0 is stripped.
 *  - Only networks in [allowedPrefixes] are carried; the server's list,
 *    once stored and applied, overrides the fallback defaults.
 */
object PhoneInput {

    /** The one supported country — South Sudan. Its dialling code. */
    const val DIAL_CODE = "+211"

    /**
     * refresh writes and applyPolicy reads the same file and "policy" key.
     */
    private const val PREFS = "sura_phone_policy"

    /** Subscriber line only, without the +211. */
    private const val SUBSCRIBER_DIGITS = 9

    /**
     * Once set, supportedNetworksText returns it verbatim and ignores the prefix lists.
     */
    private var serverNetworksText: String? = null

    // ── defaults + the policy the server last sent ───────────────────

    private val DEFAULT_ALLOWED = setOf("91", "92", "98")
    /**
     * Names prefixes that are not carried (95, 97) too, so errorFor can name the carrier it
     * rejects.
     */
    private val DEFAULT_CARRIERS = mapOf(
        "91" to "Zain", "92" to "MTN", "95" to "Zain", "97" to "Gemtel", "98" to "Digitel",
    )

    /**
     * Held in memory only. Each process starts from the defaults until applyPolicy runs.
     */
    private var allowedPrefixes: Set<String> = DEFAULT_ALLOWED
    private var carrierNames: Map<String, String> = DEFAULT_CARRIERS

    /** Apply a stored policy. */
    fun applyPolicy(context: Context) {
        val raw = context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString("policy", null) ?: return
        // Missing or malformed JSON leaves the current lists unchanged.
        val o = try { JSONObject(raw) } catch (e: Exception) { return }

        o.optJSONArray("allowedPrefixes")?.let { arr ->
            val list = (0 until arr.length()).mapNotNull { arr.optString(it).ifBlank { null } }.toSet()
            // Blank entries are dropped, and an empty result keeps the previous list, so the
            // allowed set never becomes empty here.
            if (list.isNotEmpty()) allowedPrefixes = list
        }
        o.optJSONObject("carriers")?.let { obj ->
            val map = mutableMapOf<String, String>()
            val keys = obj.keys()
            while (keys.hasNext()) { val k = keys.next(); map[k] = obj.optString(k) }
            // Replaces the whole carrier map rather than merging into it.
            if (map.isNotEmpty()) carrierNames = map
        }
        o.optString("supportedNetworks").ifBlank { null }?.let { serverNetworksText = it }
    }

    /**
     * Pull the latest config from the API and store its `phone` policy for
     * the next [applyPolicy]. A non-blocking fetch.
     */
    fun refresh(context: Context) {
        val app = context.applicationContext
        // The callback runs later, and the stored policy takes effect only on the next
        // applyPolicy. A null config or one without "phone" keeps the old stored policy.
        DriverApi.fetchAppConfig { config ->
            val phone = config?.optJSONObject("phone")
            if (phone != null) {
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().putString("policy", phone.toString()).apply()
            }
        }
    }

    // ── the rules ─────────────────────────────────────────────────────

    /** Digits only, with any trunk 0 or a `211` country prefix removed. */
    fun normaliseDigits(raw: String): String {
        val digits = raw.filter { it.isDigit() }
        return when {
            // "+211 092 123 4567" becomes "2110921234567", then "0921234567", then "921234567" (9
            // digits). Only one leading 0 is removed.
            digits.startsWith("00211") -> digits.removePrefix("00211")
            digits.startsWith("211") -> digits.removePrefix("211")
            else -> digits
        }.removePrefix("0")
    }

    /**
     * True when the input is written for a COUNTRY OTHER than South Sudan — i.e.
     * a `+` that isn't `+211`, or a `00` access code that isn't `00211`.
     * Bare/local digits are NOT foreign; [errorFor] checks them instead.
     */
    fun isForeign(raw: String): Boolean {
        // Spaces and "-().", are removed so "( +44 )" still starts with "+".
        val bare = raw.filterNot { it.isWhitespace() || it in "-().".toSet() }
        return when {
            bare.startsWith("+") -> !bare.startsWith("+211")
            bare.startsWith("00") -> !bare.startsWith("00211")
            else -> false // bare/local digits → a local line, normalised downstream
        }
    }

    /** The first two digits — the network prefix. */
    fun prefixOf(raw: String): String = normaliseDigits(raw).take(2)

    /** True when the number has 9 subscriber digits on a carried network. */
    fun isValid(raw: String): Boolean {
        val d = normaliseDigits(raw)
        return d.length == SUBSCRIBER_DIGITS && d.take(2) in allowedPrefixes
    }

    /** True when the subscriber's first two digits are a configured network
     *  prefix, independent of how many digits have been typed. */
    fun isSupportedNetwork(raw: String): Boolean = prefixOf(raw) in allowedPrefixes

    /** The number to send: +211 followed by the subscriber digits. */
    fun format(raw: String): String = DIAL_CODE + normaliseDigits(raw)

    /**
     * The ONE validation the UI shows on Send (so only a single message ever
     * appears) — or null when valid. Resolves the country FIRST: anything
     * not South Sudan's +211 is rejected regardless of how many digits it has.
     * The subscriber line is checked afterwards only once the country is right.
     */
    fun errorFor(context: Context, raw: String): String? {
        val country = context.getString(R.string.country_south_sudan)
        // The country is checked first, so "+44 7911 123456" gets the country message rather than
        // a length error.
        if (isForeign(raw)) return context.getString(R.string.phone_country_only_fmt, country, DIAL_CODE)
        val d = normaliseDigits(raw)
        // Input such as "0" or "+211" normalises to nothing.
        if (d.isEmpty()) return context.getString(R.string.phone_enter_number)
        if (d.length != SUBSCRIBER_DIGITS) {
            return context.getString(R.string.phone_wrong_length_fmt, country, SUBSCRIBER_DIGITS, DIAL_CODE)
        }
        val prefix = d.take(2)
        if (prefix !in allowedPrefixes) {
            val name = carrierNames[prefix]
            return if (name != null)
                context.getString(R.string.phone_carrier_unsupported_fmt, name, supportedNetworksText(context))
            else context.getString(R.string.phone_network_unsupported_fmt, supportedNetworksText(context))
        }
        return null
    }

    /** Human "MTN (092), Zain (091) or Gemtel (097)" for the error messages —
     *  built from the server-driven lists. If the server sent a formatted
     *  `supportedNetworks` string it's used verbatim; otherwise the
     *  carrier(prefix) names are joined with the locale's list separator. */
    fun supportedNetworksText(context: Context): String {
        serverNetworksText?.let { return it }
        val parts = allowedPrefixes.sorted().map { p ->
            "${carrierNames[p] ?: ("0$p")} (0$p)"
        }.distinct()
        return when (parts.size) {
            0 -> context.getString(R.string.phone_a_supported_network)
            1 -> parts[0]
            else -> context.getString(
                R.string.list_pair_or_fmt,
                parts.dropLast(1).joinToString(context.getString(R.string.list_separator)),
                parts.last(),
            )
        }
    }
}
