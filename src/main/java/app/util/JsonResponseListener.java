/*
 * Volley success listener that passes the parsed JSON reply on unchanged to its JsonRequester's
 * callback, together with the tag of the request it belongs to.
 */
package app.util;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonResponseListener implements Response.Listener<JSONObject> {
    public final JsonRequester requester;
    public final String tag;

    public JsonResponseListener(JsonRequester requester, String tag){
        this.requester = requester;
        this.tag = tag;
    }

    @Override
    public void onResponse(JSONObject response) {
        requester.callback.onJsonResult(tag, response);
    }
}
