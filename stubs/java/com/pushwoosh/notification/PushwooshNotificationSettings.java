// Plain stand-in for the Pushwoosh push service's notification settings, a host these machines
// lack: keeps the multi-notification choice.
package com.pushwoosh.notification;

public class PushwooshNotificationSettings {

    private static boolean multiNotificationMode;

    /** true: each push gets its own notification instead of replacing the last one. */
    public static void setMultiNotificationMode(boolean on) {
        multiNotificationMode = on;
    }
}
