// Stand-in for the Adjust SDK (com.adjust.sdk.LogLevel).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
