// Stand-in for the Adjust attribution SDK (com.adjust.sdk.Adjust): accepts the calls the app makes and sends nothing;
// Adjust's server can't be reached here.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void addSessionCallbackParameter(String key, String value) {
    }
}
