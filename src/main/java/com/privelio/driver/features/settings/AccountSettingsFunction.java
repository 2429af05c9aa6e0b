/*
 * Two-argument callback for account settings replies. It unboxes the Boolean flag, casts the
 * result to JSONObject and returns the handler's value. Codes 0 to 2 map to the loaded
 * notification prefs, the profile response and the delete-account result, and any other code goes
 * to the account-deletion check.
 */
package com.privelio.driver.features.settings;

import org.json.JSONObject;

import q8.p_2;

public final class AccountSettingsFunction implements p_2 {
    public final int which;
    public final DriverAccountSettingsActivity activity;

    public AccountSettingsFunction(DriverAccountSettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object ok, Object result) {
        switch (this.which) {
            case 0:
                return DriverAccountSettingsActivity.onNotificationPrefsLoaded(this.activity, ((Boolean) ok).booleanValue(), (JSONObject) result);
            case 1:
                return DriverAccountSettingsActivity.onProfileResponse(this.activity, ((Boolean) ok).booleanValue(), (JSONObject) result);
            case 2:
                return DriverAccountSettingsActivity.onDeleteAccountResult(this.activity, ((Boolean) ok).booleanValue(), (JSONObject) result);
            default:
                return DriverAccountSettingsActivity.onAccountDeletionCheck(this.activity, ((Boolean) ok).booleanValue(), (JSONObject) result);
        }
    }
}
