/*
 * Gives the login screen one click-listener class whose mode, fixed at construction, selects which
 * static onCreate handler of DriverLoginActivity receives the activity and the clicked view.
 */
package com.privelio.driver.features.auth;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final DriverLoginActivity activity;

    public LoginClickListener(DriverLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Case numbers do not follow the handler suffixes (mode 0 calls onCreate$lambda$2), and
        // any mode outside 0 to 5 falls to onCreate$lambda$6, so an unexpected mode runs that
        // handler instead of failing.
        switch (this.mode) {
            case 0: DriverLoginActivity.onCreate$lambda$2(this.activity, view); return;
            case 1: DriverLoginActivity.onCreate$lambda$5(this.activity, view); return;
            case 2: DriverLoginActivity.onCreate$lambda$1(this.activity, view); return;
            case 3: DriverLoginActivity.onCreate$lambda$4(this.activity, view); return;
            case 4: DriverLoginActivity.onCreate$lambda$0(this.activity, view); return;
            case 5: DriverLoginActivity.onCreate$lambda$3(this.activity, view); return;
            default: DriverLoginActivity.onCreate$lambda$6(this.activity, view); return;
        }
    }
}
