/*
 * Routes clicks on the profile screen to static handlers on DriverProfileActivity. Codes 0 to 5
 * each map to their own action, and every other value, including 6 and negatives, falls to the
 * back handler. The code is fixed at construction, so an instance always triggers the same action.
 */
package com.privelio.driver.features.profile;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final int which;
    public final DriverProfileActivity activity;

    /**
     * which is final, so this listener cannot be pointed at another action; a different action
     * needs a new instance.
     */
    public ProfileClickListener(DriverProfileActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                DriverProfileActivity.onRequestChangeClick(this.activity, v);
                return;
            case 1:
                DriverProfileActivity.onLogoutClick(this.activity, v);
                return;
            case 2:
                DriverProfileActivity.onSettingsClick(this.activity, v);
                return;
            case 3:
                DriverProfileActivity.onAiChatClick(this.activity, v);
                return;
            case 4:
                DriverProfileActivity.onSupportClick(this.activity, v);
                return;
            case 5:
                DriverProfileActivity.launchPhotoPicker(this.activity, v);
                return;
            default:
                DriverProfileActivity.onBackClick(this.activity, v);
                return;
        }
    }
}
