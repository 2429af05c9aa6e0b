/*
 * Routes a click on the earnings screen by which: 0 goes to the back handler, and any other value
 * goes to the retry handler.
 */
package com.privelio.driver.features.earnings;

import android.view.View;

public final class EarningsButtonClickListener implements View.OnClickListener {
    public final int which;
    public final DriverEarningsActivity activity;

    public EarningsButtonClickListener(DriverEarningsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                DriverEarningsActivity.onBackClick(this.activity, v);
                return;
            default:
                DriverEarningsActivity.onRetryClick(this.activity, v);
                return;
        }
    }
}
