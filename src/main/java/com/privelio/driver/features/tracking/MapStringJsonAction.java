/*
 * Adapts a one-argument callback into either a rating selection or a trip response on the map
 * activity, carrying two strings. As with the other two-constructor classes, the argument order
 * picks the behavior.
 */
package com.privelio.driver.features.tracking;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class MapStringJsonAction implements Function1 {
    public final int action;
    public final String firstText;
    public final DriverMapActivity activity;
    public final String secondText;

    /**
     * String-activity-String order sets code 0, where the argument must be a non-null Integer
     * rating.
     */
    public MapStringJsonAction(String str, DriverMapActivity driverMapActivity, String str2) {
        this.action = 0;
        this.firstText = str;
        this.activity = driverMapActivity;
        this.secondText = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        String str = this.secondText;
        switch (i) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                // onRatingSelected takes firstText before the activity, while onTripResponse below
                // takes the activity first.
                return DriverMapActivityStateKt.onRatingSelected(this.firstText, this.activity, str, intValue);
            default:
                String str2 = this.secondText;
                JSONObject jSONObject = (JSONObject) obj;
                return DriverMapActivityWiringKt.onTripResponse(this.activity, this.firstText, str2, jSONObject);
        }
    }

    /**
     * Activity-first order sets code 1, where the argument must be a JSONObject trip response.
     */
    public MapStringJsonAction(DriverMapActivity driverMapActivity, String str, String str2) {
        this.action = 1;
        this.activity = driverMapActivity;
        this.firstText = str;
        this.secondText = str2;
    }
}
