/*
 * Adapts two-argument event callbacks keyed by a String name into map-activity handlers. The
 * second argument is an Integer, a String or a JSONObject depending on the action code.
 */
package com.privelio.driver.features.tracking;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class MapPairAction implements Function2 {
    public final int action;
    public final DriverMapActivity activity;

    public MapPairAction(DriverMapActivity driverMapActivity, int i) {
        this.action = i;
        this.activity = driverMapActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.action;
        // The first argument is always cast to String. The second is cast per branch: code 0 needs
        // a non-null Integer, code 1 a String, and every other code a JSONObject.
        String str = (String) obj;
        switch (i) {
            case 0:
                return DriverMapActivity.onIntEvent(this.activity, str, ((Integer) obj2).intValue());
            case 1:
                String str2 = (String) obj2;
                return DriverMapActivity.onTextEvent(this.activity, str, str2);
            default:
                return DriverMapActivityWiringKt.onSocketEvent(this.activity, str, (JSONObject) obj2);
        }
    }
}
