/*
 * Applies one boolean update to a target chosen by mode: docs-submitted status on registration,
 * offline state on the home screen, submit completion on resubmission, a map flag, or a player's
 * play-when-ready setting. The target's type must match the mode, since run casts it without
 * checking.
 */
package com.privelio.driver.features.auth;

import playback.PlayerHolder;

import com.privelio.driver.features.dashboard.DriverHomeActivity;
import com.privelio.driver.features.dashboard.DriverHomeActivityOnlineStateKt;
import com.privelio.driver.features.settings.DriverDocumentResubmitActivity;
import com.privelio.driver.features.tracking.DriverMapActivity;
import com.privelio.driver.features.tracking.DriverMapActivityStateKt;

import util.ExoConstants;

import player.ListenerEvent;
import player.PlayerImpl;
import player.PlayerState;

public final class RegisterStateUpdater implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    /**
     * Modes 0 to 3 select activity handlers; any other mode treats target as a PlayerHolder.
     */
    public RegisterStateUpdater(Object target, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: DriverRegisterActivityFlowKt.showDocsSubmittedStatus((DriverRegisterActivity) this.target, this.flag); return;
            case 1: DriverHomeActivityOnlineStateKt.applyOfflineState((DriverHomeActivity) this.target, this.flag); return;
            case 2: DriverDocumentResubmitActivity.onSubmitFinished((DriverDocumentResubmitActivity) this.target, this.flag); return;
            case 3: DriverMapActivityStateKt.setMapFlag((DriverMapActivity) this.target, this.flag); return;
            default: {
                PlayerImpl player = ((PlayerHolder) this.target).player;
                int level = ExoConstants.LEVEL;
                PlayerState playerState = player.state;
                // Listeners are only notified when the value actually changes.
                if (playerState.playWhenReady != this.flag) {
                    playerState.playWhenReady = this.flag;
                    // The state field is written before notification, so listeners that read
                    // playWhenReady while handling the event see the new value.
                    playerState.listeners.notifyListeners(23, new ListenerEvent(1, this.flag));
                    return;
                }
                return;
            }
        }
    }
}
