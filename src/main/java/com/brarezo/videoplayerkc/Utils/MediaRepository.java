/*
 * Reads the device's videos from the media store and turns each row into a MediaItem, filtering by
 * parent folder when one is given. Folders are derived from those videos by grouping on the parent
 * path, and status videos come from listing one storage folder directly. Folder deletion looks up
 * the videos, deletes their files and then removes their media store rows by id.
 */
package com.brarezo.videoplayerkc.Utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import media.player.app.model.Folder;
import media.player.app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The device's videos, read from the media store
public class MediaRepository {
    /**
     * The cursor is read by index, so this order must match the getLong/getString positions in
     * getVideosByFolder.
     */
    private static final String[] COLUMNS = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
    /**
     * Resolved under the external storage root in getStatuses.
     */
    public static final String STATUSES_DIR = "WhatsApp/Media/.Statuses";

    private final ContentResolver resolver;

    public MediaRepository(Context context) {
        resolver = context.getContentResolver();
    }

    public List<MediaItem> getVideos() {
        return getVideosByFolder(null);
    }

    // The videos directly in folderPath, or every video when it is null
    public List<MediaItem> getVideosByFolder(String folderPath) {
        List<MediaItem> videos = new ArrayList<>();
        // No selection is passed to the query, so folder filtering happens row by row below, and
        // each call reads the whole video table.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, null);
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            MediaItem item = new MediaItem();
            item.setId(cursor.getLong(0));
            item.setPath(cursor.getString(1));
            item.setName(cursor.getString(2));
            item.setTitle(cursor.getString(3));
            item.setDateAdded(cursor.getString(4));
            item.setMimeType(cursor.getString(5));
            item.setResolution(cursor.getString(6));
            item.setDuration(cursor.getString(7));
            item.setSize(cursor.getLong(8));
            // Only the direct parent has to match: for "/sdcard/Movies", "/sdcard/Movies/a.mp4" is
            // kept but "/sdcard/Movies/x/b.mp4" is not.
            if (folderPath == null || folderPath.equals(new File(item.getPath()).getParent())) {
                videos.add(item);
            }
        }
        cursor.close();
        return videos;
    }

    public List<Folder> getFolders() {
        // A LinkedHashMap keyed by full path keeps folders in the order their first video came
        // from the cursor, and it keeps two folders with the same name apart.
        Map<String, Folder> folders = new LinkedHashMap<>();
        for (MediaItem video : getVideos()) {
            File folder = new File(video.getPath()).getParentFile();
            if (!folders.containsKey(folder.getPath())) {
                folders.put(folder.getPath(), new Folder(folder.getName(), folder.getPath()));
            }
            // Each video adds one to its folder's count and its size in bytes to the folder's
            // total.
            folders.get(folder.getPath()).addVideo(video.getSize());
        }
        return new ArrayList<>(folders.values());
    }

    // The media store does not index the hidden statuses folder: its video files are listed directly
    public List<MediaItem> getStatuses() {
        List<MediaItem> statuses = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), STATUSES_DIR).listFiles();
        if (files == null) {
            return statuses;
        }
        for (File file : files) {
            if (file.getName().endsWith(".mp4")) {
                MediaItem item = new MediaItem();
                item.setPath(file.getAbsolutePath());
                item.setName(file.getName());
                item.setTitle(file.getName());
                item.setSize(file.length());
                statuses.add(item);
            }
        }
        return statuses;
    }

    public void deleteByIds(List<Long> ids) {
        for (long id : ids) {
            // Each id is deleted with its own call on the item's content URI.
            resolver.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);
        }
    }

    // Deletes each folder's videos: their files and their rows
    public void deleteFolders(List<String> folderPaths) {
        List<Long> ids = new ArrayList<>();
        for (String folderPath : folderPaths) {
            for (MediaItem video : getVideosByFolder(folderPath)) {
                new File(video.getPath()).delete();
                ids.add(video.getId());
            }
        }
        // Rows go only after every file is deleted, in one batch for all the folders.
        deleteByIds(ids);
    }
}
