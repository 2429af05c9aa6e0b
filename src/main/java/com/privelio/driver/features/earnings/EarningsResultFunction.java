/*
 * Callback for p_2's two-argument invoke that unpacks a Boolean flag and a result, then returns
 * whatever the matching earnings-screen handler returns. Codes 0, 1 and 2 expect a JSONObject for
 * today, week and commission, and any other code expects a List of trips.
 */
package com.privelio.driver.features.earnings;

import java.util.List;

import org.json.JSONObject;

import q8.p_2;

public final class EarningsResultFunction implements p_2 {
    public final int which;
    public final DriverEarningsActivity activity;

    public EarningsResultFunction(DriverEarningsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object ok, Object result) {
        switch (this.which) {
            case 0:
                return DriverEarningsActivity.onTodayResult(this.activity, ((Boolean) ok).booleanValue(), (JSONObject) result);
            case 1:
                return DriverEarningsActivity.onWeekResult(this.activity, ((Boolean) ok).booleanValue(), (JSONObject) result);
            case 2:
                return DriverEarningsActivity.onCommissionResult(this.activity, ((Boolean) ok).booleanValue(), (JSONObject) result);
            default:
                return DriverEarningsActivity.onTripsResult(this.activity, ((Boolean) ok).booleanValue(), (List) result);
        }
    }
}
