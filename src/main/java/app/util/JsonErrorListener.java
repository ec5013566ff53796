package app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Carries the requester and the per-call tag from postJson into the error callback.
 */
public class JsonErrorListener implements Response.ErrorListener {
    public final JsonRequester requester;
    public final String tag;

    public JsonErrorListener(JsonRequester requester, String tag){
        this.requester = requester;
        this.tag = tag;
    }

    /**
     * Hands on the server's "message" when the reply carries one, else the error's own text.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        String message = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        try {
            message = new JSONObject(new String(error.networkResponse.data, "UTF-8")).getString("message");
        } catch (Exception e) {
            // no JSON message in the reply: keep the error's own text
        }
        requester.callback.onStringResult(tag, message);
    }
}
