package com.brarezo.videoplayerkc.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

// The video's surface, sized for a resize mode and zoomed in steps
public class ResizeSurfaceView extends SurfaceView {
    /**
     * This order is the cycle of the resize button; index 0 is where the cycle starts.
     */
    public static final String[] RESIZE_MODES = {"Fit Screen", "Crop", "Stretch", "Original"};
    private static final int ZOOM_STEP = 10;

    private int baseWidth;
    private int baseHeight;
    /**
     * Percent of the base size; applyZoom never lets it go below ZOOM_STEP.
     */
    private int zoomPercentage = 100;

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // "Fit Screen" keeps the video's aspect inside the container, "Crop" keeps it while filling the
    // container, "Stretch" fills the container and "Original" keeps the video's own size
    public void adjustSize(int containerWidth, int containerHeight, int videoWidth, int videoHeight, String resizeMode) {
        // A new fit always restarts at 100%.
        zoomPercentage = 100;
        fit(containerWidth, containerHeight, videoWidth, videoHeight, resizeMode);
        resize();
    }

    private void fit(int containerWidth, int containerHeight, int videoWidth, int videoHeight, String resizeMode) {
        // videoWidth and videoHeight must be above zero for finite scales.
        float widthScale = (float) containerWidth / videoWidth;
        float heightScale = (float) containerHeight / videoHeight;
        float scale;
        if ("Stretch".equals(resizeMode)) {
            baseWidth = containerWidth;
            baseHeight = containerHeight;
            return;
        } else if ("Crop".equals(resizeMode)) {
            scale = Math.max(widthScale, heightScale);
        } else if ("Original".equals(resizeMode)) {
            scale = 1;
        } else {
            // A 1280x720 video in a 1080x1920 container: Fit uses 0.84375, giving 1080x608; Crop
            // uses 2.667, giving 3413x1920.
            scale = Math.min(widthScale, heightScale);
        }
        baseWidth = Math.round(videoWidth * scale);
        baseHeight = Math.round(videoHeight * scale);
    }

    private void resize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Integer math: a base of 1080 at 110% gives 1188.
        params.width = baseWidth * zoomPercentage / 100;
        params.height = baseHeight * zoomPercentage / 100;
        setLayoutParams(params);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        // Sets the buffer to the video's pixels; the on-screen size comes from the layout params.
        getHolder().setFixedSize(videoWidth, videoHeight);
    }

    // One zoom step "in" or "out" from the size of the resize mode
    public void applyZoom(int width, int height, int videoWidth, int videoHeight, String resizeMode, String zoom) {
        // A zero base means no adjustSize has run yet; the base is computed but the zoom is kept.
        if (baseWidth == 0) {
            fit(width, height, videoWidth, videoHeight, resizeMode);
        }
        // Anything other than "in" zooms out; the floor of 10% keeps the size above zero.
        zoomPercentage = Math.max(ZOOM_STEP, zoomPercentage + ("in".equals(zoom) ? ZOOM_STEP : -ZOOM_STEP));
        resize();
    }

    public int getZoomPercentage() {
        return zoomPercentage;
    }
}
