package com.net.httpworker.entity;

/**
 * The animation of a gift: how long it stays on screen (seconds) and its effect image.
 */
public class Dynamic {
    private int stay_time;
    private String effect_img;

    public int getStay_time() {
        return stay_time;
    }

    public void setStay_time(int stay_time) {
        this.stay_time = stay_time;
    }

    public String getEffect_img() {
        return effect_img;
    }

    public void setEffect_img(String effect_img) {
        this.effect_img = effect_img;
    }
}
