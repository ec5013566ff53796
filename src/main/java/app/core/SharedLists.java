/*
 * One static shared instance holds a list of Status items and a list of image path strings, both
 * starting empty.
 */
package app.core;

import java.util.ArrayList;

import app.model.Status;

public class SharedLists {
    public static final SharedLists instance = new SharedLists();

    public ArrayList<Status> items;
    public ArrayList<String> imagePaths;

    public SharedLists() {
        items = new ArrayList<>();
        imagePaths = new ArrayList<>();
    }
}
