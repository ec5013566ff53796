package app.listener;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Receives one event object for each action, with no other arguments.
 */
public interface ActionCallback {
    void onAction(Filter event);
}
