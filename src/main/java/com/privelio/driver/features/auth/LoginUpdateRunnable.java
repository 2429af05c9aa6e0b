/*
 * Defers one of two DriverLoginActivity result handlers as a Runnable; the constructors differ
 * only in parameter order, and that order alone sets the mode, activity first giving OTP
 * verification and flag first giving the driver check.
 */
package com.privelio.driver.features.auth;

import org.json.JSONObject;

public final class LoginUpdateRunnable implements Runnable {
    public final int mode;
    public final DriverLoginActivity activity;
    public final boolean flag;
    public final JSONObject payload;
    public final String text;

    public LoginUpdateRunnable(DriverLoginActivity activity, boolean flag, JSONObject payload, String text) {
        this.mode = 0;
        this.activity = activity;
        this.flag = flag;
        this.payload = payload;
        this.text = text;
    }

    public LoginUpdateRunnable(boolean flag, JSONObject payload, DriverLoginActivity activity, String text) {
        this.mode = 1;
        this.flag = flag;
        this.payload = payload;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Both handlers receive the same values in the same order; only the target method
            // changes.
            case 0: DriverLoginActivity.handleVerifyOtpResult(this.activity, this.text, this.flag, this.payload); return;
            default: DriverLoginActivity.handleDriverCheckResult(this.activity, this.text, this.flag, this.payload); return;
        }
    }
}
