/*
 * Adapts a stored one-argument callback into a OneArgFunction whose mode, fixed at construction,
 * picks which of two static handlers gets the callback and the incoming value, cast to JSONObject.
 */
package com.privelio.driver.features.ads;

import com.privelio.driver.core.network.DriverApi;

import org.json.JSONObject;

import functions.OneArgFunction;

public final class AdsResponseHandler implements OneArgFunction {
    public final int mode;
    public final OneArgFunction callback;

    public AdsResponseHandler(OneArgFunction callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        // Only mode 0 reaches the ads parser; every other mode goes to the ride-status handler.
        switch (this.mode) {
            case 0: return DriverAdsManager.parseFirstAd$lambda$1$lambda$0(this.callback, (JSONObject) value);
            default: return DriverApi.handleRideStatusResponse$lambda$2(this.callback, (JSONObject) value);
        }
    }
}
