/*
 * Click listener for the reverification screen: code 0 closes it, and any other code submits, so
 * an unknown code triggers a submit.
 */
package com.privelio.driver.features.settings;

import android.view.View;

public final class ReverificationClickListener implements View.OnClickListener {
    public final int which;
    public final DriverReverificationActivity activity;

    public ReverificationClickListener(DriverReverificationActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                DriverReverificationActivity.closeOnClick(this.activity, v);
                return;
            default:
                DriverReverificationActivity.submitOnClick(this.activity, v);
                return;
        }
    }
}
