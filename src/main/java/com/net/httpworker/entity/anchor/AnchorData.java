package com.net.httpworker.entity.anchor;

import java.util.List;

/**
 * An anchor's profile page: the anchor, the like count, the album, whether it is unlocked and the bundles that
 * unlock it.
 */
public class AnchorData {
    private AnchorBean anchor;
    private Profile profile;
    private int checkLike;
    private boolean albums_unlock;
    private List<AnchorProfileAlbum> album;
    private String online_time;
    private String post_count;
    private String distance;
    private boolean new_user;
    private String anchor_city;
    private String clientScale;
    private List<SubscriptBundle> subscript_bundle;

    public AnchorBean getAnchor() {
        return anchor;
    }

    public Profile getProfile() {
        return profile;
    }

    public int getCheckLike() {
        return checkLike;
    }

    public void setCheckLike(int checkLike) {
        this.checkLike = checkLike;
    }

    public boolean isAlbums_unlock() {
        return albums_unlock;
    }

    public List<AnchorProfileAlbum> getAlbum() {
        return album;
    }

    public String getOnline_time() {
        return online_time;
    }

    public String getPost_count() {
        return post_count;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isNew_user() {
        return new_user;
    }

    public String getAnchor_city() {
        return anchor_city;
    }

    public String getClientScale() {
        return clientScale;
    }

    /** The subscription bundles the anchor offers while her album is locked. */
    public List<SubscriptBundle> getSubscript_bundle() {
        return subscript_bundle;
    }

    /** How many users like the anchor. */
    public static class Profile {
        private int like;

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }
    }
}
