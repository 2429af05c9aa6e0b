/*
 * Adapts JSON results from the rider chat into activity handlers: code 0 handles loaded messages
 * and any other code a sent message.
 */
package com.privelio.driver.features.tracking;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class RiderChatJsonAction implements Function1 {
    public final int action;
    public final DriverRiderChatActivity activity;

    public RiderChatJsonAction(DriverRiderChatActivity driverRiderChatActivity, int i) {
        this.action = i;
        this.activity = driverRiderChatActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to JSONObject in both branches, so another type throws
        // ClassCastException.
        switch (this.action) {
            case 0:
                return DriverRiderChatActivity.onMessagesLoaded(this.activity, (JSONObject) obj);
            default:
                return DriverRiderChatActivity.onMessageSent(this.activity, (JSONObject) obj);
        }
    }
}
