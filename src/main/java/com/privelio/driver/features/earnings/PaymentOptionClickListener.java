/*
 * Stores one Serializable payload and a Context, and by which hands them to one of three handlers.
 * Code 0 copies the payee string through DriverMomoPayDialog, 1 starts a document pick on the
 * resubmit screen, and any other value selects a field on the reverification screen.
 */
package com.privelio.driver.features.earnings;

import android.content.Context;
import android.view.View;

import com.privelio.driver.features.settings.DriverDocumentResubmitActivity;
import com.privelio.driver.features.settings.DriverReverificationActivity;

import java.io.Serializable;

import e8.e_2;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final int which;
    public final Serializable payload;
    public final Context context;

    public PaymentOptionClickListener(Context context, Serializable payload, int which) {
        this.which = which;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                DriverMomoPayDialog.copyPayee(this.context, (String) this.payload, v);
                return;
            case 1:
                // For codes 1 and above, context must be that exact activity, not just any
                // Context, or the cast fails.
                DriverDocumentResubmitActivity.onPickDocClick((DriverDocumentResubmitActivity) this.context, (String) this.payload, v);
                return;
            default:
                DriverReverificationActivity.selectFieldFromClick((DriverReverificationActivity) this.context, (e_2) this.payload, v);
                return;
        }
    }
}
