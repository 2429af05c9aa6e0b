/*
 * Handles the keyboard editor action for two chat screens, the AI chat and the rider chat, with
 * one listener class whose action code picks the screen. It forwards the view, action id and key
 * event to that screen's handler.
 */
package com.privelio.driver.features.support;

import android.view.KeyEvent;
import android.widget.TextView;

import com.privelio.driver.core.base.DriverBaseActivity;
import com.privelio.driver.features.tracking.DriverRiderChatActivity;

public final class AiChatEditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    /**
     * This is typed as the shared base activity, and each branch casts it. Code 0 must be paired
     * with a DriverAiChatActivity and any other code with a DriverRiderChatActivity, or the cast
     * throws ClassCastException.
     */
    public final DriverBaseActivity activity;

    public AiChatEditorActionListener(DriverBaseActivity driverBaseActivity, int i) {
        this.action = i;
        this.activity = driverBaseActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.action) {
            case 0:
                // The returned boolean goes straight back to TextView, which treats true as the
                // action having been handled.
                return DriverAiChatActivity.onMessageEditorAction((DriverAiChatActivity) this.activity, textView, i, keyEvent);
            default:
                return DriverRiderChatActivity.onMessageEditorAction((DriverRiderChatActivity) this.activity, textView, i, keyEvent);
        }
    }
}
