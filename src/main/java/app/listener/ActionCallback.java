package app.listener;

/**
 * Receives one event object for each action, with no other arguments.
 */
public interface ActionCallback {
    void onAction(c.h.a.b.a_2 event);
}
