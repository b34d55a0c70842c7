package com.ui.view.cardstack;

/**
 * Named speeds with their length in milliseconds.
 */
public enum Duration {
    Fast(100),
    Normal(200),
    Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
