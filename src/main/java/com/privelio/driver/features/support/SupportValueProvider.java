/*
 * Wraps one of two support-screen actions as a no-argument function for callers that take a
 * Function0. The action code picks the primary or the secondary action.
 */
package com.privelio.driver.features.support;

import kotlin.jvm.functions.Function0;

public final class SupportValueProvider implements Function0 {
    public final int action;
    public final DriverSupportActivity activity;

    public SupportValueProvider(DriverSupportActivity supportActivity, int i) {
        this.action = i;
        this.activity = supportActivity;
    }

    @Override
    public final Object invoke() {
        // The handler's result is returned as is; code 0 gives the primary action and any other
        // code the secondary.
        switch (this.action) {
            case 0:
                return DriverSupportActivity.onPrimaryAction(this.activity);
            default:
                return DriverSupportActivity.onSecondaryAction(this.activity);
        }
    }
}
