/*
 * Wraps one of seven call screen actions as a Runnable so it can be posted or run later. The
 * integer given at construction picks the action, and each run passes the stored activity to a
 * static method on DriverInAppCallActivity or on its engine callback class.
 */
package com.privelio.driver.features.call;

/** Runs the call screen action selected by {@code kind}. */
public final class CallActionRunnable implements Runnable {
    public CallActionRunnable(DriverInAppCallActivity driverInAppCallActivity, int i) {
        this.kind = i;
        this.activity = driverInAppCallActivity;
    }
    public final int kind;
    public final DriverInAppCallActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 5 select one method each, and any other value, negative ones included, falls
        // to default and reports a call error, so kind 6 and kind -1 both run runOnCallError.
        switch (this.kind) {
            case 0:
                DriverInAppCallActivity.requestHangUp(this.activity);
                return;
            case 1:
                DriverInAppCallActivity.refreshCallUi(this.activity);
                return;
            case 2:
                DriverInAppCallActivity.updateCallUi(this.activity);
                return;
            case 3:
                DriverInAppCallActivity.closeCallScreen(this.activity);
                return;
            case 4:
                DriverInAppCallActivity$initAgoraAndJoin$config$1$1.runOnChannelJoined(this.activity);
                return;
            case 5:
                DriverInAppCallActivity$initAgoraAndJoin$config$1$1.runOnChannelLeft(this.activity);
                return;
            default:
                DriverInAppCallActivity$initAgoraAndJoin$config$1$1.runOnCallError(this.activity);
                return;
        }
    }
}
