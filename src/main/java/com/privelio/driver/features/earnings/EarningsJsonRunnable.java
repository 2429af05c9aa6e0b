/*
 * Carries a success flag and a JSON reply to the earnings screen, and on run() feeds them to one
 * of three static appliers picked by which: 0 for today's summary, 1 for the commission, and any
 * other value for the weekly summary.
 */
package com.privelio.driver.features.earnings;

import org.json.JSONObject;

public final class EarningsJsonRunnable implements Runnable {
    public final int which;
    public final boolean ok;
    public final DriverEarningsActivity activity;
    public final JSONObject json;

    /**
     * There is a single slot order here, so which alone decides the target handler.
     */
    public EarningsJsonRunnable(boolean ok, JSONObject json, DriverEarningsActivity activity, int which) {
        this.which = which;
        this.ok = ok;
        this.json = json;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                JSONObject jSONObject = this.json;
                DriverEarningsActivity.applyTodaySummary(this.activity, this.ok, jSONObject);
                break;
            case 1:
                JSONObject jSONObject2 = this.json;
                DriverEarningsActivity.applyCommission(this.activity, this.ok, jSONObject2);
                break;
            default:
                JSONObject jSONObject3 = this.json;
                DriverEarningsActivity.applyWeekSummary(this.activity, this.ok, jSONObject3);
                break;
        }
    }
}
