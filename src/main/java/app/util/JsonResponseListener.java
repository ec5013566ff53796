package app.util;

import org.json.JSONObject;

/**
 * Carries the requester and the per-call tag from postJson into the response callback.
 */
public class JsonResponseListener implements c.a.b.s.b_2<JSONObject> {
    public final JsonRequester requester;
    public final String tag;

    public JsonResponseListener(JsonRequester requester, String tag){
        this.requester = requester;
        this.tag = tag;
    }
}
