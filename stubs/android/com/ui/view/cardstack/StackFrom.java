// Part of the card-stack replacement (com.ui.view.cardstack; the library is not served here): the side the cards
// under the top one peek out from.
package com.ui.view.cardstack;

public enum StackFrom {
    None, Top, Bottom, Left, Right
}
