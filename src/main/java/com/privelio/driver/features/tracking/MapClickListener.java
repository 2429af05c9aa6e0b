/*
 * Routes clicks on the driver map screen, from map controls, ride-offer and trip buttons to the
 * navigation shortcuts, to one handler per action code. The code is fixed at construction, so each
 * button gets its own instance. Code 0 goes to the map-scheme handler and codes 1 to 16 go to the
 * wiring handlers. Each handler gets the activity and the clicked view.
 */
package com.privelio.driver.features.tracking;

import android.view.View;

public final class MapClickListener implements View.OnClickListener {
    public final int action;
    public final DriverMapActivity activity;

    public MapClickListener(DriverMapActivity driverMapActivity, int i) {
        this.action = i;
        this.activity = driverMapActivity;
    }

    @Override
    public final void onClick(View view) {
        // The code-to-handler mapping here must match the codes used where the listeners are
        // created. Moving a case shifts which button triggers which handler.
        switch (this.action) {
            case 0:
                DriverMapActivitySchemeKt.onSchemeButtonClick(this.activity, view);
                return;
            case 1:
                DriverMapActivityWiringKt.onMenuClick(this.activity, view);
                return;
            case 2:
                DriverMapActivityWiringKt.onOnlineToggleClick(this.activity, view);
                return;
            case 3:
                DriverMapActivityWiringKt.onRecenterClick(this.activity, view);
                return;
            case 4:
                DriverMapActivityWiringKt.onZoomInClick(this.activity, view);
                return;
            case 5:
                DriverMapActivityWiringKt.onZoomOutClick(this.activity, view);
                return;
            case 6:
                DriverMapActivityWiringKt.onAcceptClick(this.activity, view);
                return;
            case 7:
                DriverMapActivityWiringKt.onDeclineClick(this.activity, view);
                return;
            case 8:
                DriverMapActivityWiringKt.onArrivedClick(this.activity, view);
                return;
            case 9:
                DriverMapActivityWiringKt.onStartTripClick(this.activity, view);
                return;
            case 10:
                DriverMapActivityWiringKt.onCompleteTripClick(this.activity, view);
                return;
            case 11:
                DriverMapActivityWiringKt.onCancelTripClick(this.activity, view);
                return;
            case 12:
                DriverMapActivityWiringKt.onCallRiderClick(this.activity, view);
                return;
            case 13:
                DriverMapActivityWiringKt.onChatRiderClick(this.activity, view);
                return;
            case 14:
                DriverMapActivityWiringKt.onNavigateClick(this.activity, view);
                return;
            case 15:
                DriverMapActivityWiringKt.onSupportClick(this.activity, view);
                return;
            case 16:
                DriverMapActivityWiringKt.onProfileClick(this.activity, view);
                return;
            // Every code outside 0 to 16, such as 17, 40 or -1, falls through to the earnings
            // handler, so an unlisted code opens earnings without any error.
            default:
                DriverMapActivityWiringKt.onEarningsClick(this.activity, view);
                return;
        }
    }
}
