/*
 * Defers applying a JSON payload to the map activity, either as a full state snapshot or as a trip
 * update. Which one runs is fixed by the constructor used, not by an explicit code.
 */
package com.privelio.driver.features.tracking;

import org.json.JSONObject;

public final class MapJsonRunnable implements Runnable {
    public final int action;
    public final JSONObject payload;
    public final DriverMapActivity activity;

    /**
     * Activity-first argument order selects action 1, so run() applies a trip update.
     */
    public MapJsonRunnable(DriverMapActivity driverMapActivity, JSONObject jSONObject) {
        this.action = 1;
        this.activity = driverMapActivity;
        this.payload = jSONObject;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                JSONObject jSONObject = this.payload;
                DriverMapActivityStateKt.applyStateSnapshot(this.activity, jSONObject);
                return;
            default:
                DriverMapActivityWiringKt.applyTripUpdate(this.activity, this.payload);
                return;
        }
    }

    /**
     * Payload-first argument order selects action 0, so run() applies a state snapshot. Swapping
     * the argument order at a call site silently switches the behavior.
     */
    public MapJsonRunnable(JSONObject jSONObject, DriverMapActivity driverMapActivity) {
        this.action = 0;
        this.payload = jSONObject;
        this.activity = driverMapActivity;
    }
}
