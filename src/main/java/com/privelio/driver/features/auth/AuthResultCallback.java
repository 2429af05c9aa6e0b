/*
 * Bridges a three-argument callback to one of three static handlers chosen by the mode, passing
 * the stored target first and then casting and reordering the incoming values to each handler's
 * parameter types.
 */
package com.privelio.driver.features.auth;

import com.privelio.driver.core.network.DriverApi;
import com.privelio.driver.features.support.DriverAiChatActivity;

import org.json.JSONObject;

import functions.ThreeArgFunction;

public final class AuthResultCallback implements ThreeArgFunction {
    public final int mode;
    public final Object target;

    public AuthResultCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Argument order differs per case: mode 0 takes third as the String and second as the
        // JSONObject, mode 1 takes second and third as Strings, and any other mode needs target to
        // be a ThreeArgFunction; first is unboxed as a Boolean in every case.
        switch (this.mode) {
            case 0: return DriverLoginActivity.onVerifyOtpResponse((DriverLoginActivity) this.target, (String) third, ((Boolean) first).booleanValue(), (JSONObject) second);
            case 1: return DriverAiChatActivity.postAssistantReply((DriverAiChatActivity) this.target, ((Boolean) first).booleanValue(), (String) second, (String) third);
            default: return DriverApi.handleStartRideResponse((ThreeArgFunction) this.target, ((Boolean) first).booleanValue(), (JSONObject) second, (Integer) third);
        }
    }
}
