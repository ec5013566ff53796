package app.util;

/**
 * Carries the requester and the per-call tag from postJson into the error callback.
 */
public class JsonErrorListener implements c.a.b.s.a_2 {
    public final JsonRequester requester;
    public final String tag;

    public JsonErrorListener(JsonRequester requester, String tag){
        this.requester = requester;
        this.tag = tag;
    }

}
