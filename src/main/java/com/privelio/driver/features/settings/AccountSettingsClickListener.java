/*
 * Dispatches clicks on the account settings screen by which: 0 toggles the email switch, 1 goes
 * back, 2 opens reverification, and any other value starts account deletion.
 */
package com.privelio.driver.features.settings;

import android.view.View;

public final class AccountSettingsClickListener implements View.OnClickListener {
    public final int which;
    public final DriverAccountSettingsActivity activity;

    public AccountSettingsClickListener(DriverAccountSettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                DriverAccountSettingsActivity.onEmailSwitchClicked(this.activity, v);
                return;
            case 1:
                DriverAccountSettingsActivity.onBackClicked(this.activity, v);
                return;
            case 2:
                DriverAccountSettingsActivity.openReverification(this.activity, v);
                return;
            // Any code outside 0 to 2 reaches the delete-account handler, so a mistyped code
            // starts deletion instead of failing.
            default:
                DriverAccountSettingsActivity.onDeleteAccountClicked(this.activity, v);
                return;
        }
    }
}
