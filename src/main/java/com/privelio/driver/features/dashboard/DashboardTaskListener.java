/*
 * Serves as both a result callback and a failure listener for the home screen, and the same kind
 * field steers each path differently.
 */
package com.privelio.driver.features.dashboard;

import intentsender.a_2;
import intentsender.b_2;

import y5.e_2;

/** Result and failure callback for the home screen, chosen by {@code kind}. */
public final class DashboardTaskListener implements b_2, e_2 {
    public DashboardTaskListener(DriverHomeActivity driverHomeActivity, int i) {
        this.kind = i;
        this.activity = driverHomeActivity;
    }
    public final int kind;
    public final DriverHomeActivity activity;

    @Override // d.b_2
    public void b(Object obj) {
        // Kind 0 treats the result as a Boolean for the denied permission handler, and any other
        // kind casts it to a_2 for the current location handler.
        switch (this.kind) {
            case 0:
                DriverHomeActivity.onRequestPermsDenied(this.activity, (Boolean) obj);
                return;
            default:
                DriverHomeActivity.onUseCurrentLocClick(this.activity, (a_2) obj);
                return;
        }
    }

    @Override // y5.e_2
    public void g(Exception exc) {
        // Only kind 2 is special here and opens the radius input sheet with the exception, while
        // kinds 0, 1 and all others go to the initial earnings failure helper.
        switch (this.kind) {
            case 2:
                DriverHomeActivity.showRadiusInputSheet(this.activity, exc);
                return;
            default:
                DriverHomeActivityOnlineStateKt.applyInitialEarnings$lambda29$lambda28(this.activity, exc);
                return;
        }
    }
}
