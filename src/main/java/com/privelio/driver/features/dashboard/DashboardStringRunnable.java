/*
 * Defers one of two handlers that each take the activity and a string, and the constructor's
 * parameter order decides which handler runs.
 */
package com.privelio.driver.features.dashboard;

public final class DashboardStringRunnable implements Runnable {
    public final int kind;
    public final DriverHomeActivity activity;
    public final String text;

    /**
     * With the activity first the kind is 0, which runs the verification status change handler.
     */
    public DashboardStringRunnable(DriverHomeActivity driverHomeActivity, String str) {
        this.kind = 0;
        this.activity = driverHomeActivity;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            DriverHomeActivityWiringKt.hideIncomingOnRideExpired$lambda36(this.activity, this.text);
        } else {
            DriverHomeActivityOnlineStateKt.onVerificationStatusChanged$lambda38(this.activity, this.text);
        }
    }

    /**
     * With the string first the kind is 1, which runs hideIncomingOnRideExpired, so swapping the
     * arguments changes the action.
     */
    public DashboardStringRunnable(String str, DriverHomeActivity driverHomeActivity) {
        this.kind = 1;
        this.text = str;
        this.activity = driverHomeActivity;
    }
}
