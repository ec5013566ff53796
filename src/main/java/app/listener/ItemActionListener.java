package app.listener;

import app.model.Status;

/**
 * Reports a status item being moved to an index or being selected.
 */
public interface ItemActionListener {
    void onItemMoved(Status status, int index);
    void onItemSelected(Status status);
}
