/*
 * Adapts a two-argument callback to one of three static handlers for login or home-screen
 * responses, selected by the mode fixed at construction. The stored activity and text are passed
 * first, followed by the unboxed Boolean and the second value cast to the type that handler
 * expects.
 */
package com.privelio.driver.features.auth;

import com.privelio.driver.core.base.DriverBaseActivity;
import com.privelio.driver.core.network.DriverApi;
import com.privelio.driver.features.dashboard.DriverHomeActivity;
import com.privelio.driver.features.dashboard.DriverHomeActivityOnlineStateKt;

import java.util.List;

import org.json.JSONObject;

import functions.OneArgFunction;
import functions.TwoArgFunction;

public final class AuthValueCallback implements TwoArgFunction {
    public final int mode;
    /**
     * Cast to DriverLoginActivity for mode 0 and to DriverHomeActivity for any other mode.
     */
    public final DriverBaseActivity activity;
    /**
     * Holds a String for modes 0 and 1 but a OneArgFunction for any other mode, so the constructor
     * argument must match the mode.
     */
    public final Object text;

    public AuthValueCallback(DriverBaseActivity activity, Object text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0: return DriverLoginActivity.onDriverCheckResponse((DriverLoginActivity) this.activity, (String) this.text, ((Boolean) first).booleanValue(), (JSONObject) second);
            // Mode 1 expects second to be a DriverApi.GoOnlineBlock, while the default branch
            // expects a List.
            case 1: return DriverHomeActivityOnlineStateKt.postGoOnlineResult((DriverHomeActivity) this.activity, (String) this.text, ((Boolean) first).booleanValue(), (DriverApi.GoOnlineBlock) second);
            default: return DriverHomeActivityOnlineStateKt.handleAlertsResponse((DriverHomeActivity) this.activity, (OneArgFunction) this.text, ((Boolean) first).booleanValue(), (List) second);
        }
    }
}
