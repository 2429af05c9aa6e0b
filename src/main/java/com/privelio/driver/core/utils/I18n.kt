package com.privelio.driver.core.utils

import android.content.Context
import android.content.res.Resources
import com.privelio.driver.BuildConfig
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Server-provided string overrides keyed by resource entry name, stored per language in prefs and
 * swapped in as one immutable map.
 */
object I18n {

    private const val PREFS = "sura_driver_i18n"

    /**
     * A single thread runs fetches one at a time, in the order refresh was called.
     */
    private val io = Executors.newSingleThreadExecutor()

    /** Active overrides for the current language (key -> server string). */
    @Volatile private var overrides: Map<String, String> = emptyMap()

    /** The language the current [overrides] were loaded for. */
    @Volatile private var loadedLang: String? = null

    /** Override for [entryName], or [fallback] when none is loaded. */
    fun str(entryName: String, fallback: String): String =
        overrides[entryName] ?: fallback

    private fun parse(json: String?): Map<String, String> {
        // Null, empty or malformed JSON all yield an empty map, so lookups fall back instead of
        // throwing.
        if (json.isNullOrEmpty()) return emptyMap()
        return try {
            val obj = JSONObject(json)
            val m = HashMap<String, String>(obj.length())
            val keys = obj.keys()
            // optString stores each value as text, so numbers and booleans become strings.
            while (keys.hasNext()) { val k = keys.next(); m[k] = obj.optString(k) }
            m
        } catch (_: Exception) { emptyMap() }
    }

    /** Currently selected language (mirrors [LocaleHelper.getSavedLanguage]). */
    fun currentLang(ctx: Context): String = LocaleHelper.getSavedLanguage(ctx)

    /**
     * Fetch overrides for the current language off the main thread, cache them in
     * prefs and reload them so [str]/[wrap] lookups pick up the new strings.
     */
    fun refresh(ctx: Context) {
        val app = ctx.applicationContext
        // The language is read on the calling thread, so the fetch targets the language selected
        // at call time.
        val lang = currentLang(app)
        io.execute { fetchStrings(app, lang) }
    }

    private fun fetchStrings(ctx: Context, lang: String) {
        try {
            val base = BuildConfig.API_BASE_URL.trimEnd('/')
            val url = URL("$base/api/i18n/$lang")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 8000
                readTimeout = 8000
            }
            val code = conn.responseCode
            // A non-2xx reply leaves both the cached prefs and the active overrides untouched.
            if (code in 200..299) {
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                // A reply without "strings" stores an empty object, which clears that language's
                // overrides on reload.
                val strings = JSONObject(body).optJSONObject("strings") ?: JSONObject()
                ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .putString("map_$lang", strings.toString())
                    .apply()
                // apply() updates the in-memory prefs at once, so reload sees the new map. Reload
                // uses the current language, which may differ from lang.
                reload(ctx)
            }
            conn.disconnect()
        } catch (_: Exception) {
            // Network failure is expected; keep whatever overrides we already have.
        }
    }

    /**
     * Reload the overrides for the current language from prefs and clear the wrapped-
     * resources cache. Safe to call repeatedly.
     */
    fun reload(ctx: Context) {
        val lang = currentLang(ctx)
        overrides = parse(
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("map_$lang", null)
        )
        loadedLang = lang
        // Cached wrappers hold the previous map, so they must be dropped.
        synchronized(wrapCache) { wrapCache.clear() }
    }

    private val wrapCache = WeakHashMap<Resources, Resources>()

    /**
     * Wrap a [Resources] so `getString(id)` / `getText(id)` return the server override
     * for the resource's entry name when present (for screens that resolve strings via
     * `resources` directly). Returns [base] unchanged when there are no overrides.
     * Cached per base instance so repeated wraps don't accumulate wrapper objects.
     */
    fun wrap(base: Resources): Resources {
        // Read the volatile once so the emptiness check and the new wrapper use the same map.
        val map = overrides
        if (map.isEmpty()) return base
        synchronized(wrapCache) {
            wrapCache[base]?.let { return it }
            val wrapped = I18nResources(base, map)
            wrapCache[base] = wrapped
            return wrapped
        }
    }
}
