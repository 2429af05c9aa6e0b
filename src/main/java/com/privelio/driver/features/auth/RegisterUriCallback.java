/*
 * Turns a success callback into a call to one of nine DriverRegisterActivity Uri handlers chosen
 * by the mode fixed at construction; the received value is cast to Uri and handed on with the
 * activity.
 */
package com.privelio.driver.features.auth;

import android.net.Uri;

import intentsender.OnSuccessListener;

public final class RegisterUriCallback implements OnSuccessListener {
    public final int mode;
    public final DriverRegisterActivity activity;

    public RegisterUriCallback(DriverRegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object value) {
        // Modes map to handler suffixes out of order (mode 0 to onCreate$lambda$8, mode 3 to
        // onCreate$lambda$4), and every mode of 8 or more reaches onCreate$lambda$12. A non-null
        // value that is not a Uri makes the cast throw ClassCastException.
        switch (this.mode) {
            case 0: DriverRegisterActivity.onCreate$lambda$8(this.activity, (Uri) value); return;
            case 1: DriverRegisterActivity.onCreate$lambda$11(this.activity, (Uri) value); return;
            case 2: DriverRegisterActivity.onCreate$lambda$13(this.activity, (Uri) value); return;
            case 3: DriverRegisterActivity.onCreate$lambda$4(this.activity, (Uri) value); return;
            case 4: DriverRegisterActivity.onCreate$lambda$6(this.activity, (Uri) value); return;
            case 5: DriverRegisterActivity.onCreate$lambda$7(this.activity, (Uri) value); return;
            case 6: DriverRegisterActivity.onCreate$lambda$9(this.activity, (Uri) value); return;
            case 7: DriverRegisterActivity.onCreate$lambda$10(this.activity, (Uri) value); return;
            default: DriverRegisterActivity.onCreate$lambda$12(this.activity, (Uri) value); return;
        }
    }
}
