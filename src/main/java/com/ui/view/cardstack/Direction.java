package com.ui.view.cardstack;

import java.util.Arrays;
import java.util.List;

/**
 * Sides a card can leave the stack by, with ready lists grouping them by axis.
 */
public enum Direction {
    Left,
    Right,
    Top,
    Bottom;

    public static final List<Direction> horizontal = Arrays.asList(new Direction[]{Left, Right});
    public static final List<Direction> vertical = Arrays.asList(new Direction[]{Top, Bottom});
    /**
     * Holds all four, in declaration order.
     */
    public static final List<Direction> all = Arrays.asList(values());

}
