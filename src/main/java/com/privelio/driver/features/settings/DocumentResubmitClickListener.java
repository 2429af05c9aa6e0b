/*
 * Maps clicks on the document resubmit screen to four handlers by which: 0 opens support, 1 goes
 * back, 2 submits, and any other value clears the documents.
 */
package com.privelio.driver.features.settings;

import android.view.View;

public final class DocumentResubmitClickListener implements View.OnClickListener {
    public final int which;
    public final DriverDocumentResubmitActivity activity;

    public DocumentResubmitClickListener(DriverDocumentResubmitActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                DriverDocumentResubmitActivity.onSupportClick(this.activity, v);
                return;
            case 1:
                DriverDocumentResubmitActivity.onBackClick(this.activity, v);
                return;
            case 2:
                DriverDocumentResubmitActivity.onSubmitClick(this.activity, v);
                return;
            // Codes outside 0 to 2 end up here, so a wrong code clears the documents instead of
            // failing.
            default:
                DriverDocumentResubmitActivity.onClearClick(this.activity, v);
                return;
        }
    }
}
