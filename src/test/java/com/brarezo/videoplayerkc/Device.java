package com.brarezo.videoplayerkc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.google.android.material.navigation.NavigationView;
import com.brarezo.videoplayerkc.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

// What the device does for the app under Robolectric: storage, the media store, permissions, threads
public class Device {
    // One external storage for the whole run, emptied before each use, so that AppConfig's folders stay in it
    public static final File STORAGE = new File("target/storage").getAbsoluteFile();

    // A video file of size bytes at path, under external storage
    public static File video(String path, int size) throws IOException {
        File file = new File(STORAGE, path);
        // Parent directories are created as needed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only size bytes; the content is not a playable video.
            out.write(new byte[size]);
        }
        return file;
    }

    // The media store and the permissions a user grants on first start
    public static void prepare() throws IOException {
        if (STORAGE.exists()) {
            try (Stream<Path> files = Files.walk(STORAGE.toPath())) {
                // Reverse order puts children before their parents, so each directory is empty
                // when deleted.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        STORAGE.mkdirs();
        // Environment.getExternalStorageDirectory now points at STORAGE, so the statuses folder is
        // looked up there.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // Registered under "media", the authority that MediaStore URIs use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Application application = RuntimeEnvironment.getApplication();
        // Granted before launch, so the activity finds them on its first start.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    public static MainActivity launch() {
        // setup runs create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    // Lets the background tasks finish and runs what they post to the main thread
    public static void settle() {
        // Ten rounds of idle and 20 ms sleep give background threads about 200 ms to post; the
        // final idle runs what came last.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static RecyclerView list(MainActivity activity) {
        ViewGroup frame = activity.findViewById(R.id.flyt_show_frag);
        // The frame's last child is taken as the list; another kind of view fails the cast.
        return (RecyclerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    // A tap on an item of the navigation drawer
    public static void drawer(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    public static <T> T fragment(MainActivity activity) {
        // An unchecked cast: the caller picks the type. The platform fragment manager matches the
        // android.app.Fragment the screens use.
        return (T) activity.getFragmentManager().findFragmentById(R.id.flyt_show_frag);
    }

    // A finger on a row, held for holdMillis and lifted; a single tap counts once the double-tap time is over
    private static void touch(RecyclerView list, int row, long holdMillis) {
        View child = list.getChildAt(row);
        // The row's centre, in the list's coordinates.
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the paused main looper's clock, so a hold past the long-press timeout fires it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // Reusing down as the down time keeps both events in one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // 100 ms past the double-tap timeout, so a single tap is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    public static void tap(RecyclerView list, int row) {
        touch(list, row, 0);
    }

    public static void longPress(RecyclerView list, int row) {
        // 100 ms past the long-press timeout.
        touch(list, row, ViewConfiguration.getLongPressTimeout() + 100);
    }

    // A tap on a view of the dialog that shows last
    public static void clickInDialog(int id) {
        // Needs a dialog to have been shown and a view with id in it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    public static String textInDialog(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    // The first text of each row that shows
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only attached children, the rows laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(firstText(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Depth first: the first TextView in tree order, or null when there is none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
