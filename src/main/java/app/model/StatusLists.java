/*
 * Holds separate lists of text and image statuses. Both start empty rather than null.
 */
package app.model;

import java.util.ArrayList;

public class StatusLists {
    public ArrayList<Status> textStatuses = new ArrayList<>();
    public ArrayList<Status> imageStatuses = new ArrayList<>();
}
