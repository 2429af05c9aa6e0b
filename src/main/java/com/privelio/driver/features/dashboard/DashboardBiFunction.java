/*
 * Adapts home screen response handlers to a two-argument invoke. Kinds 0 to 2 treat the first
 * argument as a Boolean and the second as a JSONObject for the availability, initial earnings and
 * status responses. Other kinds treat them as a String and a JSONObject for the socket event
 * handler.
 */
package com.privelio.driver.features.dashboard;

import org.json.JSONObject;

import q8.p_2;

public final class DashboardBiFunction implements p_2 {
    public DashboardBiFunction(DriverHomeActivity driverHomeActivity, int i) {
        this.kind = i;
        this.activity = driverHomeActivity;
    }
    public final int kind;
    public final DriverHomeActivity activity;

    @Override // q8.p_2
    public final Object invoke(Object obj, Object obj2) {
        // For kinds 0 to 2, a null first argument throws NullPointerException when it is unboxed,
        // and each handler's return value is returned unchanged.
        switch (this.kind) {
            case 0:
                return DriverHomeActivityOnlineStateKt.handleAvailabilityResponse(this.activity, ((Boolean) obj).booleanValue(), (JSONObject) obj2);
            case 1:
                return DriverHomeActivityOnlineStateKt.handleInitialEarningsResponse$lambda32(this.activity, ((Boolean) obj).booleanValue(), (JSONObject) obj2);
            case 2:
                return DriverHomeActivityOnlineStateKt.handleStatusResponse(this.activity, ((Boolean) obj).booleanValue(), (JSONObject) obj2);
            default:
                return DriverHomeActivityWiringKt.handleSocketEvent(this.activity, (String) obj, (JSONObject) obj2);
        }
    }
}
