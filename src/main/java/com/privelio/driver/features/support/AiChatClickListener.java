/*
 * Routes a click on an AI chat view to the activity's send or back handler, chosen by the action
 * code given at construction.
 */
package com.privelio.driver.features.support;

import android.view.View;

public final class AiChatClickListener implements View.OnClickListener {
    public final int action;
    public final DriverAiChatActivity activity;

    public AiChatClickListener(DriverAiChatActivity driverAiChatActivity, int i) {
        this.action = i;
        this.activity = driverAiChatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DriverAiChatActivity.onSendClick(this.activity, view);
                return;
            // Every code but 0 counts as back, so 1, 7 or -1 all run onBackClick.
            default:
                DriverAiChatActivity.onBackClick(this.activity, view);
                return;
        }
    }
}
