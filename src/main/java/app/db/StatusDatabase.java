/*
 * Keeps saved statuses in one SQLite table named status. insertStatus writes a row with both flags
 * set to the text "false", getAllStatuses reads every row back into Status objects with the newest
 * first, and deleteStatus removes rows by status_id. Each method opens its own writable connection
 * and closes it before it returns, so callers never hold a database handle between calls. The
 * schema version is fixed at 1 and onUpgrade does nothing, so a change to the table in onCreate
 * reaches only installs that have no database yet.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Status;

import java.util.ArrayList;

public class StatusDatabase extends SQLiteOpenHelper {


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // status_id is NOT NULL UNIQUE, so saving the same status id twice is rejected by SQLite.
        // updated_date is filled in when the row is inserted, and getAllStatuses orders by it.
        String CREATE_STATUS_TABLE = "CREATE TABLE status(s_no INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "category_id"+" TEXT,"
                + "category_type"+" TEXT,"
                + "category_name"+" TEXT,"
                + "status_id"+" TEXT NOT NULL UNIQUE,"
                + "status_text"+" TEXT,"
                + "status_url"+" TEXT,"
                + "is_liked"+" TEXT,"
                + "is_downloaded"+" TEXT,"
                + "updated_date" + " DATETIME DEFAULT CURRENT_TIMESTAMP)";
        db.execSQL(CREATE_STATUS_TABLE);
    }

    // No upgrade steps
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    //Constructor
    public StatusDatabase(Context context) {
        // Opening is lazy in SQLiteOpenHelper: the file "moodbook_db" is created, and onCreate
        // runs, only on the first getWritableDatabase call, not here.
        super(context, "moodbook_db", null, 1);

    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the row is rejected, for
     * example a status_id that is already saved. A caller can use this to tell a duplicate apart
     * from a new save.
     */
    public long insertStatus(Status status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("category_id", status.categoryId);
        values.put("category_type", status.categoryType);
        values.put("category_name", status.categoryName);
        values.put("status_id", status.statusId);
        values.put("status_text", status.statusText);
        values.put("status_url", status.statusUrl);
        // The flags are stored as the text "false" because the columns are TEXT.
        values.put("is_liked", "false");
        values.put("is_downloaded", "false");

        // Inserting Row
        long insertId=db.insert("status", null, values);
        // Closing here means the next method call opens the database again through the helper.
        db.close(); // Closing database connection
        return insertId;
    }


    /**
     * getting all saved statuses, newest first
     * */
    public ArrayList<Status> getAllStatuses() {
        ArrayList<Status> statusItemList = new ArrayList<Status>();
        // Select All Query
        String selectQuery = "SELECT  * FROM status ORDER BY updated_date DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Status statusItem = new Status();
                // Each column is read with the cursor getter that matches the Status field's type,
                // and SQLite converts the stored value. The row order is the one set by ORDER BY
                // updated_date DESC.
                statusItem.categoryId = cursor.getLong(cursor.getColumnIndex("category_id"));
                statusItem.categoryType = cursor.getString(cursor.getColumnIndex("category_type"));
                statusItem.categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                statusItem.statusId = cursor.getInt(cursor.getColumnIndex("status_id"));
                statusItem.statusText = cursor.getString(cursor.getColumnIndex("status_text"));
                statusItem.statusUrl = cursor.getString(cursor.getColumnIndex("status_url"));
                cursor.getString(cursor.getColumnIndex("updated_date"));

                // Adding item to list
                statusItemList.add(statusItem);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it came from, and both are closed even when no
        // rows matched. In that case an empty list is returned, never null.
        cursor.close();
        db.close();
        return statusItemList;
    }


    //Delete item
    public void deleteStatus(Status statusItem) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on status_id with a bound argument built from the long id. A status that was
        // never saved deletes zero rows and raises no error.
        db.delete("status", "status_id = ?",
                new String[] { String.valueOf(statusItem.statusId) });

        db.close();

    }



}
