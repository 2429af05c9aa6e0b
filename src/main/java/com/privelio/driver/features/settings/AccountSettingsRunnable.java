/*
 * Carries an account settings reply, a flag plus JSON, and delivers it to one of four static
 * handlers when run. Code 0 handles the delete-account response, 1 the account check and 2 the
 * loaded profile, and any other value applies notification prefs. Both constructors fill the same
 * fields and differ only in argument order, so either one works for any code.
 */
package com.privelio.driver.features.settings;

import org.json.JSONObject;

public final class AccountSettingsRunnable implements Runnable {
    public final int which;
    public final DriverAccountSettingsActivity activity;
    public final boolean ok;
    public final JSONObject json;

    public AccountSettingsRunnable(DriverAccountSettingsActivity activity, boolean ok, JSONObject json, int which) {
        this.which = which;
        this.activity = activity;
        this.ok = ok;
        this.json = json;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                JSONObject jSONObject = this.json;
                DriverAccountSettingsActivity.onDeleteAccountResponse(this.activity, this.ok, jSONObject);
                break;
            case 1:
                JSONObject jSONObject4 = this.json;
                DriverAccountSettingsActivity.onAccountCheckResult(this.activity, this.ok, jSONObject4);
                break;
            case 2:
                JSONObject jSONObject3 = this.json;
                DriverAccountSettingsActivity.onProfileLoaded(this.activity, this.ok, jSONObject3);
                break;
            default:
                JSONObject jSONObject2 = this.json;
                DriverAccountSettingsActivity.applyNotificationPrefs(this.activity, this.ok, jSONObject2);
                break;
        }
    }

    /**
     * Fills the same fields as the first constructor; only the parameter order differs.
     */
    public AccountSettingsRunnable(boolean ok, JSONObject json, DriverAccountSettingsActivity activity, int which) {
        this.which = which;
        this.ok = ok;
        this.json = json;
        this.activity = activity;
    }
}
