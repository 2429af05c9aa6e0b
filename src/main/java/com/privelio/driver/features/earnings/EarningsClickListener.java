/*
 * Click listener with two modes chosen by which. Code 0 passes the stored position to the earnings
 * screen's onMomoPayClick handler. Any other code casts target to i and compares pos with its c
 * field.
 */
package com.privelio.driver.features.earnings;

import android.view.View;

import l3.i;
import l3.p_2;

public final class EarningsClickListener implements View.OnClickListener {
    public final int which;
    /**
     * Row index fixed when the listener is built; in the default branch it also indexes picker.b,
     * so it must lie within that array.
     */
    public final int pos;
    public final Object target;

    public EarningsClickListener(int pos, int which, Object target) {
        this.which = which;
        this.target = target;
        this.pos = pos;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                DriverEarningsActivity.onMomoPayClick((DriverEarningsActivity) this.target, this.pos, v);
                return;
            default:
                // Picking an item other than the current one applies it; the dialog closes either way.
                i picker = (i) this.target;
                p_2 owner = picker.d;
                int adapterPosition = picker.c;
                int i = this.pos;
                // For example, with c equal to 2, tapping position 2 skips p_2.b and only
                // dismisses, while tapping position 0 first passes b[0] to p_2.b.
                if (i != adapterPosition) {
                    p_2.b(owner, picker.b[i]);
                }
                owner.t.dismiss();
                return;
        }
    }
}
