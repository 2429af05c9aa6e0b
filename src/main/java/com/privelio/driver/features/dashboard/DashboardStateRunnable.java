/*
 * Defers one of two online state handlers. Each receives the activity, a boolean flag and a
 * JSONObject payload captured at construction, and kind 0 applies the verification status while
 * any other kind refreshes availability.
 */
package com.privelio.driver.features.dashboard;

import org.json.JSONObject;

public final class DashboardStateRunnable implements Runnable {
    public DashboardStateRunnable(boolean z, JSONObject jSONObject, DriverHomeActivity driverHomeActivity, int i) {
        this.kind = i;
        this.flag = z;
        this.payload = jSONObject;
        this.activity = driverHomeActivity;
    }
    public final int kind;
    public final boolean flag;
    public final JSONObject payload;
    public final DriverHomeActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        // The test is kind != 0, so negative values and every nonzero kind refresh availability.
        if (this.kind != 0) {
            DriverHomeActivityOnlineStateKt.refreshAvailability$lambda45$lambda44(this.activity, this.flag, this.payload);
        } else {
            DriverHomeActivityOnlineStateKt.applyVerificationStatus$lambda40$lambda39(this.activity, this.flag, this.payload);
        }
    }
}
