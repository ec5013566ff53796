/*
 * POSTs a JSON object through the shared Volley queue from AppController under requestTag, and
 * reports back through the stored callback with the caller's tag. Success reaches onJsonResult
 * through JsonResponseListener, and failure reaches onStringResult through JsonErrorListener.
 */
package app.util;

import android.content.Context;

import app.listener.JsonResultCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import kasper.moodbook.utility.AppController;

import org.json.JSONObject;

public class JsonRequester {

    public String requestTag = "json_obj_req";
    public JsonResultCallback callback;

    public JsonRequester(Context context, JsonResultCallback callback){
        this.callback = callback;
    }

    public void postJson(final String tag, String url,  JSONObject jObj){
        // Volley's DefaultRetryPolicy below gives a 27000 ms timeout and one retry.
        Request request = new JsonObjectRequest(Request.Method.POST, url, jObj,
                new JsonResponseListener(this, tag), new JsonErrorListener(this, tag));
        // adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(27000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request, requestTag);
    }
}
