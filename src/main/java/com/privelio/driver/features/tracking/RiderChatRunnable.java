/*
 * Defers one rider chat job by action code: scrolling to the latest message, refreshing messages,
 * or clearing the input.
 */
package com.privelio.driver.features.tracking;

public final class RiderChatRunnable implements Runnable {
    public final int action;
    public final DriverRiderChatActivity activity;

    public RiderChatRunnable(DriverRiderChatActivity driverRiderChatActivity, int i) {
        this.action = i;
        this.activity = driverRiderChatActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DriverRiderChatActivity.scrollToLatest(this.activity);
                return;
            case 1:
                DriverRiderChatActivity.refreshMessages(this.activity);
                return;
            // Any code other than 0 or 1 clears the input.
            default:
                DriverRiderChatActivity.clearInput(this.activity);
                return;
        }
    }
}
