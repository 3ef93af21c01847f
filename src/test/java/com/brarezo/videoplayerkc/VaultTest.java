/*
 * Covers the hidden-video vault: what the hide drawer item shows, deleting and unhiding vault
 * files, and hiding a video from a folder list. setUp writes two videos to Camera and two to
 * .AHidden, then launches the main screen. The "Check" flag in the "ONOFF" preferences decides
 * whether hide opens the lock settings or the vault. AppConfig.hiddenDir is the vault, and
 * AppConfig.hideVideosDir is where unhidden files go. Both failure paths are tested by making
 * these directories unwritable or absent.
 */
package com.brarezo.videoplayerkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brarezo.videoplayerkc.Utils.MediaRepository;
import com.brarezo.videoplayerkc.activities.MainActivity;
import com.brarezo.videoplayerkc.lock.AppConfig;
import com.brarezo.videoplayerkc.lock.FirstActivity;
import com.brarezo.videoplayerkc.lock.LockSettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import app.folders.VideosFragment;
import app.hidden.HiddenVideosFragment;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    private File hiddenX;
    private File hiddenY;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        Device.video("Camera/a.mp4", 10);
        Device.video("Camera/c.mp4", 10);
        hiddenX = Device.video(".AHidden/x.mp4", 10);
        hiddenY = Device.video(".AHidden/y.mp4", 10);
        main = Device.launch();
    }

    private void lockOn() {
        // commit writes synchronously, so the next drawer click already reads the flag as on.
        main.getSharedPreferences("ONOFF", 0).edit().putBoolean("Check", true).commit();
    }

    @Test
    public void hideShowsTheSettingsWithTheLockOffAndTheVaultBehindTheLockWithItOn() {
        Device.drawer(main, R.id.hide);
        assertTrue(Device.fragment(main) instanceof LockSettingFragment);
        assertEquals("Lock Setting", main.getSupportActionBar().getTitle());

        lockOn();
        Device.drawer(main, R.id.hide);
        assertTrue(Device.fragment(main) instanceof HiddenVideosFragment);
        assertEquals("Hidden Videos", main.getSupportActionBar().getTitle());
        // With the lock on, the vault fragment is shown and the lock screen is started on top of
        // it.
        assertEquals(FirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVaultDeletesAndUnhidesItsFiles() {
        lockOn();
        Device.drawer(main, R.id.hide);
        HiddenVideosFragment vault = Device.fragment(main);
        // The vault lists file names with their extension, with y before x.
        assertEquals(Arrays.asList("y.mp4", "x.mp4"), Device.rows(Device.list(main)));

        Device.longPress(Device.list(main), 0);
        // Row 0 is y.mp4, which is the file deleted here.
        vault.actionMode.getMenu().performIdentifierAction(R.id.Delete, 0);
        Device.clickInDialog(R.id.btn_ok);
        assertFalse(hiddenY.exists());
        assertEquals(Collections.singletonList("x.mp4"), Device.rows(Device.list(main)));

        // Where the copy can't be written, the hidden file stays
        File unhidden = new File(AppConfig.hideVideosDir);
        // With the destination directory removed, unhiding cannot copy, so x stays in the vault
        // and the list is unchanged.
        unhidden.delete();
        unhide();
        assertTrue(hiddenX.exists());
        assertEquals(Collections.singletonList("x.mp4"), Device.rows(Device.list(main)));

        // Once the directory exists again, unhiding moves x there: it leaves the vault, appears in
        // the destination and the list empties.
        unhidden.mkdirs();
        unhide();
        assertFalse(hiddenX.exists());
        assertTrue(new File(AppConfig.hideVideosDir, "x.mp4").exists());
        assertEquals(Collections.emptyList(), Device.rows(Device.list(main)));

        main = Device.launch();
        // After a relaunch the folder list shows HideVideos next to Camera, while .AHidden does
        // not appear.
        assertEquals(Arrays.asList("Camera", "HideVideos"), Device.rows(Device.list(main)));
        // Row 1, HideVideos, holds the unhidden x.mp4.
        Device.tap(Device.list(main), 1);
        assertEquals(Collections.singletonList("x.mp4"), Device.rows(Device.list(main)));
    }

    private void unhide() {
        Device.longPress(Device.list(main), 0);
        ((HiddenVideosFragment) Device.fragment(main)).actionMode.getMenu().performIdentifierAction(R.id.Unhide, 0);
        Device.clickInDialog(R.id.btn_ok);
    }

    @Test
    public void hideFromTheVideoListMovesTheFileIntoTheVault() {
        Device.tap(Device.list(main), 0);
        VideosFragment videos = Device.fragment(main);
        // Finds the row holding a.mp4, since the order inside Camera is not fixed.
        int row = videos.videos.get(0).getName().equals("a.mp4") ? 0 : 1;
        // Where the vault can't be written, the video stays
        File vault = new File(AppConfig.hiddenDir);
        File away = new File(Device.STORAGE, "away");
        // Moving the vault directory aside makes hiding fail, so a.mp4 stays in Camera and both
        // rows remain.
        vault.renameTo(away);
        hide(videos, row);
        assertTrue(new File(Device.STORAGE, "Camera/a.mp4").exists());
        assertEquals(2, Device.rows(Device.list(main)).size());

        // With the vault back, hiding moves a into it and only c is left in the list.
        away.renameTo(vault);
        hide(videos, row);
        assertTrue(new File(AppConfig.hiddenDir, "a.mp4").exists());
        assertFalse(new File(Device.STORAGE, "Camera/a.mp4").exists());
        assertEquals(Collections.singletonList("c"), Device.rows(Device.list(main)));
        // The repository counts only c, so neither the files in the vault nor a, now hidden, are
        // among its videos.
        assertEquals(1, new MediaRepository(main).getVideos().size());
    }

    private void hide(VideosFragment videos, int row) {
        Device.longPress(Device.list(main), row);
        videos.actionMode.getMenu().performIdentifierAction(R.id.menu_hide, 0);
        Device.clickInDialog(R.id.btn_ok);
    }
}
