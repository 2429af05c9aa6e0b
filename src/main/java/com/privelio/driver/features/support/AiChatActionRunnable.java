/*
 * Runs one of four chat-screen tasks on a DriverAiChatActivity as a Runnable, chosen by the action
 * code fixed at construction, so one class can be posted for scrolling, showing or hiding the
 * typing indicator, or focusing input.
 */
package com.privelio.driver.features.support;

public final class AiChatActionRunnable implements Runnable {
    public final int action;
    public final DriverAiChatActivity activity;

    public AiChatActionRunnable(DriverAiChatActivity driverAiChatActivity, int i) {
        this.action = i;
        this.activity = driverAiChatActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DriverAiChatActivity.scrollToLatest(this.activity);
                return;
            case 1:
                DriverAiChatActivity.showTypingIndicator(this.activity);
                return;
            case 2:
                DriverAiChatActivity.hideTypingIndicator(this.activity);
                return;
            // Any code other than 0, 1 or 2, negatives included, lands here and focuses the
            // message input.
            default:
                DriverAiChatActivity.focusMessageInput(this.activity);
                return;
        }
    }
}
