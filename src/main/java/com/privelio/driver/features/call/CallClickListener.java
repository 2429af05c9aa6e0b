/*
 * Turns call screen clicks into calls on DriverInAppCallActivity. Each instance holds the activity
 * and a kind, and a click passes both the activity and the clicked view to the handler that the
 * kind selects.
 */
package com.privelio.driver.features.call;

import android.view.View;

/** Routes call screen button clicks by {@code kind}. */
public final class CallClickListener implements View.OnClickListener {
    public CallClickListener(DriverInAppCallActivity driverInAppCallActivity, int i) {
        this.kind = i;
        this.activity = driverInAppCallActivity;
    }
    public final int kind;
    public final DriverInAppCallActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 3 are decline, accept, mute and speaker, and every other value runs
        // onEndCallClick, so a kind outside that range still ends the call rather than doing
        // nothing.
        switch (this.kind) {
            case 0:
                DriverInAppCallActivity.onDeclineClick(this.activity, view);
                return;
            case 1:
                DriverInAppCallActivity.onAcceptClick(this.activity, view);
                return;
            case 2:
                DriverInAppCallActivity.onMuteClick(this.activity, view);
                return;
            case 3:
                DriverInAppCallActivity.onSpeakerClick(this.activity, view);
                return;
            default:
                DriverInAppCallActivity.onEndCallClick(this.activity, view);
                return;
        }
    }
}
