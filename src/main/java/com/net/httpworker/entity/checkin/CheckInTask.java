package com.net.httpworker.entity.checkin;

/**
 * One day of the daily check-in: its title, reward (image and text) and status
 * (1 done, 2 to do today, 3 not yet).
 */
public class CheckInTask {
    private String title;
    private String img;
    private String reward;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }
}
