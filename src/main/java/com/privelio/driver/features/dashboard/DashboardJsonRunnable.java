/*
 * Defers a handler call that needs both the home activity and a JSONObject payload, so event data
 * received elsewhere is handled when the Runnable runs. The kind picks one of eight handlers,
 * mostly the inner steps of ride request, assignment, withdrawal, clearing and connection restore
 * events.
 */
package com.privelio.driver.features.dashboard;

import org.json.JSONObject;

public final class DashboardJsonRunnable implements Runnable {
    public final int kind;
    public final JSONObject payload;
    public final DriverHomeActivity activity;

    /**
     * The two-argument constructor fixes the kind at 3, so new DashboardJsonRunnable(a, p) always
     * runs the ride assigned event handler.
     */
    public DashboardJsonRunnable(DriverHomeActivity driverHomeActivity, JSONObject jSONObject) {
        this.kind = 3;
        this.payload = jSONObject;
        this.activity = driverHomeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 7 and any unmatched value go to the connection restored handler.
        switch (this.kind) {
            case 0:
                DriverHomeActivity.requestRideFromServer$lambda8$lambda2(this.activity, this.payload);
                return;
            case 1:
                DriverHomeActivityWiringKt.onRideWithdrawn$lambda21$lambda20(this.activity, this.payload);
                return;
            case 2:
                DriverHomeActivityWiringKt.onRideCleared$lambda22$lambda21(this.activity, this.payload);
                return;
            case 3:
                DriverHomeActivityWiringKt.onRideAssignedEvent$lambda20$lambda19(this.activity, this.payload);
                return;
            case 4:
                DriverHomeActivityWiringKt.onIncomingRideRequest$lambda18$lambda17(this.activity, this.payload);
                return;
            case 5:
                DriverHomeActivityWiringKt.onRideAssigned$lambda19$lambda18(this.activity, this.payload);
                return;
            case 6:
                DriverHomeActivityWiringKt.onRideRequest$lambda16$lambda15(this.activity, this.payload);
                return;
            default:
                DriverHomeActivityWiringKt.onConnectionRestored$lambda17$lambda16(this.activity, this.payload);
                return;
        }
    }

    /**
     * The three-argument form lets the caller choose any kind. It keeps the same JSONObject
     * reference, so the handler sees any change made to the payload before run.
     */
    public DashboardJsonRunnable(DriverHomeActivity driverHomeActivity, JSONObject jSONObject, int i) {
        this.kind = i;
        this.activity = driverHomeActivity;
        this.payload = jSONObject;
    }
}
