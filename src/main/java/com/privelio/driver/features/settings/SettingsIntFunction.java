/*
 * One-argument l_2 callback that receives a chosen index as an Integer and passes it, with the
 * arrays captured at build time, to the theme or language handler. The constructor that runs fixes
 * the mode, and each mode keeps its arguments in different fields. For themes, payload holds the
 * mode ints and extra the preferences; for languages, items holds the codes and extra the labels.
 */
package com.privelio.driver.features.settings;

import android.content.SharedPreferences;

import java.io.Serializable;

import q8.l_2;

public final class SettingsIntFunction implements l_2 {
    public final Object extra;
    public final Serializable payload;
    public final String[] items;
    public final DriverSettingsActivity activity;
    public final int which;

    public SettingsIntFunction(int[] modes, SharedPreferences prefs, DriverSettingsActivity activity, String[] labels) {
        this.which = 0;
        this.payload = modes;
        this.extra = prefs;
        this.activity = activity;
        this.items = labels;
    }

    /**
     * The pref key is a String, which fits the Serializable payload slot; the labels go into the
     * Object extra slot.
     */
    public SettingsIntFunction(String[] langCodes, String langOperatorPrefKey, DriverSettingsActivity activity, String[] languageLabels) {
        this.which = 1;
        this.items = langCodes;
        this.payload = langOperatorPrefKey;
        this.activity = activity;
        this.extra = languageLabels;
    }

    @Override
    public final Object invoke(Object i) {
        switch (this.which) {
            case 0:
                return DriverSettingsActivity.onThemeSelected((int[]) this.payload, (SharedPreferences) this.extra, this.activity, this.items, ((Integer) i).intValue());
            default:
                return DriverSettingsActivity.onLanguageSelected(this.items, (String) this.payload, this.activity, (String[]) this.extra, ((Integer) i).intValue());
        }
    }
}
