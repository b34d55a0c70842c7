package com.net.httpworker.entity;

/**
 * A banner of the mine page: its image, and the web page or action ("userinvited") it opens.
 */
public class Banner {
    private String image;
    private String url;
    private boolean is_web;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    /** True when url is a web path under the server address. */
    public boolean is_web() {
        return is_web;
    }
}
