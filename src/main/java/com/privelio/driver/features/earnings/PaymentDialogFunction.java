/*
 * Two-argument callback whose mode is fixed by the constructor that runs. Mode 0 passes a dialog,
 * an a_2 action and a button, with the flag and message string, to
 * DriverMomoPayDialog.onSubmitResult. Mode 1 passes a phone, an operator name and a p_2 callback
 * to RideActionQueue.flushCallback and unboxes both arguments as Booleans.
 */
package com.privelio.driver.features.earnings;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.privelio.driver.core.state.RideActionQueue;

import q8.a_2;
import q8.p_2;

public final class PaymentDialogFunction implements p_2 {
    public final int which;
    public final Context context;
    public final Object first;
    public final Object second;
    public final Object third;

    public PaymentDialogFunction(Context ctx, Dialog dialog, a_2 voidAction, Button btn) {
        this.which = 0;
        this.context = ctx;
        this.first = dialog;
        this.second = voidAction;
        this.third = btn;
    }

    public PaymentDialogFunction(String phone, String operatorName, Context context, p_2 onResult) {
        this.which = 1;
        this.first = phone;
        this.second = operatorName;
        this.context = context;
        this.third = onResult;
    }

    @Override
    public final Object invoke(Object ok, Object msg) {
        switch (this.which) {
            case 0:
                return DriverMomoPayDialog.onSubmitResult(this.context, (Dialog) this.first, (a_2) this.second, (Button) this.third, ((Boolean) ok).booleanValue(), (String) msg);
            default:
                // In this mode the second argument is cast to Boolean, not String, so passing a
                // message string here throws ClassCastException.
                return RideActionQueue.flushCallback((String) this.first, (String) this.second, this.context, (p_2) this.third, ((Boolean) ok).booleanValue(), ((Boolean) msg).booleanValue());
        }
    }
}
