// Stand-in for the device's media-store provider (authority "media"), which Robolectric lacks.
// It answers MediaStore.Video.Media queries from the video files really present under external
// storage (hidden folders are not indexed, as on a device) and deletes a row, with its file, by id.
// The start and the tests register it with Robolectric.setupContentProvider(MediaProvider.class, "media").
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers every video query by walking external storage recursively, skipping hidden entries, and
 * numbers each path in a map kept for the provider's life; delete looks paths up only in that map,
 * so an id resolves only after a query has assigned it.
 */
public class MediaProvider extends ContentProvider {
    private static final String[] VIDEO_TYPES = {"mp4", "mkv", "3gp", "webm", "avi", "mov"};
    private static final String[] ALL_COLUMNS = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : ALL_COLUMNS);
        scan(Environment.getExternalStorageDirectory(), cursor);
        return cursor;
    }

    private void scan(File dir, MatrixCursor cursor) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String type = typeOf(file);
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, cursor);
            } else if (type != null) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                Long id = ids.get(file.getPath());
                if (id == null) {
                    id = ids.size() + 1L;
                    ids.put(file.getPath(), id);
                }
                String name = file.getName();
                row.add(MediaStore.Video.Media._ID, id)
                        .add(MediaStore.Video.Media.DATA, file.getPath())
                        .add(MediaStore.Video.Media.DISPLAY_NAME, name)
                        .add(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')))
                        .add(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000)
                        .add(MediaStore.Video.Media.MIME_TYPE, "video/" + type)
                        .add(MediaStore.Video.Media.SIZE, file.length());
            }
        }
    }

    private static String typeOf(File file) {
        String name = file.getName().toLowerCase();
        for (String type : VIDEO_TYPES) {
            if (name.endsWith("." + type)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        for (Map.Entry<String, Long> entry : ids.entrySet()) {
            if (entry.getValue() == id) {
                new File(entry.getKey()).delete();
                return 1;
            }
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
