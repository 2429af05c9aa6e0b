/*
 * Routes clicks on a j_2 dialog's buttons to handlers that also need the map activity: confirm,
 * retry, call and message. Both the dialog and the activity are captured at construction.
 */
package com.privelio.driver.features.tracking;

import android.view.View;

import e6.j_2;

public final class StateClickListenerWithActivity implements View.OnClickListener {
    public final int action;
    public final j_2 dialog;
    public final DriverMapActivity activity;

    public StateClickListenerWithActivity(j_2 dialog, DriverMapActivity driverMapActivity, int i) {
        this.action = i;
        this.dialog = dialog;
        this.activity = driverMapActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes map to confirm, retry and call in order, and any other code, such as 3 or -1, runs
        // the message handler.
        switch (this.action) {
            case 0:
                DriverMapActivityStateKt.onDialogConfirmClick(this.dialog, this.activity, view);
                return;
            case 1:
                DriverMapActivityStateKt.onDialogRetryClick(this.dialog, this.activity, view);
                return;
            case 2:
                DriverMapActivityStateKt.onDialogCallClick(this.dialog, this.activity, view);
                return;
            default:
                DriverMapActivityStateKt.onDialogMessageClick(this.dialog, this.activity, view);
                return;
        }
    }
}
