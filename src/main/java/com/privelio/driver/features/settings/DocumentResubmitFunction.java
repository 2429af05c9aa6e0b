/*
 * One-argument l_2 callback with two modes. Code 0 passes a JSONObject to the verification status
 * handler, and any other code unboxes the argument as a Boolean submit result.
 */
package com.privelio.driver.features.settings;

import org.json.JSONObject;

import q8.l_2;

public final class DocumentResubmitFunction implements l_2 {
    public final int which;
    public final DriverDocumentResubmitActivity activity;

    public DocumentResubmitFunction(DriverDocumentResubmitActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.which) {
            case 0:
                return DriverDocumentResubmitActivity.onVerificationStatusLoaded(this.activity, (JSONObject) result);
            default:
                // A null argument in this branch throws NullPointerException on unboxing.
                return DriverDocumentResubmitActivity.onSubmitResult(this.activity, ((Boolean) result).booleanValue());
        }
    }
}
