/*
 * Sends debug and error lines to android.util.Log under the single tag "XLog", where the tests
 * search for them.
 */
package com.solrara.util;

import android.util.Log;

public class XLog {
    private static final String TAG = "XLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
