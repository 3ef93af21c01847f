/*
 * Drives VideoPlayerActivity against Robolectric's ShadowMediaPlayer. setUp registers both Camera
 * files as 60-second media, opens Camera from the main screen and taps its second video. It then
 * starts the player from the captured intent and keeps the list it carries, so data sources and
 * titles can be compared. Playback needs two steps: the surface must be created, then the shadow
 * must report prepared. open does the first and prepared the second, so a test can stop after open
 * when preparation never arrives. Tests cover the transport buttons, seeking, resize and zoom,
 * swipe gestures, screenshots, back handling and release.
 */
package com.brarezo.videoplayerkc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarezo.videoplayerkc.Device;
import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.videoPlayer.ResizeSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import media.player.app.model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private List<MediaItem> list;
    private ActivityController<? extends Activity> controller;
    private VideoPlayerActivity player;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        for (File file : new File[]{Device.video("Camera/a.mp4", 10), Device.video("Camera/b.mp4", 10)}) {
            // Gives the shadow a 60000 ms duration with no preparation delay for each file, which
            // the seek test reads back as the seek bar's maximum.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        MainActivity main = Device.launch();
        Device.tap(Device.list(main), 0);
        // Row 1 of Camera's video list, so setUp's player starts on list item 1.
        Device.tap(Device.list(main), 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        list = (List<MediaItem>) intent.getBundleExtra("video_info").getSerializable("video_list");
        play(intent);
    }

    // Starts the activity that the intent names, as Android does, and lets it play once the surface is there
    private void play(Intent intent) throws ClassNotFoundException {
        open(intent);
        prepared();
    }

    // Starts the activity that the intent names and creates its surface
    private void open(Intent intent) throws ClassNotFoundException {
        // The activity class is taken from the intent, so an outside view intent resolved to some
        // activity is built the same way as the app's own.
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        player = (VideoPlayerActivity) controller.get();
        SurfaceHolder holder = player.surfaceView.getHolder();
        // Robolectric creates no real surface, so the test calls each registered surfaceCreated
        // callback itself with the view's holder.
        for (SurfaceHolder.Callback callback : shadowOf(player.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    // The device tells the player that the file is ready, as it does after prepare()
    private void prepared() {
        // Fires the shadow's prepared listener, as a real player does once preparation finishes.
        shadowOf(player.mediaPlayer).invokePreparedListener();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Settling lets UI updates posted by the click land before the test checks them.
        Device.settle();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void assertPlaying(int index) {
        // The shadow's data source must be the file URI of the list item at index, and the
        // controls title must be that item's title.
        assertEquals(DataSource.toDataSource(player, Uri.fromFile(new File(list.get(index).getPath()))), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals(list.get(index).getTitle(), text(R.id.controls_title));
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void playsTheChosenVideo() {
        // setUp tapped row 1, so item 1 is the one that plays.
        assertPlaying(1);
    }

    @Test
    public void opensAVideoThatAnotherAppHandsIt() throws Exception {
        Uri uri = Uri.fromFile(new File(Device.STORAGE, "Camera/a.mp4"));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4");
        // Queries which activity is declared to view this video type and targets it by name, as
        // the system would.
        ResolveInfo resolved = player.getPackageManager().queryIntentActivities(intent, 0).get(0);
        play(intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name));
        assertEquals(DataSource.toDataSource(player, uri), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void aFileThatCannotPlayIsReportedAndTheScreenClosesWithoutControls() throws Exception {
        // Registering an exception for item 0 makes the shadow throw FileNotFoundException when
        // previous switches to that file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(player, Uri.fromFile(new File(list.get(0).getPath()))), new FileNotFoundException());
        click(R.id.btn_prev);
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.findViewById(R.id.loading).getVisibility());
        // When playing from a list, a failure shows a toast and hides the loading view, but the
        // screen stays open.
        assertFalse(player.isFinishing());

        Uri uri = Uri.fromFile(new File(Device.STORAGE, "Camera/gone.mp4"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(player, uri), new FileNotFoundException());
        // A single file handed in from outside that fails finishes the screen; only open is used,
        // since prepared would never come.
        open(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4").setClass(player, VideoPlayerActivity.class));
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void pauseAndPlay() {
        click(R.id.btn_play_pause);
        assertFalse(player.mediaPlayer.isPlaying());
        // The button text alternates between Play and Pause with the playback state.
        assertEquals("Play", text(R.id.btn_play_pause));
        click(R.id.btn_play_pause);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("Pause", text(R.id.btn_play_pause));
    }

    @Test
    public void seekMovesThePlayback() {
        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        // A user-driven progress change to 30000 moves playback to 30000 ms, and the bar's maximum
        // is the 60000 ms duration.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        Device.settle();
        assertEquals(30000, player.mediaPlayer.getCurrentPosition());
        assertEquals(60000, seekBar.getMax());
    }

    @Test
    public void previousAndNextChangeTheFileAndTitle() {
        click(R.id.btn_prev);
        prepared();
        assertPlaying(0);
        click(R.id.btn_next);
        prepared();
        assertPlaying(1);
        click(R.id.btn_next);
        // Next on the last of the two items leaves item 1 playing.
        assertPlaying(1);
    }

    @Test
    public void resizeAndZoomChangeTheSurface() {
        click(R.id.btn_resize);
        // Two resize clicks reach a mode in which the surface width equals the display width.
        click(R.id.btn_resize);
        View surface = player.surfaceView;
        int width = surface.getLayoutParams().width;
        assertEquals(player.getResources().getDisplayMetrics().widthPixels, width);
        click(R.id.btn_zoom_in);
        assertEquals("110%", text(R.id.zoom_text));
        // Each zoom step is 10 percent: at 110% the width is width * 110 / 100 in integer math.
        assertEquals(width * 110 / 100, surface.getLayoutParams().width);
        click(R.id.btn_zoom_out);
        click(R.id.btn_zoom_out);
        // Two steps down from 110% give 90%, so the width no longer equals the start width.
        assertEquals("90%", text(R.id.zoom_text));
        assertNotEquals(width, surface.getLayoutParams().width);
    }

    @Test
    public void resizeModesKeepTheAspectInsideOrAcrossTheContainer() {
        ResizeSurfaceView surface = player.surfaceView;
        // A 1000 by 1000 area with a 200 by 100 video, a ratio of 2 to 1: Fit Screen scales to fit
        // inside at 1000 by 500, Crop fills it at 2000 by 1000, and Original keeps the 200 width.
        surface.adjustSize(1000, 1000, 200, 100, "Fit Screen");
        assertEquals(1000, surface.getLayoutParams().width);
        assertEquals(500, surface.getLayoutParams().height);
        surface.adjustSize(1000, 1000, 200, 100, "Crop");
        assertEquals(2000, surface.getLayoutParams().width);
        assertEquals(1000, surface.getLayoutParams().height);
        surface.adjustSize(1000, 1000, 200, 100, "Original");
        assertEquals(200, surface.getLayoutParams().width);
    }

    @Test
    public void swipesChangeVolumeOnTheRightAndBrightnessOnTheLeft() {
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        View container = player.findViewById(R.id.video_container);
        container.performClick();
        // A tap on the container hides the control panel, here reached as the seek bar's third
        // ancestor.
        assertEquals(View.GONE, ((View) player.findViewById(R.id.seek_bar).getParent().getParent().getParent()).getVisibility());
        // A swipe at three quarters of the width raises the music stream volume, and one at a
        // quarter of the width raises brightness above 0.5.
        swipeUp(container, container.getWidth() * 3 / 4f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        swipeUp(container, container.getWidth() / 4f);
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
    }

    private void swipeUp(View view, float x) {
        long down = SystemClock.uptimeMillis();
        // Each swipe starts at the vertical middle and moves 100 px up over 100 ms in down, move
        // and up events.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    @Test
    public void theCameraSavesAScreenshot() {
        click(R.id.btn_camera);
        // The screenshot goes to the storage root under this file name and must not be empty.
        assertTrue(new File(Device.STORAGE, "capturedscreenandroid.jpg").length() > 0);
    }

    @Test
    public void backFirstHidesTheControlsThenEnds() {
        // The first back press does not finish the screen; the second one does.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void closeEnds() {
        click(R.id.btn_back);
        assertTrue(player.isFinishing());
    }

    @Test
    public void destroyReleasesThePlayer() {
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // Taking the lifecycle through pause, stop and destroy leaves the shadow player in END,
        // the state a released MediaPlayer is in.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }
}
