/*
 * Wraps two DriverRegisterActivity callbacks as a OneArgFunction; mode 0 casts the value to
 * JSONObject for onCreate$lambda$43, and any other mode unboxes it as a Boolean for
 * showDocsStatusOnUi$lambda$26, so the value type must match the mode.
 */
package com.privelio.driver.features.auth;

import org.json.JSONObject;

import functions.OneArgFunction;

public final class RegisterResponseHandler implements OneArgFunction {
    public final int mode;
    public final DriverRegisterActivity activity;

    public RegisterResponseHandler(DriverRegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0: return DriverRegisterActivity.onCreate$lambda$43(this.activity, (JSONObject) value);
            default: return DriverRegisterActivityFlowKt.showDocsStatusOnUi$lambda$26(this.activity, ((Boolean) value).booleanValue());
        }
    }
}
