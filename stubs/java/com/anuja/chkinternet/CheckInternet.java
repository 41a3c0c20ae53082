// Stand-in for the com.anuja.chkinternet library (not served by any registry): tells whether the
// phone has a connected network. Most callers build it with a null Context and pass their own
// ConnectivityManager.
package com.anuja.chkinternet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternet {

    private final Context context;

    public CheckInternet(Context context) {
        this.context = context;
    }

    public boolean isConnected(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            Context appContext = context != null ? context : applicationContext();
            if (appContext == null) {
                return false;
            }
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** The running application, for callers that give neither a Context nor a manager. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
