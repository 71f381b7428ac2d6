package com.ixrenia.pluto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Whether an active network is connected; false without a context.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is not yet connected counts as disconnected.
        return info != null && info.isConnected();
    }
}
