/*
 * Adapts home screen event handlers to a one-argument invoke. The kind chosen at construction
 * selects a handler, and the single argument is cast to the type that handler expects before the
 * handler's result is returned. Most kinds carry a JSONObject payload for ride requests,
 * assignments, withdrawals and restored connections, while kind 1 carries a Boolean and kind 7 a
 * String.
 */
package com.privelio.driver.features.dashboard;

import org.json.JSONObject;

import q8.l_2;

public final class DashboardJsonFunction implements l_2 {
    public DashboardJsonFunction(DriverHomeActivity driverHomeActivity, int i) {
        this.kind = i;
        this.activity = driverHomeActivity;
    }
    public final int kind;
    public final DriverHomeActivity activity;

    @Override // q8.l_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DriverHomeActivity.requestRideFromServer$lambda8(this.activity, (JSONObject) obj);
            case 1:
                // A null argument here throws NullPointerException when the Boolean is unboxed.
                return DriverHomeActivityOnlineStateKt.setOnlineTime$lambda25(this.activity, ((Boolean) obj).booleanValue());
            case 2:
                return DriverHomeActivityWiringKt.onRideAssignedEvent$lambda20(this.activity, (JSONObject) obj);
            case 3:
                return DriverHomeActivityWiringKt.onConnectionRestored$lambda17(this.activity, (JSONObject) obj);
            case 4:
                return DriverHomeActivityWiringKt.onRideAssigned$lambda19(this.activity, (JSONObject) obj);
            case 5:
                return DriverHomeActivityWiringKt.onIncomingRideRequest$lambda18(this.activity, (JSONObject) obj);
            case 6:
                return DriverHomeActivityWiringKt.onRideRequest$lambda16(this.activity, (JSONObject) obj);
            case 7:
                // Only this kind expects a String, and passing a JSONObject here throws
                // ClassCastException.
                return DriverHomeActivityWiringKt.onConnectionRetry$lambda14(this.activity, (String) obj);
            // Kind 8 and any value outside 0 to 7 go to the ride withdrawn handler.
            default:
                return DriverHomeActivityWiringKt.onRideWithdrawn$lambda21(this.activity, (JSONObject) obj);
        }
    }
}
