// Plain stand-in for the Pushwoosh push service's logger, a host these machines lack.
package com.pushwoosh.internal.utils;

import android.util.Log;

public class PWLog {

    public static void noise(String tag, String message) {
        Log.v(tag, message);
    }
}
