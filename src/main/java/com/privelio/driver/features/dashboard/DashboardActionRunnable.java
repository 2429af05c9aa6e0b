/*
 * Packages one of six home screen actions as a Runnable. Each instance stores the
 * DriverHomeActivity and a kind, and run passes the activity to the matching static helper: ride
 * acceptance, trip pricing, the connection badge, retry, error handling, or the reset of the
 * active ride state.
 */
package com.privelio.driver.features.dashboard;

public final class DashboardActionRunnable implements Runnable {
    public DashboardActionRunnable(DriverHomeActivity driverHomeActivity, int i) {
        this.kind = i;
        this.activity = driverHomeActivity;
    }
    public final int kind;
    public final DriverHomeActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 map one to one, and any other kind resets the active ride state, so kind 5
        // and stray values take the same path.
        switch (this.kind) {
            case 0:
                DriverHomeActivityIncomingRideKt.acceptRideRequest$lambda12(this.activity);
                return;
            case 1:
                DriverHomeActivityOnlineStateKt.updateTripPricing$lambda31(this.activity);
                return;
            case 2:
                DriverHomeActivityWiringKt.refreshConnectionBadge$lambda8(this.activity);
                return;
            case 3:
                DriverHomeActivityWiringKt.onConnectionRetrying$lambda2(this.activity);
                return;
            case 4:
                DriverHomeActivityWiringKt.onConnectError$lambda15$lambda14(this.activity);
                return;
            default:
                DriverHomeActivityWiringKt.resetActiveRideState$lambda24(this.activity);
                return;
        }
    }
}
