/*
 * Delivers a keyed result as a string or a JSON object.
 */
package app.listener;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onStringResult(String key, String value);
    void onJsonResult(String key, JSONObject jsonObject);
}
