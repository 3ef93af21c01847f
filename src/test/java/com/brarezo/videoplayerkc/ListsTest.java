/*
 * Checks selecting rows, the details dialogs and starting playback from the folder, video and
 * status lists. setUp writes three videos of 1024, 2048 and 4096 bytes, two under Camera and one
 * under Movies, then launches the main screen, which opens on the folder list. A long press starts
 * an action mode and later taps toggle rows, while the mode's title counts the selection. The
 * details menu item opens a dialog whose fields are read by view id. assertPlays checks the intent
 * handed to the player.
 */
package com.brarezo.videoplayerkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;

import com.brarezo.videoplayerkc.Utils.MediaRepository;
import com.brarezo.videoplayerkc.activities.MainActivity;
import com.brarezo.videoplayerkc.activities.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.folders.FoldersFragment;
import app.folders.VideosFragment;
import media.player.app.model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        Device.video("Camera/a.mp4", 1024);
        Device.video("Camera/c.mp4", 2048);
        Device.video("Movies/b.mp4", 4096);
        activity = Device.launch();
    }

    @Test
    public void folderListSelectsRowsAndShowsTheirDetails() {
        // Folder rows are sorted by name, so row 0 is Camera and row 1 is Movies; the long press
        // selects Camera and the tap adds Movies.
        Device.longPress(Device.list(activity), 0);
        FoldersFragment folders = Device.fragment(activity);
        Device.tap(Device.list(activity), 1);
        assertEquals("2 selected", folders.actionMode.getTitle());
        folders.actionMode.getMenu().performIdentifierAction(R.id.menu_details, 0);
        assertEquals("2", Device.textInDialog(R.id.total_selected));
        // Sizes are summed over all selected folders: 1024 + 2048 + 4096 = 7168 bytes, which is
        // 7.0 KB in 1024-byte units.
        assertEquals("7.0 KB", Device.textInDialog(R.id.video_size));
        Device.clickInDialog(R.id.btn_ok);
        // OK on the dialog also ends the action mode, and the fragment then holds null for it.
        assertEquals(null, folders.actionMode);

        Device.longPress(Device.list(activity), 0);
        Device.tap(Device.list(activity), 1);
        // A second tap on the same row deselects it, leaving Camera alone, so the single-folder
        // dialog shows its name, its two videos and 1024 + 2048 = 3072 bytes, that is 3.0 KB.
        Device.tap(Device.list(activity), 1);
        assertEquals("1 selected", folders.actionMode.getTitle());
        folders.actionMode.getMenu().performIdentifierAction(R.id.menu_details, 0);
        assertEquals("Camera", Device.textInDialog(R.id.folder_name));
        assertEquals("2", Device.textInDialog(R.id.total_videos));
        assertEquals("3.0 KB", Device.textInDialog(R.id.size));
    }

    @Test
    public void videoListSelectsRowsShowsDetailsAndPlays() {
        // Row 0, Camera, opens that folder's video list.
        Device.tap(Device.list(activity), 0);
        VideosFragment videos = Device.fragment(activity);
        Device.longPress(Device.list(activity), 0);
        Device.tap(Device.list(activity), 1);
        Menu menu = videos.actionMode.getMenu();
        assertFalse(menu.findItem(R.id.menu_play).isVisible());
        menu.performIdentifierAction(R.id.menu_details, 0);
        // Both Camera videos are selected, so the total is 3.0 KB whatever order a and c are
        // listed in.
        assertEquals("3.0 KB", Device.textInDialog(R.id.video_size));
        Device.clickInDialog(R.id.btn_ok);

        Device.longPress(Device.list(activity), 1);
        // The item is read from the fragment's own list, because the order of a and c in the rows
        // is not fixed.
        MediaItem second = videos.videos.get(1);
        videos.actionMode.getMenu().performIdentifierAction(R.id.menu_details, 0);
        assertEquals(second.getName(), Device.textInDialog(R.id.video_name));
        assertEquals(second.getPath(), Device.textInDialog(R.id.video_path));
        Device.clickInDialog(R.id.btn_ok);

        // OK ended the earlier mode, so this long press starts a fresh selection holding only row
        // 1.
        Device.longPress(Device.list(activity), 1);
        assertTrue(videos.actionMode.getMenu().findItem(R.id.menu_play).isVisible());
        videos.actionMode.getMenu().performIdentifierAction(R.id.menu_play, 0);
        assertPlays(1, second.getPath());
    }

    @Test
    public void statusTabListsStatusesAndATapPlaysTheTappedOne() throws Exception {
        // Two 5-byte files go into the status folder, and the relaunch lets the new screen pick
        // them up.
        Device.video(MediaRepository.STATUSES_DIR + "/s1.mp4", 5);
        Device.video(MediaRepository.STATUSES_DIR + "/s2.mp4", 5);
        activity = Device.launch();
        activity.findViewById(R.id.b_w).performClick();
        Device.settle();
        assertEquals(2, Device.rows(Device.list(activity)).size());
        Device.tap(Device.list(activity), 1);
        // MainActivity.statuses holds the status tab's items, and the tapped index 1 must be
        // passed on with that item's path.
        assertPlays(1, MainActivity.statuses.get(1).getPath());

        activity.findViewById(R.id.b_f).performClick();
        Device.settle();
        // After switching back to the b_f tab, the fragment container holds exactly one child
        // view.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flyt_show_frag)).getChildCount());
    }

    /**
     * Expects the next started intent to target VideoPlayerActivity with a "video_info" bundle
     * whose "video_index" equals index and whose serialized "video_list" has the expected path at
     * that index.
     */
    private void assertPlays(int index, String path) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        Bundle info = intent.getBundleExtra("video_info");
        assertEquals(index, info.getInt("video_index"));
        assertEquals(path, ((List<MediaItem>) info.getSerializable("video_list")).get(index).getPath());
    }
}
