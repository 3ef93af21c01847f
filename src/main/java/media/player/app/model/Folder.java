/*
 * Collects a folder's name, full path, video count and total byte size; the count and size grow by
 * one video with each call to addVideo.
 */
package media.player.app.model;

public class Folder {
    private String name;
    private String path;
    private int videoCount;
    private long size;

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public long getSize() {
        return size;
    }

    /**
     * Called once per video found in this folder, with that video's size in bytes.
     */
    public void addVideo(long videoSize) {
        videoCount++;
        size += videoSize;
    }
}
