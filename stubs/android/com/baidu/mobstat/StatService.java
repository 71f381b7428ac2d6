// Stand-in for Baidu's statistics SDK (not the vendor's code). The served mtj-sdk 4.0.7.6 needs the
// old support library's android.support.v4.app.FragmentActivity, which no registry here serves, so
// it can't run under Robolectric. Only the calls the app makes; each is logged and nothing is sent.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StatService {

    private static final String TAG = "StatService";

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }
}
