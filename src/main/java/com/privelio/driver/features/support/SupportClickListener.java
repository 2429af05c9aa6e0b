/*
 * Routes a click on the support screen to its back or contact handler by the action code given at
 * construction.
 */
package com.privelio.driver.features.support;

import android.view.View;

public final class SupportClickListener implements View.OnClickListener {
    public final int action;
    public final DriverSupportActivity activity;

    public SupportClickListener(DriverSupportActivity supportActivity, int i) {
        this.action = i;
        this.activity = supportActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DriverSupportActivity.onBackClick(this.activity, view);
                return;
            // Any code other than 0 runs onContactClick.
            default:
                DriverSupportActivity.onContactClick(this.activity, view);
                return;
        }
    }
}
