package com.cb.rtc;

/**
 * Holds the generated string resource id for app_name; the private constructor prevents instances.
 */
public final class R$string {
    public static final int app_name = 2131886178;

    private R$string() {
    }
}
