/*
 * Routes a click on the rider chat screen to its send handler for code 0 or its back handler for
 * any other code.
 */
package com.privelio.driver.features.tracking;

import android.view.View;

public final class RiderChatClickListener implements View.OnClickListener {
    public final int action;
    public final DriverRiderChatActivity activity;

    public RiderChatClickListener(DriverRiderChatActivity driverRiderChatActivity, int i) {
        this.action = i;
        this.activity = driverRiderChatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DriverRiderChatActivity.onSendClick(this.activity, view);
                return;
            // Every code but 0 counts as back.
            default:
                DriverRiderChatActivity.onBackClick(this.activity, view);
                return;
        }
    }
}
