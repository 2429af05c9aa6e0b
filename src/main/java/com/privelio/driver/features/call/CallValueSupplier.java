/*
 * Produces call screen values on demand through a no-argument invoke. The kind set at construction
 * picks which static DriverInAppCallActivity method computes the result, such as the channel name,
 * token, ride id or peer name, or relaunches the screen in the foreground.
 */
package com.privelio.driver.features.call;

import q8.a_2;

/** Supplies the call screen value selected by {@code kind}. */
public final class CallValueSupplier implements a_2 {
    public CallValueSupplier(DriverInAppCallActivity driverInAppCallActivity, int i) {
        this.kind = i;
        this.activity = driverInAppCallActivity;
    }
    public final int kind;
    public final DriverInAppCallActivity activity;

    @Override // q8.a_2
    public final Object invoke() {
        // Kind 0 relaunches, kinds 1 to 3 give the channel, token and ride id, and every other
        // kind returns the peer name.
        switch (this.kind) {
            case 0:
                return DriverInAppCallActivity.relaunchInForeground(this.activity);
            case 1:
                return DriverInAppCallActivity.resolveChannelName(this.activity);
            case 2:
                return DriverInAppCallActivity.resolveCallToken(this.activity);
            case 3:
                return DriverInAppCallActivity.resolveRideId(this.activity);
            default:
                return DriverInAppCallActivity.resolvePeerName(this.activity);
        }
    }
}
