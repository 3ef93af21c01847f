/*
 * Checks which folders and videos the app lists from the emulated storage, deleting a folder or a
 * video, and size formatting. setUp writes b under Movies and a and c under Camera, at 10, 20 and
 * 30 bytes, before any test launches, so every launch sees them. paths and sorted let results be
 * compared without depending on the app's order.
 */
package com.brarezo.videoplayerkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brarezo.videoplayerkc.Utils.MediaRepository;
import com.brarezo.videoplayerkc.Utils.SizeFormatter;
import com.brarezo.videoplayerkc.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.folders.FoldersFragment;
import app.folders.VideosFragment;
import media.player.app.model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private File a;
    private File b;
    private File c;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        b = Device.video("Movies/b.mp4", 10);
        a = Device.video("Camera/a.mp4", 20);
        c = Device.video("Camera/c.mp4", 30);
    }

    @Test
    public void startShowsOneRowPerFolderSortedByName() {
        MainActivity activity = Device.launch();
        // Rows follow folder name, not creation order: Movies/b was written first, yet Camera is
        // listed first.
        assertEquals(Arrays.asList("Camera", "Movies"), Device.rows(Device.list(activity)));
    }

    @Test
    public void aFolderOpensOntoItsOwnVideosOnly() throws Exception {
        Device.video("Camera/old/d.mp4", 40);
        MainActivity activity = Device.launch();
        assertEquals(Arrays.asList("Camera", "Movies", "old"), Device.rows(Device.list(activity)));
        Device.tap(Device.list(activity), 0);
        assertEquals("Camera", activity.toolbar.getTitle());
        // Video rows show names without the extension; they are sorted because their order is not
        // asserted.
        assertEquals(Arrays.asList("a", "c"), sorted(Device.rows(Device.list(activity))));
    }

    @Test
    public void videosTabShowsEveryVideo() {
        MainActivity activity = Device.launch();
        activity.findViewById(R.id.b_v).performClick();
        Device.settle();
        // The b_v tab retitles the toolbar and lists every video across folders.
        assertEquals("All Videos", activity.toolbar.getTitle());
        assertEquals(Arrays.asList("a", "b", "c"), sorted(Device.rows(Device.list(activity))));
    }

    @Test
    public void deletingAFolderRemovesItsFilesAndRows() {
        MainActivity activity = Device.launch();
        Device.longPress(Device.list(activity), 0);
        FoldersFragment folders = Device.fragment(activity);
        // Row 0 is Camera; delete followed by OK removes both its files from disk and from the
        // media query, leaving only Movies.
        folders.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        Device.clickInDialog(R.id.btn_ok);
        assertFalse(a.exists() || c.exists());
        // A new MediaRepository queries again, so the result reflects the deletion and not a
        // cached list.
        assertEquals(Collections.singletonList(b.getPath()), paths(new MediaRepository(activity).getVideos()));
        assertEquals(Collections.singletonList("Movies"), Device.rows(Device.list(activity)));
    }

    @Test
    public void deletingAVideoRemovesItsFileAndRow() {
        MainActivity activity = Device.launch();
        Device.tap(Device.list(activity), 0);
        VideosFragment videos = Device.fragment(activity);
        // Finds which row holds a, since the order inside Camera is not fixed.
        int row = videos.videos.get(0).getPath().equals(a.getPath()) ? 0 : 1;
        Device.longPress(Device.list(activity), row);
        videos.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        Device.clickInDialog(R.id.btn_ok);
        assertFalse(a.exists());
        // Sorting puts .../Camera/c.mp4 before .../Movies/b.mp4, which is why c's path comes
        // first.
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), sorted(paths(new MediaRepository(activity).getVideos())));
        assertEquals(Collections.singletonList("c"), Device.rows(Device.list(activity)));
    }

    @Test
    public void sizesReadInBinaryOrDecimalUnits() {
        // 999 stays in bytes; 1536 * 1024 = 1572864 bytes in 1024 units gives 1.5 MB; with true
        // the base is 1000, so 1500 gives 1.5 KB.
        assertEquals("999 B", SizeFormatter.formatSize(999, false));
        assertEquals("1.5 MB", SizeFormatter.formatSize(1536 * 1024, false));
        assertEquals("1.5 KB", SizeFormatter.formatSize(1500, true));
    }

    static List<String> paths(List<MediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }
}
