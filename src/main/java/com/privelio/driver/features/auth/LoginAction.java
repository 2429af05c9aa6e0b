/*
 * Pairs a DriverLoginActivity with a string in a Callback object; the class itself declares only
 * the constructor and these two final fields.
 */
package com.privelio.driver.features.auth;

import functions.Callback;

public final class LoginAction implements Callback {
    public final DriverLoginActivity activity;
    public final String text;

    public LoginAction(DriverLoginActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
}
