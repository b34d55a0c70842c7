// Stand-in for Chartboost (com.chartboost.sdk.callbacks.StartCallback), an ad SDK that isn't here: a type the app's
// task dispatcher names; nothing here calls it.
package com.chartboost.sdk.callbacks;

public interface StartCallback {
}
