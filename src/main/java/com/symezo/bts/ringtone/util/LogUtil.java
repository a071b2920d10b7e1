package com.symezo.bts.ringtone.util;

import android.util.Log;

/**
 * Writes the app's messages to Android's log.
 */
public class LogUtil {

    /**
     * These go straight to android.util.Log, so Robolectric's ShadowLog captures them in tests.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
