/*
 * Gives the registration screen one click-listener class covering sixteen distinct handlers; the
 * mode chosen at construction picks a static DriverRegisterActivity method, and each receives the
 * activity and the clicked view.
 */
package com.privelio.driver.features.auth;

import android.view.View;

public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final DriverRegisterActivity activity;

    public RegisterClickListener(DriverRegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode numbers bear no relation to the handler suffixes: mode 0 runs onCreate$lambda$16,
        // mode 1 onBikeCardClick$lambda$18 and mode 3 onCloseClick$lambda$2, while every mode of
        // 15 or more falls to onCreate$lambda$23. A new action needs an unused mode below 15 or a
        // new case before the default, otherwise it silently runs the default handler.
        switch (this.mode) {
            case 0: DriverRegisterActivity.onCreate$lambda$16(this.activity, view); return;
            case 1: DriverRegisterActivity.onBikeCardClick$lambda$18(this.activity, view); return;
            case 2: DriverRegisterActivity.onCreate$lambda$17(this.activity, view); return;
            case 3: DriverRegisterActivity.onCloseClick$lambda$2(this.activity, view); return;
            case 4: DriverRegisterActivity.onCreate$lambda$3(this.activity, view); return;
            case 5: DriverRegisterActivity.onCreate$lambda$5(this.activity, view); return;
            case 6: DriverRegisterActivity.onCreate$lambda$15(this.activity, view); return;
            case 7: DriverRegisterActivity.onCreate$lambda$19(this.activity, view); return;
            case 8: DriverRegisterActivity.onCreate$lambda$14(this.activity, view); return;
            case 9: DriverRegisterActivity.onCreate$lambda$20(this.activity, view); return;
            case 10: DriverRegisterActivity.onCreate$lambda$21(this.activity, view); return;
            case 11: DriverRegisterActivity.onCreate$lambda$30(this.activity, view); return;
            case 12: DriverRegisterActivity.onCreate$lambda$32(this.activity, view); return;
            case 13: DriverRegisterActivity.onCreate$lambda$34(this.activity, view); return;
            case 14: DriverRegisterActivity.onCreate$lambda$22(this.activity, view); return;
            default: DriverRegisterActivity.onCreate$lambda$23(this.activity, view); return;
        }
    }
}
