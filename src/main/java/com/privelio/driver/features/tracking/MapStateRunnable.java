/*
 * Defers showing the offer, arrival or completion state on the map activity, holding two strings
 * and two flags until run() executes. All three branches pass the values in the same order:
 * activity, firstText, secondText, firstFlag, secondFlag.
 */
package com.privelio.driver.features.tracking;

public final class MapStateRunnable implements Runnable {
    public final int action;
    public final DriverMapActivity activity;
    public final boolean firstFlag;
    public final String firstText;
    public final boolean secondFlag;
    public final String secondText;

    /**
     * This general constructor takes the flags before the strings and the action code last. Code 0
     * shows the offer, 1 the arrival, and anything else the completion state.
     */
    public MapStateRunnable(DriverMapActivity driverMapActivity, boolean z, boolean z2, String str, String str2, int i) {
        this.action = i;
        this.activity = driverMapActivity;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.firstText = str;
        this.secondText = str2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The locals only reorder reads. The call still receives firstText, secondText,
                // firstFlag, secondFlag, matching the other branches.
                boolean z = this.secondFlag;
                String str = this.secondText;
                DriverMapActivityStateKt.showOfferState(this.activity, this.firstText, str, this.firstFlag, z);
                return;
            case 1:
                String str2 = this.firstText;
                String str3 = this.secondText;
                DriverMapActivityStateKt.showArrivalState(this.activity, str2, str3, this.firstFlag, this.secondFlag);
                return;
            default:
                String str4 = this.firstText;
                String str5 = this.secondText;
                DriverMapActivityStateKt.showCompletionState(this.activity, str4, str5, this.firstFlag, this.secondFlag);
                return;
        }
    }

    /**
     * This shorter form takes the strings before the flags and always sets code 0, the offer
     * state. A call such as (activity, "a", "b", true, false) yields the same object as the
     * general form with (activity, true, false, "a", "b", 0).
     */
    public MapStateRunnable(DriverMapActivity driverMapActivity, String str, String str2, boolean z, boolean z2) {
        this.action = 0;
        this.activity = driverMapActivity;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.firstText = str;
        this.secondText = str2;
    }
}
