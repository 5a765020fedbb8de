// Stand-in for Umeng Push's message entity (com.umeng.message.entity.UMessage): parses the push JSON,
// msg_id at the top level and the other fields inside "body".
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String msg_id;
    public String after_open;
    public String url;
    public String activity;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public int builder_id;

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.optString("msg_id");
        JSONObject body = json.getJSONObject("body");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        custom = body.optString("custom");
        builder_id = body.optInt("builder_id", 0);
    }

    public JSONObject getRaw() {
        return raw;
    }
}
