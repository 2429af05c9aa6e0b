/*
 * Adapts a two-Boolean result callback for the offer, arrival and completion steps into a state
 * handler. It adds the activity and two strings captured at construction.
 */
package com.privelio.driver.features.tracking;

import kotlin.jvm.functions.Function2;

public final class MapStateFlagAction implements Function2 {
    public final int action;
    public final DriverMapActivity activity;
    public final String firstText;
    public final String secondText;

    /**
     * The first String parameter becomes firstText and the second becomes secondText, with the
     * activity passed between them.
     */
    public MapStateFlagAction(String str, DriverMapActivity driverMapActivity, String str2, int i) {
        this.action = i;
        this.activity = driverMapActivity;
        this.firstText = str;
        this.secondText = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.action;
        // Both arguments must be non-null Booleans. They are passed on in order after the two
        // captured strings, and any code above 1 is treated as completion.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        switch (i) {
            case 0:
                return DriverMapActivityStateKt.onOfferResult(this.activity, this.firstText, this.secondText, booleanValue, booleanValue2);
            case 1:
                return DriverMapActivityStateKt.onArrivalResult(this.activity, this.firstText, this.secondText, booleanValue, booleanValue2);
            default:
                return DriverMapActivityStateKt.onCompletionResult(this.activity, this.firstText, this.secondText, booleanValue, booleanValue2);
        }
    }
}
