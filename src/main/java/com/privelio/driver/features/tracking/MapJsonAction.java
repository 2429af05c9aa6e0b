/*
 * Adapts single-argument callbacks from location and network sources into map-activity handlers,
 * chosen by the action code: a state response, a location update, a status response or a ride
 * request.
 */
package com.privelio.driver.features.tracking;

import android.location.Location;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class MapJsonAction implements Function1 {
    public final int action;
    public final DriverMapActivity activity;

    public MapJsonAction(DriverMapActivity driverMapActivity, int i) {
        this.action = i;
        this.activity = driverMapActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 1 expects an android Location and every other code a JSONObject. A mismatched
        // argument throws ClassCastException, and any code above 2 is handled as a ride request.
        switch (this.action) {
            case 0:
                return DriverMapActivityStateKt.onStateResponse(this.activity, (JSONObject) obj);
            case 1:
                return DriverMapActivityWiringKt.onLocationUpdate(this.activity, (Location) obj);
            case 2:
                return DriverMapActivityWiringKt.onStatusResponse(this.activity, (JSONObject) obj);
            default:
                return DriverMapActivityWiringKt.onRideRequest(this.activity, (JSONObject) obj);
        }
    }
}
