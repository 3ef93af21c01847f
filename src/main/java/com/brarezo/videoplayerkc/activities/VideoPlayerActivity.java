/*
 * Plays local video on a resizable SurfaceView in a full-screen activity. The launching intent
 * supplies either a "video_info" bundle holding a serialized list of media items and an index, or
 * a single URI as its data. The first playback starts from surfaceCreated: startPlayback builds a
 * new MediaPlayer, prepares it synchronously and attaches it to the surface holder, and onPrepared
 * sets the orientation and starts playing. The first successful prepare also builds the
 * VideoControls, which later loads reuse and which call back through the listener methods here to
 * play, pause, seek, zoom and resize. The mediaPlayer field is shared by every callback and is
 * null whenever no player is held.
 */
package com.brarezo.videoplayerkc.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.Utils.DisplayMetricsHelper;
import com.brarezo.videoplayerkc.Utils.FileUriHelper;
import com.brarezo.videoplayerkc.videoPlayer.ResizeSurfaceView;
import com.brarezo.videoplayerkc.videoPlayer.VideoControls;

import media.player.app.model.MediaItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, VideoControls.PlayerControlListener {

    /**
     * Clicking it toggles the controls, and its size is the box that onVideoSizeChanged fits the
     * video into.
     */
    private View videoContainer;
    /**
     * Set from the player in onPrepared and zero until then, so onVideoSizeChanged and
     * onConfigurationChanged treat zero as "not prepared yet".
     */
    private int videoWidth;
    private int videoHeight;
    MediaPlayer mediaPlayer;
    ResizeSurfaceView surfaceView;
    private View loadingView;
    /**
     * Set by onCompletion and cleared by onPrepared and start, then reported to the controls
     * through isCompleted.
     */
    private boolean completed;
    /**
     * Static, so every instance of this activity in the process shares it; each load overwrites
     * it.
     */
    public static Uri videoUri;
    private String videoTitle;
    private String videoPath;
    /**
     * Position in videoList; playNext and playPrevious keep it within 0 to size minus one.
     */
    private int index;
    /**
     * Stays empty when the activity is launched with a plain URI, so playNext and playPrevious
     * then do nothing.
     */
    private List<MediaItem> videoList = new ArrayList<MediaItem>();
    private String resizeMode = "Fit Screen";
    /**
     * Null until the first successful prepare; startPlayback and surfaceDestroyed branch on this.
     */
    VideoControls controls;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // When the bundle is present, video_index must be a valid position in the list, or get
        // throws.
        Bundle bundle = getIntent().getBundleExtra("video_info");
        if (bundle != null) {
            videoList = (List<MediaItem>) bundle.getSerializable("video_list");
            index = bundle.getInt("video_index");
            videoPath = videoList.get(index).getPath();
            videoTitle = videoList.get(index).getTitle();
            if (videoPath == null || videoPath.isEmpty()) {
                // finish does not end onCreate, so the views below are still looked up and the
                // surface callback is still registered.
                finish();
            } else {
                videoUri = FileUriHelper.getUri(this, new File(videoPath));
            }
        } else {
            videoUri = getIntent().getData();
        }
        surfaceView = (ResizeSurfaceView) findViewById(R.id.videoSurface);
        videoContainer = findViewById(R.id.video_container);
        loadingView = findViewById(R.id.loading);
        // Playback is deferred until the surface exists, because the player needs a holder to draw
        // into.
        surfaceView.getHolder().addCallback(this);
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Before the first prepare the controls are null, and the resulting
                    // NullPointerException is caught and printed.
                    controls.toggleControllerView();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects index already moved and controls already built, since the title is set on controls
     * without a check.
     */
    private void loadVideo() {
        videoPath = videoList.get(index).getPath();
        videoTitle = videoList.get(index).getTitle();
        videoUri = FileUriHelper.getUri(this, new File(videoPath));
        controls.setVideoTitle(videoTitle);
        startPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Safe to call repeatedly; nulling the field lets the null checks elsewhere treat the player
     * as gone and lets surfaceCreated build a new one.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startPlayback() {
        // Discards any earlier player first, so at most one player is held at a time.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(this);

        if (controls == null) {
            loadingView.setVisibility(View.VISIBLE);

            try {
                // prepare blocks until the file is ready, and the listeners are registered only
                // after it returns.
                mediaPlayer.setDataSource(this, videoUri);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setDisplay(surfaceView.getHolder());
                // First playback: the controls are built once and reused afterwards
                VideoControls.Builder controlsBuilder = new VideoControls.Builder(VideoPlayerActivity.this, VideoPlayerActivity.this);
                controlsBuilder.withTitle(videoTitle);
                controlsBuilder.withSurfaceView(surfaceView);
                controlsBuilder.setSeekEnabled(true);
                controlsBuilder.setVolumeControlEnabled(true);
                controlsBuilder.setBrightnessControlEnabled(true);
                controls = controlsBuilder.build((ViewGroup) findViewById(R.id.videoSurfaceContainer));

            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // Controls still null means an exception came before build, so the user is told and
            // the activity closes.
            if (controls == null) {
                Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
                close();
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
            try {
                mediaPlayer.setDataSource(this, videoUri);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setDisplay(surfaceView.getHolder());

            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // On this failure the player is released and the spinner hidden, while the
                // activity stays open on the existing controls.
                e.printStackTrace();
                releasePlayer();
                loadingView.setVisibility(View.GONE);
                Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // No player means the first creation or a player released earlier, so a full start is
        // needed; otherwise the existing player is re-attached to the new surface and resumed.
        if (mediaPlayer == null) {
            startPlayback();
        } else {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Before the controls exist the player is released and later rebuilt; afterwards it is
        // only paused, so surfaceCreated can resume at the same position.
        if (controls == null) {
            releasePlayer();
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Size events arriving before onPrepared recorded the dimensions are ignored.
        if (videoHeight > 0 && videoWidth > 0) {
            surfaceView.adjustSize(videoContainer.getWidth(), videoContainer.getHeight(), mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), resizeMode);
            surfaceView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        completed = false;

        videoHeight = mp.getVideoHeight();
        videoWidth = mp.getVideoWidth();

        // For example, 1920x1080 selects landscape, while a square 720x720 selects portrait
        // because the width is not strictly greater.
        if (videoWidth > videoHeight)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mediaPlayer.start();
        controls.onPlaybackStarted();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns false, reporting every touch that reaches the activity as unhandled.
        return false;
    }

    public Bitmap captureView(View v) {
        // Uses the root view, so the bitmap covers the whole window rather than only the given
        // view.
        View view = v.getRootView();
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        controls.showCompleted();
    }

    @Override
    public void onBackPressed() {
        // The controls may consume back first; otherwise the player is released and the controls
        // dropped before the default handling.
        if (controls != null && controls.isBackPressHandled())
            return;
        releasePlayer();
        controls = null;
        super.onBackPressed();
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Clearing completed lets a replay after the end report normal playback again.
            completed = false;
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void close() {
        releasePlayer();
        finish();
    }

    @Override
    public void toggleOrientation() {
        // Decides from the requested orientation, so anything other than landscape, including
        // unspecified, switches to landscape.
        setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void setResizeMode(String mode) {
        this.resizeMode = mode;
        // Fits to the full screen size in pixels rather than to the container.
        surfaceView.adjustSize(DisplayMetricsHelper.getScreenWidth(this, "pixel"), DisplayMetricsHelper.getScreenHeight(this, "pixel"), videoWidth, videoHeight, resizeMode);
    }

    @Override
    public void updateZoom(String mode) {
        if (mediaPlayer != null) {
            // The new zoom step comes in as mode, while resizeMode keeps the current fit; the
            // result is shown with a percent sign appended.
            surfaceView.applyZoom(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), resizeMode, mode);
            controls.setZoomText(surfaceView.getZoomPercentage() + "%");
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, since no buffering progress is tracked.
        return 0;
    }

    @Override
    public int getDuration() {
        // Milliseconds as reported by MediaPlayer, or 0 with no player.
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        // pos is in milliseconds, and the call is ignored with no player.
        if (mediaPlayer != null)
            mediaPlayer.seekTo(pos);
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
        else return 0;
    }

    public void onCamaraClick(View view) {
        // The click's view argument is ignored; the capture always starts from surfaceView's root.
        saveScreenshot(captureView(surfaceView));

    }

    public void saveScreenshot(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG quality 40 on the 0 to 100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
        String root = Environment.getExternalStorageDirectory()
                .toString();
        // The name is fixed, so each screenshot replaces the previous one.
        File imageFile = new File(root + "/capturedscreenandroid.jpg");
        try {
            // Returns false if the file already exists, and that result is ignored; the stream
            // below truncates the file anyway.
            imageFile.createNewFile();
            // try-with-resources closes the stream even if the write fails.
            try (FileOutputStream fo = new FileOutputStream(imageFile)) {
                fo.write(bytes.toByteArray());
            }
            Toast.makeText(this, "ok", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Screenshot not saved", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isLandscape() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-fits the surface to the new screen dimensions after a rotation, but only once
        // onPrepared has recorded a video size.
        if (videoWidth > 0 && videoHeight > 0) {
            surfaceView.adjustSize(DisplayMetricsHelper.getScreenWidth(this, "pixel"), DisplayMetricsHelper.getScreenHeight(this, "pixel"), videoWidth, videoHeight, resizeMode);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied every time focus returns, and sticky immersive mode lets the bars reappear
        // briefly on swipe.
        if (hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    public void playNext() {
        // With three items and index 2, 3 < 3 is false, so nothing happens and there is no
        // wrap-around.
        if ((index + 1) < videoList.size()) {
            index = index + 1;
            loadVideo();
        }
    }

    public void playPrevious() {
        // At index 0 the check fails, so the first video stays loaded.
        if ((index - 1) >= 0) {
            index = index - 1;
            loadVideo();
        }
    }
}
