/*
 * Carries an integer from the engine callbacks into a Runnable, so the value can be handled later
 * by the engine callback class together with the activity it belongs to.
 */
package com.privelio.driver.features.call;

/** Runs an engine callback that carries an integer value. */
public final class CallIndexRunnable implements Runnable {
    /**
     * The value comes before the kind in the parameter list, so new CallIndexRunnable(a, 3, 0)
     * delivers connection state 3 with kind 0.
     */
    public CallIndexRunnable(DriverInAppCallActivity driverInAppCallActivity, int i, int i1) {
        this.kind = i1;
        this.activity = driverInAppCallActivity;
        this.value = i;
    }
    public final int kind;
    public final DriverInAppCallActivity activity;
    public final int value;

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 reports a connection state, and any other kind reports a remote user state.
        switch (this.kind) {
            case 0:
                DriverInAppCallActivity$initAgoraAndJoin$config$1$1.runOnConnectionState(this.activity, this.value);
                return;
            default:
                DriverInAppCallActivity$initAgoraAndJoin$config$1$1.runOnRemoteUserState(this.activity, this.value);
                return;
        }
    }
}
