// Stand-in for the Adjust SDK (com.adjust.sdk.AdjustAttribution): the attribution handed to the listener.
package com.adjust.sdk;

public class AdjustAttribution {
}
