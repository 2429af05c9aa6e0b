/*
 * No-argument a_2 callback that returns the result of one resubmit-screen action chosen by which:
 * 0 clears documents, 1 finishes after success, and any other value loads the verification status.
 */
package com.privelio.driver.features.settings;

import q8.a_2;

public final class DocumentResubmitSupplier implements a_2 {
    public final int which;
    public final DriverDocumentResubmitActivity activity;

    public DocumentResubmitSupplier(DriverDocumentResubmitActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                return DriverDocumentResubmitActivity.invokeClearDocuments(this.activity);
            case 1:
                return DriverDocumentResubmitActivity.finishAfterSuccess(this.activity);
            default:
                return DriverDocumentResubmitActivity.invokeLoadStatus(this.activity);
        }
    }
}
