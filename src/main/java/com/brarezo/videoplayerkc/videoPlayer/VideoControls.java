/*
 * Builds the player's control overlay over the video's container and forwards button presses to a
 * PlayerControlListener. The Builder gathers the title and which controls are enabled; build
 * inflates the layout into the anchor, wires the buttons, installs a swipe handler on the anchor's
 * parent when volume or brightness is enabled, and starts hidden. While the overlay shows, a
 * main-thread handler refreshes the seek bar and times once a second; hiding stops that. The
 * resize button cycles ResizeSurfaceView's modes, and the zoom buttons send "in" or "out" to the
 * listener.
 */
package com.brarezo.videoplayerkc.videoPlayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.activities.VideoPlayerActivity;

import java.util.Locale;

// The controller overlay of the player, built once over the video's surface
public class VideoControls implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Delay in ms between refreshes of the seek bar and time labels.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    /**
     * Positions and durations share one unit, since the seek bar's max is getDuration and its
     * progress goes straight to seekTo; formatTime reads them as milliseconds.
     */
    public interface PlayerControlListener {
        void start();

        void pause();

        void close();

        void toggleOrientation();

        void setResizeMode(String mode);

        void updateZoom(String mode);

        boolean isPlaying();

        boolean isCompleted();

        int getBufferPercentage();

        int getDuration();

        void seekTo(int pos);

        int getCurrentPosition();
    }

    /**
     * Flags left unset stay false, so seeking, volume and brightness swipes are off unless
     * enabled.
     */
    public static class Builder {
        private final Activity activity;
        private final PlayerControlListener listener;
        private String title;
        private boolean seekEnabled;
        private boolean volumeControlEnabled;
        private boolean brightnessControlEnabled;

        public Builder(Activity activity, PlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        // The surface sizes and zooms itself for the player; the controls need nothing more of it
        public Builder withSurfaceView(ResizeSurfaceView surfaceView) {
            return this;
        }

        public Builder setSeekEnabled(boolean enabled) {
            seekEnabled = enabled;
            return this;
        }

        public Builder setVolumeControlEnabled(boolean enabled) {
            volumeControlEnabled = enabled;
            return this;
        }

        public Builder setBrightnessControlEnabled(boolean enabled) {
            brightnessControlEnabled = enabled;
            return this;
        }

        // Inflates the controls into anchor; swipes are read on the anchor's parent, the video's container
        public VideoControls build(ViewGroup anchor) {
            return new VideoControls(this, anchor);
        }
    }

    private final Activity activity;
    private final PlayerControlListener listener;
    private final View root;
    private final TextView titleView;
    private final TextView currentTime;
    private final TextView endTime;
    private final TextView zoomText;
    private final Button playPauseButton;
    private final SeekBar seekBar;
    /**
     * Starts at 0, "Fit Screen", so the first resize press selects "Crop".
     */
    private int resizeModeIndex;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so it keeps going until hide removes it or the activity is
     * finishing.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (!activity.isFinishing()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private VideoControls(Builder builder, ViewGroup anchor) {
        activity = builder.activity;
        listener = builder.listener;
        // Inflating with attachToRoot false returns the controls' own root, which show and hide
        // need; it is then added to the anchor by hand.
        root = LayoutInflater.from(activity).inflate(R.layout.video_controls, anchor, false);
        anchor.addView(root);
        titleView = root.findViewById(R.id.controls_title);
        currentTime = root.findViewById(R.id.current_time);
        endTime = root.findViewById(R.id.end_time);
        zoomText = root.findViewById(R.id.zoom_text);
        playPauseButton = root.findViewById(R.id.btn_play_pause);
        seekBar = root.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        // Only the row is hidden; the seek bar still has this object as its listener.
        root.findViewById(R.id.seek_row).setVisibility(builder.seekEnabled ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.btn_back, R.id.btn_rotate, R.id.btn_resize, R.id.btn_zoom_in,
                R.id.btn_zoom_out, R.id.btn_prev, R.id.btn_play_pause, R.id.btn_next}) {
            root.findViewById(id).setOnClickListener(this);
        }
        // The anchor must already have a parent, since swipes are read on that parent.
        if (builder.volumeControlEnabled || builder.brightnessControlEnabled) {
            ((View) anchor.getParent()).setOnTouchListener(new SwipeListener(builder.volumeControlEnabled, builder.brightnessControlEnabled));
        }
        setVideoTitle(builder.title);
        // Starting hidden means no progress polling runs until show.
        hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                listener.close();
                break;
            case R.id.btn_rotate:
                listener.toggleOrientation();
                break;
            case R.id.btn_resize:
                // For example, from index 3 ("Original") the next index is (3 + 1) % 4 = 0, "Fit
                // Screen".
                resizeModeIndex = (resizeModeIndex + 1) % ResizeSurfaceView.RESIZE_MODES.length;
                listener.setResizeMode(ResizeSurfaceView.RESIZE_MODES[resizeModeIndex]);
                break;
            case R.id.btn_zoom_in:
                listener.updateZoom("in");
                break;
            case R.id.btn_zoom_out:
                listener.updateZoom("out");
                break;
            // Previous and next need the activity passed to the Builder to be a
            // VideoPlayerActivity, as the cast requires.
            case R.id.btn_prev:
                ((VideoPlayerActivity) activity).playPrevious();
                break;
            case R.id.btn_next:
                ((VideoPlayerActivity) activity).playNext();
                break;
            case R.id.btn_play_pause:
                if (listener.isPlaying()) {
                    listener.pause();
                } else {
                    // Once playback has ended, it is rewound to 0 so that play starts again from
                    // the beginning.
                    if (listener.isCompleted()) {
                        listener.seekTo(0);
                    }
                    listener.start();
                }
                // The label is read back from isPlaying after the call, not assumed from the
                // branch taken.
                updatePlayPause();
                break;
        }
    }

    public void toggleControllerView() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    private boolean isShowing() {
        return root.getVisibility() == View.VISIBLE;
    }

    private void show() {
        root.setVisibility(View.VISIBLE);
        updatePlayPause();
        // Removing before posting keeps a repeated show from starting a second refresh chain.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void hide() {
        root.setVisibility(View.GONE);
        handler.removeCallbacks(progressUpdater);
    }

    // A press while the controller shows only hides it
    public boolean isBackPressHandled() {
        if (isShowing()) {
            hide();
            return true;
        }
        return false;
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Showing on start also restarts the progress refresh.
     */
    public void onPlaybackStarted() {
        show();
    }

    /**
     * The controller comes back at the end so the user can replay or pick another video.
     */
    public void showCompleted() {
        show();
    }

    public void setZoomText(String text) {
        zoomText.setText(text);
    }

    private void updatePlayPause() {
        playPauseButton.setText(listener.isPlaying() ? "Pause" : "Play");
    }

    private void updateProgress() {
        int duration = listener.getDuration();
        int position = listener.getCurrentPosition();
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        // Buffered share of the duration: 120000 ms at 50 percent gives 60000; the product stays
        // within int only for durations up to about 21474836 ms.
        seekBar.setSecondaryProgress(duration * listener.getBufferPercentage() / 100);
        currentTime.setText(formatTime(position));
        endTime.setText(formatTime(duration));
    }

    /**
     * Minutes are not wrapped into hours: 125300 ms gives "02:05" and 3725000 ms gives "62:05".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the setProgress calls in updateProgress also reach here, and
        // without this check they would seek every second.
        if (fromUser) {
            listener.seekTo(progress);
            currentTime.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // A vertical swipe changes the brightness on the left half and the music volume on the right half
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        /**
         * The detector calls back into this listener's onScroll.
         */
        private final GestureDetector detector = new GestureDetector(activity, this);
        private final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        private final boolean volumeEnabled;
        private final boolean brightnessEnabled;
        private View view;

        SwipeListener(boolean volumeEnabled, boolean brightnessEnabled) {
            this.volumeEnabled = volumeEnabled;
            this.brightnessEnabled = brightnessEnabled;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The view is kept for its size in onScroll; returning false lets the view's own touch
            // handling run as well.
            view = v;
            detector.onTouchEvent(event);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls that are mostly horizontal are left alone.
            if (Math.abs(distanceY) <= Math.abs(distanceX)) {
                return false;
            }
            if (e2.getX() > view.getWidth() / 2f) {
                if (volumeEnabled) {
                    // distanceY is the previous y minus the current y, so a finger moving up gives
                    // a positive value and one step up for each scroll event; flag 0 shows no
                    // volume UI.
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + (distanceY > 0 ? 1 : -1);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }
            } else if (brightnessEnabled) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // A negative value means the window follows the system brightness, so it starts
                // from 0.5. As an example, on a 1000 px tall view a distanceY of 50 adds 0.05,
                // with the result kept between 0.01 and 1.
                float brightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
                params.screenBrightness = Math.min(1f, Math.max(0.01f, brightness + distanceY / view.getHeight()));
                activity.getWindow().setAttributes(params);
            }
            return true;
        }
    }
}
