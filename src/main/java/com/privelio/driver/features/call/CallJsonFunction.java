/*
 * Adapts two call screen handlers to a one-argument invoke. Kind 0 passes a JSONObject payload to
 * postCallSignal, any other kind passes a String to onCallSignalError, and the handler's return
 * value is returned as is.
 */
package com.privelio.driver.features.call;

import org.json.JSONObject;

import q8.l_2;

/** Forwards a signalling payload or error to the call screen. */
public final class CallJsonFunction implements l_2 {
    public CallJsonFunction(DriverInAppCallActivity driverInAppCallActivity, int i) {
        this.kind = i;
        this.activity = driverInAppCallActivity;
    }
    public final int kind;
    public final DriverInAppCallActivity activity;

    @Override // q8.l_2
    public final Object invoke(Object obj) {
        // The cast follows the kind, so the caller must pass a JSONObject for kind 0 and a String
        // otherwise, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return DriverInAppCallActivity.postCallSignal(this.activity, (JSONObject) obj);
            default:
                return DriverInAppCallActivity.onCallSignalError(this.activity, (String) obj);
        }
    }
}
