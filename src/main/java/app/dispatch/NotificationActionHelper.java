/*
 * Marks notification actions built through this helper as usable without unlocking the device.
 */
package app.dispatch;

import android.app.Notification;

public abstract class NotificationActionHelper {

    public static void disableAuthentication(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
