package app.listener;

import app.model.Status;

/**
 * Asks for a status to be deleted (with its position) or saved.
 */
public interface ItemActionListener {
    void onDeleteStatus(Status status, int position);
    void onSaveStatus(Status status);
}
