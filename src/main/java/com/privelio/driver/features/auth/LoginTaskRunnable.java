/*
 * Packages a deferred call as a Runnable whose mode selects the target: an OTP send result, a
 * ride-acceptance result on the home screen, or delivery of a network outcome to a response or
 * failure handler. Each constructor stores its arguments into the shared generic fields in its own
 * slot order, and run casts them back according to the mode, so fields and mode must stay
 * consistent.
 */
package com.privelio.driver.features.auth;

import android.util.Pair;

import com.privelio.driver.features.dashboard.DriverHomeActivity;
import com.privelio.driver.features.dashboard.DriverHomeActivityIncomingRideKt;

import java.io.IOException;

import org.json.JSONObject;

import dispatch.ResponseHolder;
import player.CallbackHolder;
import handlers.ResponseHandler;
import results.ResultInfo;
import requests.FailureHandler;
import requests.Meta;
import requests.Request;
import requests.Response;

public final class LoginTaskRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final boolean flag;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object error;

    /**
     * Mode 0 keeps the fourth string in the error field, which run passes as the last argument of
     * handleSendOtpResult.
     */
    public LoginTaskRunnable(DriverLoginActivity activity, String first, boolean flag, String second, String third, String fourth) {
        this.mode = 0;
        this.owner = activity;
        this.flag = flag;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.error = fourth;
    }

    /**
     * Mode 1 stores the payload in thirdArg, the result in error and the message in secondArg; run
     * reads them back with the same mapping for handleAcceptResult.
     */
    public LoginTaskRunnable(DriverHomeActivity activity, String text, JSONObject payload, boolean flag, JSONObject result, String message) {
        this.mode = 1;
        this.owner = activity;
        this.flag = flag;
        this.thirdArg = payload;
        this.firstArg = text;
        this.error = result;
        this.secondArg = message;
    }

    /**
     * The caller supplies the mode here; 2 uses the response-holder path and any value other than
     * 0, 1 or 2 takes the default branch, which needs owner to be a ResultInfo and first a
     * FailureHandler.
     */
    public LoginTaskRunnable(Object owner, Object first, Request request, Response response, IOException exception, boolean flag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.firstArg = first;
        this.secondArg = request;
        this.thirdArg = response;
        this.error = exception;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: DriverLoginActivity.handleSendOtpResult((DriverLoginActivity) this.owner, (String) this.firstArg, this.flag, (String) this.secondArg, (String) this.thirdArg, (String) this.error); return;
            case 1: DriverHomeActivityIncomingRideKt.handleAcceptResult((DriverHomeActivity) this.owner, (String) this.firstArg, (JSONObject) this.thirdArg, this.flag, (JSONObject) this.error, (String) this.secondArg); return;
            // Mode 2 expects owner to be a ResponseHolder whose holder is a CallbackHolder, and
            // firstArg a Pair of an Integer code and a Meta, which is unpacked into the handler's
            // first two parameters.
            case 2: ((ResponseHandler) ((CallbackHolder) ((ResponseHolder) this.owner).holder).handler).handle(((Integer) ((Pair) this.firstArg).first).intValue(), (Meta) ((Pair) this.firstArg).second, (Request) this.secondArg, (Response) this.thirdArg, (IOException) this.error, this.flag); return;
            // Roles swap here: firstArg is the handler, and owner supplies the code and meta as a
            // ResultInfo.
            default: ((FailureHandler) this.firstArg).handle(((ResultInfo) this.owner).code, ((ResultInfo) this.owner).meta, (Request) this.secondArg, (Response) this.thirdArg, (IOException) this.error, this.flag); return;
        }
    }
}
