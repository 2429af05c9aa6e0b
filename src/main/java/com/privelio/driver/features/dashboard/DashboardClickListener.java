/*
 * Routes home screen clicks to static handlers. The kind stored at construction selects decline,
 * accept, the active ride banner or the online toggle, and the clicked view is passed through
 * together with the activity.
 */
package com.privelio.driver.features.dashboard;

import android.view.View;

public final class DashboardClickListener implements View.OnClickListener {
    public DashboardClickListener(DriverHomeActivity driverHomeActivity, int i) {
        this.kind = i;
        this.activity = driverHomeActivity;
    }
    public final int kind;
    public final DriverHomeActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kinds 0 to 2 are matched explicitly, so 3 and any other value reach the toggle
        // handler.
        switch (this.kind) {
            case 0:
                DriverHomeActivityWiringKt.onDeclineClick$lambda11(this.activity, view);
                return;
            case 1:
                DriverHomeActivityWiringKt.onAcceptClick$lambda10(this.activity, view);
                return;
            case 2:
                DriverHomeActivityWiringKt.onActiveRideBannerClick$lambda4(this.activity, view);
                return;
            default:
                DriverHomeActivityWiringKt.onToggleClick$lambda3(this.activity, view);
                return;
        }
    }
}
