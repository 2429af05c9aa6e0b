/*
 * Routes clicks on a j_2 dialog's buttons to one of four dialog handlers by the action code,
 * passing only the dialog and the clicked view.
 */
package com.privelio.driver.features.tracking;

import android.view.View;

import e6.j_2;

public final class StateClickListener implements View.OnClickListener {
    public final int action;
    public final j_2 dialog;

    public StateClickListener(j_2 dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DriverMapActivityStateKt.onDialogCloseClick(this.dialog, view);
                return;
            case 1:
                DriverMapActivityStateKt.onDialogCancelClick(this.dialog, view);
                return;
            case 2:
                DriverMapActivityStateKt.onDialogDismissClick(this.dialog, view);
                return;
            // Any code other than 0, 1 or 2 runs onDialogBackClick.
            default:
                DriverMapActivityStateKt.onDialogBackClick(this.dialog, view);
                return;
        }
    }
}
