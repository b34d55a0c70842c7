/*
 * Holds one gift's data in mutable fields, each with a getter and a setter. Besides the name,
 * picture, price and sort value, it carries count, sendType, scene and two message id fields.
 * dynamic points to a Dynamic that holds the gift's animation time and effect image. Nothing here
 * checks or links the fields to each other, so callers fill each one they need.
 */
package com.net.httpworker.entity;

/**
 * A gift that the user can send: its picture, price and animation (dynamic).
 */
public class GiftsBean {
    /**
     * Primitive fields default to 0 or false, so an unset id, price, count or state reads as 0,
     * not as missing.
     */
    private int id;
    private String name;
    private String mid_pic;
    private int state;
    private int sortv;
    private int price;
    /**
     * pallocate is the only fractional field; every amount beside it is a whole number.
     */
    private double pallocate;
    private int app_id;
    /**
     * Both timestamps stay as the strings they arrive as; nothing here parses them.
     */
    private String created_at;
    private String updated_at;
    /**
     * Null until set, since no default is given; read it with a null check.
     */
    private Dynamic dynamic;
    private int count;
    /**
     * sendType is a plain int with no range enforced here.
     */
    private int sendType;
    private String ask_message_id;
    private String scene;
    /**
     * messageId and ask_message_id are separate fields; setting one leaves the other as it was.
     */
    private String messageId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMid_pic() {
        return mid_pic;
    }

    public void setMid_pic(String mid_pic) {
        this.mid_pic = mid_pic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSortv() {
        return sortv;
    }

    public void setSortv(int sortv) {
        this.sortv = sortv;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public double getPallocate() {
        return pallocate;
    }

    public void setPallocate(double pallocate) {
        this.pallocate = pallocate;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getAsk_message_id() {
        return ask_message_id;
    }

    public void setAsk_message_id(String ask_message_id) {
        this.ask_message_id = ask_message_id;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
