/*
 * No-argument a_2 callback that runs one account settings action by which and returns its result.
 * Code 0 unchecks the email switch, 1 signs out after deletion, 2 and 3 open support from
 * suspension or directly, and any other value asks for a deletion reason.
 */
package com.privelio.driver.features.settings;

import q8.a_2;

public final class AccountSettingsSupplier implements a_2 {
    public final int which;
    public final DriverAccountSettingsActivity activity;

    public AccountSettingsSupplier(DriverAccountSettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                return DriverAccountSettingsActivity.uncheckEmailSwitch(this.activity);
            case 1:
                return DriverAccountSettingsActivity.onDeletionSignOut(this.activity);
            case 2:
                return DriverAccountSettingsActivity.openSupportFromSuspension(this.activity);
            case 3:
                return DriverAccountSettingsActivity.openSupport(this.activity);
            default:
                return DriverAccountSettingsActivity.onRequestDeleteReason(this.activity);
        }
    }
}
