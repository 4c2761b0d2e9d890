// Stand-in for the ad service's logger: writes to the Android log.
package com.data.loader.ads.core.util;

import android.util.Log;

public final class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
