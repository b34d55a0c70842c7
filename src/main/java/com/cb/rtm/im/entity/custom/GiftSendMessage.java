/*
 * Gift body stored in the database. toJson nests all fields under gift_content and puts stay_time
 * and effect_img in a further dynamic object. parseJson reads that same shape back. Every field is
 * public and also has a setter, so values can be set either way.
 */
package com.cb.rtm.im.entity.custom;

import org.json.JSONException;
import org.json.JSONObject;

import app.message.ChatMessage;
import config.AppConfig;

/**
 * A gift the user sent (identity 16). Its "gift_content" has GiftMessage's fields plus the send
 * type and the id of the message that asked for it; is_receive_gift turns true when the anchor's
 * AnchorReceivedGiftMessage for it arrives.
 */
public class GiftSendMessage extends ChatMessage {
    /**
     * A boxed Long that defaults to 0. parseJson sets it with optLong, so a missing id reads back
     * as 0.
     */
    public Long id = 0L;
    public String name;
    public String mid_pic;
    public int state;
    public int sortv;
    public int price;
    public double pallocate;
    public int app_id;
    public String created_at;
    public String updated_at;
    /**
     * The default of 3 is repeated as parseJson's fallback when dynamic has no stay_time.
     */
    public int stay_time = 3;
    public String effect_img;
    /**
     * Defaults to 1, and parseJson also falls back to 1 when count is missing.
     */
    public int count = 1;
    public int type;
    public String ask_message_id;
    public boolean is_receive_gift;

    public void setId(Long id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setMid_pic(String mid_pic) { this.mid_pic = mid_pic; }
    public void setState(int state) { this.state = state; }
    public void setSortv(int sortv) { this.sortv = sortv; }
    public void setPrice(int price) { this.price = price; }
    public void setPallocate(double pallocate) { this.pallocate = pallocate; }
    public void setApp_id(int app_id) { this.app_id = app_id; }
    public void setCreated_at(String created_at) { this.created_at = created_at; }
    public void setUpdated_at(String updated_at) { this.updated_at = updated_at; }
    public void setStay_time(int stay_time) { this.stay_time = stay_time; }
    public void setEffect_img(String effect_img) { this.effect_img = effect_img; }
    public void setCount(int count) { this.count = count; }
    public void setType(int type) { this.type = type; }
    public void setAsk_message_id(String ask_message_id) { this.ask_message_id = ask_message_id; }
    public void set_receive_gift(boolean received) { is_receive_gift = received; }

    @Override
    public int identity() {
        return 16;
    }

    @Override
    public int appId() {
        return AppConfig.APP_ID;
    }

    @Override
    public boolean intoDb() {
        return true;
    }

    @Override
    public String short_content() {
        return "[ Gift ]";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject gift = new JSONObject();
            // A null id is left out of the JSON, because put with null removes the key, and
            // parseJson then reads it as 0.
            gift.put("id", id);
            gift.put("name", name);
            gift.put("mid_pic", mid_pic);
            gift.put("state", state);
            gift.put("sortv", sortv);
            gift.put("price", price);
            // put throws JSONException for a NaN or infinite double. The catch then returns json
            // without gift_content, so every field is lost from that body.
            gift.put("pallocate", pallocate);
            gift.put("app_id", app_id);
            gift.put("created_at", created_at);
            gift.put("updated_at", updated_at);
            gift.put("count", count);
            gift.put("type", type);
            // A null ask_message_id is dropped here and comes back as an empty string after
            // parseJson.
            gift.put("ask_message_id", ask_message_id);
            gift.put("is_receive_gift", is_receive_gift);
            JSONObject dynamic = new JSONObject();
            dynamic.put("stay_time", stay_time);
            dynamic.put("effect_img", effect_img);
            gift.put("dynamic", dynamic);
            json.put("gift_content", gift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty()) return;
        try {
            // gift_content is read as a string and parsed again, because optString turns the
            // nested object into its JSON text. A missing key gives "{}", so each field read below
            // takes its opt default.
            JSONObject gift = new JSONObject(new JSONObject(jsonStr).optString("gift_content", "{}"));
            id = gift.optLong("id");
            name = gift.optString("name");
            mid_pic = gift.optString("mid_pic");
            state = gift.optInt("state");
            sortv = gift.optInt("sortv");
            price = gift.optInt("price");
            // Reads 0.0 when the key is absent.
            pallocate = gift.optDouble("pallocate", 0.0);
            app_id = gift.optInt("app_id");
            created_at = gift.optString("created_at");
            updated_at = gift.optString("updated_at");
            count = gift.optInt("count", 1);
            type = gift.optInt("type");
            ask_message_id = gift.optString("ask_message_id");
            // Reads false when the key is missing, so the gift counts as not received until the
            // flag is written.
            is_receive_gift = gift.optBoolean("is_receive_gift");
            JSONObject dynamic = gift.optJSONObject("dynamic");
            // Without dynamic, stay_time and effect_img keep their current values, which are 3 and
            // null on a new instance.
            if (dynamic != null) {
                stay_time = dynamic.optInt("stay_time", 3);
                effect_img = dynamic.optString("effect_img");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
