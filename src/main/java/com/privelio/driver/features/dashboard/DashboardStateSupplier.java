/*
 * Wraps home screen actions as a no-argument invoke that returns the handler's result. The kind
 * set at construction picks among nine handlers that place a request, open the scoreboard, refresh
 * after an intent, open earnings, full screen alert settings, document resubmission or support,
 * and update or reset the connect badge.
 */
package com.privelio.driver.features.dashboard;

import q8.a_2;

public final class DashboardStateSupplier implements a_2 {
    public DashboardStateSupplier(DriverHomeActivity driverHomeActivity, int i) {
        this.kind = i;
        this.activity = driverHomeActivity;
    }
    public final int kind;
    public final DriverHomeActivity activity;

    @Override // q8.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DriverHomeActivity.placeNewRequest$lambda$17(this.activity);
            case 1:
                return DriverHomeActivity.onClickScoreboard$1(this.activity);
            case 2:
                return DriverHomeActivity.refreshAfterIntent$lambda43(this.activity);
            case 3:
                return DriverHomeActivityOnlineStateKt.openEarningsScreen$lambda26(this.activity);
            case 4:
                return DriverHomeActivityOnlineStateKt.openFullScreenAlertSettings$lambda$33(this.activity);
            case 5:
                return DriverHomeActivityOnlineStateKt.openDocumentResubmit$lambda24(this.activity);
            case 6:
                return DriverHomeActivityOnlineStateKt.openSupportScreen$lambda27(this.activity);
            case 7:
                return DriverHomeActivityWiringKt.onConnectBadgeUpdate$lambda5(this.activity);
            // Kind 8 and any value outside 0 to 7 reset the connect badge.
            default:
                return DriverHomeActivityWiringKt.onConnectBadgeReset(this.activity);
        }
    }
}
