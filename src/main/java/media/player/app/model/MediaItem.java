/*
 * Holds one video's media store fields, or the file-based fields for a status video. It is
 * Serializable so that a list of them can travel in a Bundle to the player.
 */
package media.player.app.model;

import com.brarezo.videoplayerkc.Utils.SizeFormatter;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private long id;
    private String path;
    /**
     * Public as well as reachable through getName and setName.
     */
    public String name;
    private String title;
    /**
     * Kept as strings read straight from the cursor, without parsing.
     */
    private String dateAdded;
    private String mimeType;
    private String resolution;
    private String duration;
    private long size;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Steps of 1024 with one decimal: 1536 bytes gives "1.5 KB".
     */
    public String getSizeText() {
        return SizeFormatter.formatSize(size, false);
    }
}
