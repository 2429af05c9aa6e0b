/*
 * Binds the activity and a fixed string to a one-argument invoke. Kind 0 posts a ride status with
 * the fixed string and a String argument, and any other kind passes the fixed string and a Boolean
 * argument to the online toggle result handler.
 */
package com.privelio.driver.features.dashboard;

import q8.l_2;

public final class DashboardStringFunction implements l_2 {
    public DashboardStringFunction(DriverHomeActivity driverHomeActivity, String str, int i) {
        this.kind = i;
        this.activity = driverHomeActivity;
        this.text = str;
    }
    public final int kind;
    public final DriverHomeActivity activity;
    public final String text;

    @Override // q8.l_2
    public final Object invoke(Object obj) {
        // The kind sets the expected argument type, and for kinds other than 0 a null argument
        // throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return DriverHomeActivity.postRideStatusToUi(this.activity, this.text, (String) obj);
            default:
                return DriverHomeActivityOnlineStateKt.handleOnlineToggleResult(this.activity, this.text, ((Boolean) obj).booleanValue());
        }
    }
}
