// Stand-in for SafeDK's logger (com.safedk.android.utils.Logger): SafeDK's ad-monitoring SDK isn't here; the calls its
// build step left in the app's code go to the platform log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
