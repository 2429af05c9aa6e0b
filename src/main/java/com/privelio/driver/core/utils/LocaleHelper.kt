/*
 * Stores the chosen language in shared preferences and builds contexts whose configuration uses
 * that language's locale and layout direction. getSavedLanguage uses the system language when
 * nothing is saved and that language is en or ar, and otherwise uses en. onAttach applies the
 * result through setLocale, which also writes it back to preferences.
 */
package com.privelio.driver.core.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    private const val PREF_NAME    = "sura_driver_locale"
    private const val KEY_LANGUAGE = "language"
    private val SUPPORTED          = setOf("en", "ar")

    fun getSavedLanguage(ctx: Context): String {
        val saved = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null)
        if (!saved.isNullOrEmpty()) return saved
        val sysLang = ctx.resources.configuration.locales[0]?.language ?: Locale.getDefault().language
        return if (sysLang in SUPPORTED) sysLang else "en"
    }

    fun onAttach(ctx: Context): Context {
        val lang = getSavedLanguage(ctx)
        if (lang.isEmpty()) return ctx
        return setLocale(ctx, lang)
    }

    fun setLocale(ctx: Context, language: String): Context {
        saveLanguage(ctx, language)
        return updateResources(ctx, language)
    }

    private fun saveLanguage(ctx: Context, lang: String) {
        ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_LANGUAGE, lang).apply()
    }

    private fun updateResources(ctx: Context, lang: String): Context {
        val locale = Locale(lang)
        // Also changes the process-wide default locale, which affects every later
        // Locale.getDefault() call.
        Locale.setDefault(locale)
        val config = Configuration(ctx.resources.configuration).apply {
            setLocale(locale)
            // Match the layout direction (left-to-right / right-to-left) to the locale.
            setLayoutDirection(locale)
        }
        // Returns a new context; the context passed in keeps its original configuration.
        return ctx.createConfigurationContext(config)
    }
}
