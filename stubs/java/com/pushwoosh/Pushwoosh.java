// Plain stand-in for the Pushwoosh push service, a host these machines lack: registration gives
// a fixed made-up token, and openPush delivers a tapped push the way the service does, by
// starting the app's launcher activity with the push's link as the intent data
// (SplashScreenActivity reads its "id" query parameter).
package com.pushwoosh;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Pushwoosh {

    private static final Pushwoosh INSTANCE = new Pushwoosh();
    private static final String TOKEN = "stand-in-push-token";

    private boolean registered;

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public void registerForPushNotifications() {
        registered = true;
    }

    /** The device's push token, or null before registration. */
    public String getPushToken() {
        return registered ? TOKEN : null;
    }

    /** The user taps a push whose link is {@code link}: starts the launcher activity with it. */
    public Intent openPush(Context context, String link) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setData(Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return intent;
    }
}
