/*
 * No constructor or setter assigns these fields, so they keep Java defaults (null, 0, false) until
 * reflection, such as Gson's, fills them from JSON; the getters only read them back.
 */
package com.net.httpworker.entity.ad;

import com.google.gson.Gson;

/**
 * Ad unit ids and the per-network timeouts, retry counts and delays, from the ad admin config.
 * It is also cached as JSON (toJson) and read back with Gson on the next start.
 */
public class TopOnConfig {
    /**
     * An id array stays null, not empty, when the JSON lacks it, so callers must check for null
     * before iterating.
     */
    private String[] rv_ids;
    private String[] int_ids;
    private String[] rv_int_ids;
    private String[] native_ids;
    private String splash;
    private String group;
    private long meta_play_interval;
    private long adomb_play_interval;
    private long other_play_interval;
    /**
     * The play counts form a grid: network prefix meta, adomb or other, by ad kind rv, rv_int or
     * int.
     */
    private int meta_rv_play_count;
    private int adomb_rv_play_count;
    private int other_rv_play_count;
    private int meta_rv_int_play_count;
    private int adomb_rv_int_play_count;
    private int other_rv_int_play_count;
    private int meta_int_play_count;
    private int adomb_int_play_count;
    private int other_int_play_count;
    private boolean show_splash;

    public String[] getRv_ids() {
        return rv_ids;
    }

    public String[] getInt_ids() {
        return int_ids;
    }

    public String[] getRv_int_ids() {
        return rv_int_ids;
    }

    public String[] getNative_ids() {
        return native_ids;
    }

    public String getSplash() {
        return splash;
    }

    public String getGroup() {
        return group;
    }

    public long getMeta_play_interval() {
        return meta_play_interval;
    }

    public long getAdomb_play_interval() {
        return adomb_play_interval;
    }

    public long getOther_play_interval() {
        return other_play_interval;
    }

    public int getMeta_rv_play_count() {
        return meta_rv_play_count;
    }

    public int getAdomb_rv_play_count() {
        return adomb_rv_play_count;
    }

    public int getOther_rv_play_count() {
        return other_rv_play_count;
    }

    public int getMeta_rv_int_play_count() {
        return meta_rv_int_play_count;
    }

    public int getAdomb_rv_int_play_count() {
        return adomb_rv_int_play_count;
    }

    public int getOther_rv_int_play_count() {
        return other_rv_int_play_count;
    }

    public int getMeta_int_play_count() {
        return meta_int_play_count;
    }

    public int getAdomb_int_play_count() {
        return adomb_int_play_count;
    }

    public int getOther_int_play_count() {
        return other_int_play_count;
    }

    public boolean getShow_splash() {
        return show_splash;
    }

    /**
     * A new Gson is built on each call and writes each field under its own name, omitting nulls by
     * Gson's default; renaming a field means the cached JSON no longer fills it, and it reads back
     * as its default.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
