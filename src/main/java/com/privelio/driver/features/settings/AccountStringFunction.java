/*
 * One-argument l_2 callback that casts its input to String and hands it to the email handler for
 * code 0, or to the delete-word handler for any other code.
 */
package com.privelio.driver.features.settings;

import q8.l_2;

public final class AccountStringFunction implements l_2 {
    public final int which;
    public final DriverAccountSettingsActivity activity;

    public AccountStringFunction(DriverAccountSettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object word) {
        switch (this.which) {
            case 0:
                return DriverAccountSettingsActivity.onEmailEntered(this.activity, (String) word);
            default:
                return DriverAccountSettingsActivity.onDeleteWordTyped(this.activity, (String) word);
        }
    }
}
