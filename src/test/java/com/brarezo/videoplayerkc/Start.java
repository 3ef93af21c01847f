package com.brarezo.videoplayerkc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brarezo.videoplayerkc.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

// The start (README): Robolectric hosts the app. The video files under the folder named by -Dvideos are
// copied into the emulated external storage, under a folder of their own; the app's launcher activity,
// found in the manifest, starts with the media store and the first-start permissions in place; then
// what the screen shows is printed: the toolbar's title and each row of the list.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Device.prepare();
        // Without -Dvideos, new File(null) throws NullPointerException.
        Path source = new File(System.getProperty("videos")).getAbsoluteFile().toPath();
        // The copies go under a folder named after the source's last segment, so they show up as
        // one folder row.
        Path target = Device.STORAGE.toPath().resolve(source.getFileName());
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk yields each directory before its contents, so copying a directory first
            // creates it empty for the files that follow. Files.copy throws if a target already
            // exists.
            for (Path file : files.collect(Collectors.toList())) {
                Files.copy(file, target.resolve(source.relativize(file).toString()));
            }
        }
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launcher is read from the manifest; the cast below fails if it is not a
        // MainActivity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(type, launcher).setup().get();
        // Lets pending work finish before anything is printed.
        Device.settle();
        System.out.println(activity.toolbar.getTitle());
        for (String row : Device.rows(Device.list(activity))) {
            System.out.println("  " + row);
        }
    }
}
