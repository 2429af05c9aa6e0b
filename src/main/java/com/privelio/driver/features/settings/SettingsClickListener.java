/*
 * Routes clicks on the settings screen by which: 0 goes back, 1 opens account settings, 2 handles
 * the language row, 3 opens the privacy policy, and any other value opens the terms.
 */
package com.privelio.driver.features.settings;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final int which;
    public final DriverSettingsActivity activity;

    public SettingsClickListener(DriverSettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                DriverSettingsActivity.onBackClicked(this.activity, v);
                return;
            case 1:
                DriverSettingsActivity.openAccountSettings(this.activity, v);
                return;
            case 2:
                DriverSettingsActivity.onLanguageRowClicked(this.activity, v);
                return;
            case 3:
                DriverSettingsActivity.openPrivacyPolicy(this.activity, v);
                return;
            // Codes outside 0 to 3 all open the terms.
            default:
                DriverSettingsActivity.openTerms(this.activity, v);
                return;
        }
    }
}
