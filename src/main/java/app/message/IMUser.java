/*
 * Holds a user's profile plus extra attributes in two forms, a JSON string (extraJson) and a map
 * (extraMap). The two are not kept in step automatically: serializeExtra writes the map into the
 * string, and parseExtra rebuilds the map from the string. The full constructor sets only
 * extraJson, so callers call parseExtra before reading extraMap, and serializeExtra after editing
 * the map and before storing extraJson.
 */
package app.message;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMUser {
    public Long id;
    public String uid;
    public String name;
    public String avatar;
    public long time;
    public String extraJson;
    public Map<String, Object> extraMap;

    public IMUser(Long id, String uid, String name, String avatar, long time,
                  String extraJson) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.time = time;
        this.extraJson = extraJson;
    }

    public IMUser() {
    }

    public final void serializeExtra() {
        // A null map clears the JSON to an empty string rather than writing "{}".
        if (extraMap == null) {
            extraJson = "";
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            extraJson = jsonObject.toString();
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }

    public final void parseExtra() {
        // A fresh map is made on every call, so entries from an earlier parse are dropped; empty
        // or null JSON leaves the map empty.
        extraMap = new HashMap();
        if (TextUtils.isEmpty(extraJson))
            return;
        try {
            // Malformed JSON fails here before any entry is added, so the map stays empty. For
            // valid input such as {"vip":true,"level":3} the map becomes vip=true, level=3; nested
            // objects stay as JSONObject values because opt returns them unconverted.
            JSONObject jsonObject = new JSONObject(extraJson);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                extraMap.put(key, jsonObject.opt(key));
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }

    /**
     * Shows extraJson, not extraMap, so unserialized map edits do not appear here.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IMUser{id=");
        sb.append(id);
        sb.append(", uid='");
        sb.append(uid);
        sb.append('\'');
        sb.append(", name='");
        sb.append(name);
        sb.append('\'');
        sb.append(", avatar='");
        sb.append(avatar);
        sb.append('\'');
        sb.append(", time=");
        sb.append(time);
        sb.append(", extra='");
        sb.append(extraJson);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
