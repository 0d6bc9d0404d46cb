/*
 * A content provider registered under the media store authority that keeps rows in memory and maps
 * id URIs back to them for query, openFile, getType and delete. Each inserted row gets the id of
 * its list position plus one. A row without a DATA column gets a path of
 * RELATIVE_PATH/DISPLAY_NAME under root, and its parent directories are made at insert time. Tests
 * set full or onInsert to steer inserts and then read rows, deleted and cursors.
 */
package com.dalladex.echomirrormagic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for the tests: rows in memory, files under a temporary directory whose
 * path ends like a device's (".../storage/emulated/0/Pictures/..."), so the app's path checks hold.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * rows index i holds id i+1; rows are never removed, so ids stay valid after a delete.
     */
    final List<ContentValues> rows = new ArrayList<>();
    /**
     * Every delete call is logged here, including ones for unknown ids.
     */
    final List<Uri> deleted = new ArrayList<>();
    /**
     * Each cursor handed out by query is kept for the tests.
     */
    final List<Cursor> cursors = new ArrayList<>();
    File root;
    /** A full store adds no row. */
    boolean full;
    /** Runs on each insert, on the inserting thread. */
    Runnable onInsert;

    static FakeMediaStore register() throws IOException {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        FakeMediaStore store = Robolectric.buildContentProvider(FakeMediaStore.class).create(info).get();
        // A fresh temp directory per store, so files from one test never meet another's.
        store.root = new File(Files.createTempDirectory("media").toFile(), "storage/emulated/0");
        return store;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns before the hook runs, so a full store neither adds a row nor calls onInsert.
        if (full) return null;
        if (onInsert != null) onInsert.run();
        // The copy keeps the puts below from changing the caller's values.
        ContentValues row = new ContentValues(values);
        // With two rows stored, the next insert gets id 3.
        long id = rows.size() + 1;
        row.put(MediaStore.MediaColumns._ID, id);
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            // E.g. "Pictures/Echo Mirror Magic/Echo" and "saved.png" give root/Pictures/Echo
            // Mirror Magic/Echo/saved.png; only the directories are made here, and the file
            // appears on the first write through openFile.
            File file = new File(root, row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
        }
        rows.add(row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    private ContentValues row(Uri uri) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        // Ids outside 1..size throw, which getType and delete turn into null and 0.
        if (id < 1 || id > rows.size()) throw new FileNotFoundException(uri.toString());
        return rows.get((int) id - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection yields the _id and _data columns.
        if (projection == null) projection = new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            // A URI ending in "media" matches every row; otherwise its last segment must equal the
            // row's _id as text.
            boolean idMatches = uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(row.getAsString("_id"));
            // The selection text is ignored; only the first argument is compared with the row's
            // DATA path.
            boolean dataMatches = selection == null || selectionArgs[0].equals(row.getAsString(MediaStore.MediaColumns.DATA));
            if (!idMatches || !dataMatches) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string, such as "r" or "w", is turned into open flags for the row's file.
        return ParcelFileDescriptor.open(new File(row(uri).getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        try {
            return row(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report zero rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            deleted.add(uri);
            // 1 only if the file existed and was removed; the row itself stays in rows.
            return new File(row(uri).getAsString(MediaStore.MediaColumns.DATA)).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
