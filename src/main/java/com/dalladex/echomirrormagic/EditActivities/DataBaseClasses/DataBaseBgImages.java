package com.dalladex.echomirrormagic.EditActivities.DataBaseClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The downloaded background and overlay images, one row per image: its category, its name
 * ("category_position") and its bytes. Every member opens the database itself when it is not
 * open; Open() and Close() bracket a batch of calls.
 */
public class DataBaseBgImages extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "BgImages.db";
    private static final String TABLE = "bg_images";

    public DataBaseBgImages(Context context) {
        // Version 1. onUpgrade does nothing, so raising the version would keep the existing table
        // unchanged.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE name is what makes a second insert of the same name fail.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "category TEXT NOT NULL, name TEXT NOT NULL UNIQUE, image BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void Open() {
        // Opens the database, creating the table on first use. Later calls reuse the open
        // connection.
        getWritableDatabase();
    }

    public void Close() {
        // Any member called afterwards opens the database again.
        close();
    }

    /** The stored name, or "" when no image has that name. */
    public String ExistBgImageName(String name) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[] {"name"}, "name = ?",
                new String[] {name}, null, null, null)) {
            // Returns "" rather than null, so callers test for an empty string.
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    /** Stores an image; throws when it cannot (a name already stored, no bytes). */
    public void InsertImages(String category, String name, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("name", name);
        values.put("image", data);
        // insertOrThrow throws SQLException on a constraint failure instead of returning -1.
        getWritableDatabase().insertOrThrow(TABLE, null, values);
    }

    public void deleteRecordData(String name) {
        // Deleting a name that is not stored changes nothing.
        getWritableDatabase().delete(TABLE, "name = ?", new String[] {name});
    }

    /** The image's bytes, or null when no image has that name. */
    public byte[] RetrieveBgImageFromDB(String name) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[] {"image"}, "name = ?",
                new String[] {name}, null, null, null)) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }

    /** One entry (the row's id) per stored image of the category, in the order they were stored. */
    public ArrayList<String> SeasonImagesSize(String category) {
        // The ids come back as strings. Only the list's size carries meaning here.
        return column("id", category);
    }

    /** The names of the category's stored images, in the order they were stored. */
    public ArrayList<String> getImageNames(String category) {
        return column("name", category);
    }

    private ArrayList<String> column(String column, String category) {
        ArrayList<String> values = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[] {column}, "category = ?",
                new String[] {category}, null, null, "id")) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }
}
