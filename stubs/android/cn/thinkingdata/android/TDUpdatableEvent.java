// Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.android.TDUpdatableEvent): an event that a later one
// with the same id updates.
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDUpdatableEvent {
    public TDUpdatableEvent(String eventName, JSONObject properties, String eventId) {
    }
}
