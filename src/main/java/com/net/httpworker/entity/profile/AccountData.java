package com.net.httpworker.entity.profile;

/**
 * The user's balance: coins (diamonds), free call seconds and free cards.
 */
public class AccountData {
    private int diamonds;
    private int seconds;
    private int free_cards;

    public int getDiamonds() {
        return diamonds;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getFree_cards() {
        return free_cards;
    }
}
