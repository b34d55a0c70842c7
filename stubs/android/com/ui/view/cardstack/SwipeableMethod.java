// Part of the card-stack replacement (com.ui.view.cardstack; the library is not served here): whether the top card is
// swiped by code, by the user's drag, by both or not at all.
package com.ui.view.cardstack;

public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
