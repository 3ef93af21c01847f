/*
 * Hosts the app's main screen, which swaps folder, video, status, lock-setting and hidden-video
 * fragments into one container. The side drawer, the bottom navigation and three tab views all
 * lead to the same show methods. On creation it checks runtime permissions and, once they are
 * granted, starts MediaLoadTask. That task fills the static statuses, folders and videos lists off
 * the main thread and then puts the folder list back on screen. The static hiddenMode flag is
 * switched on when the hidden-video screen is opened.
 */
package com.brarezo.videoplayerkc.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import android.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.Utils.AppCleaner;
import com.brarezo.videoplayerkc.Utils.MediaRepository;
import com.brarezo.videoplayerkc.lock.AppConfig;
import com.brarezo.videoplayerkc.lock.FirstActivity;
import com.brarezo.videoplayerkc.lock.LockSettingFragment;
import com.brarezo.videoplayerkc.status.BaseActivity;
import com.brarezo.videoplayerkc.status.StatusFragment;
import com.onesignal.OneSignal;

import media.player.app.model.Folder;
import media.player.app.model.MediaItem;

import app.folders.FoldersFragment;
import app.folders.VideosFragment;
import app.hidden.HiddenVideosFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, LockSettingFragment.OnFragmentInteractionListener,
       HiddenVideosFragment.FragmentListener {
    /**
     * Static, so the loaded lists outlive any single instance of the activity; MediaLoadTask
     * replaces all three wholesale on each load.
     */
    public static List<MediaItem> videos;
    public static List<Folder> folders = new ArrayList<>();
    /**
     * Set to true only when the hidden-video screen is opened from the drawer; nothing in this
     * class resets it.
     */
    public static boolean hiddenMode = false;
    public static List<MediaItem> statuses = new ArrayList<>();
    public ProgressBar progressBar;
    public Toolbar toolbar;
    View exitView;
    private LinearLayout folderTab;
    private TextView folderLabel;
    private TextView videoLabel;
    private LinearLayout videoTab;
    private LinearLayout statusTab;
    private TextView statusLabel;
    private NavigationView navView;
    private BottomNavigationView bottomNav;
    /**
     * Maps each bottom-navigation item to a show method and a toolbar title; returning true marks
     * the item as selected, and returning false for unknown ids leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_wp_status:
                    showStatuses();
                    toolbar.setTitle("Whatsapp Status");
                    return true;
                case R.id.menu_folder:
                    showFolders();
                    toolbar.setTitle("Folder");
                    return true;
                case R.id.menu_video:
                    showVideos();
                    toolbar.setTitle("Videos");
                    return true;

            }
            return false;
        }
    };

    /**
     * Any one of the five permissions being denied makes this false, which sends onCreate down the
     * request path instead of loading media.
     */
    private boolean hasPermissions() {
        return (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Must run before anything touches toolbar or getSupportActionBar(), because the toolbar is
     * installed as the action bar here.
     */
    private void setupDrawer() {
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        androidx.appcompat.app.ActionBarDrawerToggle mDrawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(mDrawerToggle);
        // Syncs the hamburger icon with the drawer's current open or closed state right after the
        // toggle is attached.
        mDrawerToggle.syncState();

        navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);
    }

    /**
     * Cancel has a null listener, so it only closes the dialog; the caller's okListener runs only
     * on OK.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * Shows only the folder label and hides the other two, so exactly one tab label is visible
     * after each switch.
     */
    public void showFolders() {
        folderLabel.setVisibility(View.VISIBLE);
        videoLabel.setVisibility(View.GONE);
        statusLabel.setVisibility(View.GONE);
        try {
            // Reflective newInstance can throw the two checked exceptions below; they are printed
            // and the current fragment is left in place.
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, FoldersFragment.class.newInstance(), "folders").commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void showVideos() {
        folderLabel.setVisibility(View.GONE);
        videoLabel.setVisibility(View.VISIBLE);
        statusLabel.setVisibility(View.GONE);
        try {
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, VideosFragment.class.newInstance(), "videos").commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other two show methods, this one builds the fragment with a plain constructor and
     * sets the toolbar title itself, so callers that set a title afterwards overwrite it.
     */
    public void showStatuses() {
        folderLabel.setVisibility(View.GONE);
        videoLabel.setVisibility(View.GONE);
        statusLabel.setVisibility(View.VISIBLE);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flyt_show_frag, new StatusFragment());
        fragmentTransaction.commit();
        setToolbarTitle(getResources().getString(R.string.all_status));
    }

    /**
     * Builds a fresh dialog and inflates a new exit view on every call; "yes" finishes the
     * activity and "no" only dismisses the dialog.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        exitView = getLayoutInflater().inflate(R.layout.exit_view, null, false);
        exitView.setBackgroundColor(Color.TRANSPARENT);
        Button yesb = exitView.findViewById(R.id.btn_yes);
        Button nob = exitView.findViewById(R.id.btn_no);
        nob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setContentView(exitView);
        dialog.show();
    }

    // Neither tag triggers any action.
    public void checkFragmentTag(String Tag) {

        switch (Tag) {
            case "videos":
                break;
            case "folders":
                break;

        }
    }

    /**
     * The flag decides what happens after loading: false replaces the screen with the folder list,
     * and true leaves the current fragment untouched.
     */
    public void loadMedia(boolean refresh) {
        new MediaLoadTask(this).execute(refresh);
    }

    /**
     * Request code 200 ties the answer to onRequestPermissionsResult. The order of this array
     * fixes the index of each entry in grantResults: for example, index 2 is
     * WRITE_EXTERNAL_STORAGE and index 4 is MODIFY_AUDIO_SETTINGS.
     */
    public void requestStoragePermissions() {
        androidx.core.app.ActivityCompat.requestPermissions(this,
                new String[]{
                        android.Manifest.permission.ACCESS_NETWORK_STATE,
                        android.Manifest.permission.INTERNET,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.MODIFY_AUDIO_SETTINGS},
                200);
    }

    /**
     * Assumes setupDrawer has already installed the toolbar as the support action bar.
     */
    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Handles drawer items. The lock, hide, share, rate and policy items are checked first, and
     * the remaining ids fall through to the switch below. Whichever branch runs, the drawer is
     * closed and true is returned so the item shows as selected.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.lock) {
            try {
                // The lock-settings fragment is tagged "folders", the same tag used for the folder
                // list.
                getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, LockSettingFragment.class.newInstance(), "folders").commit();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            setToolbarTitle("Video Lock Settings");

        } else if (id == R.id.hide) {
            // The boolean "Check" in the "ONOFF" preferences decides whether hidden videos can be
            // opened; while it is absent or false, the user is sent to lock settings instead.
            SharedPreferences sp = getSharedPreferences("ONOFF", MODE_PRIVATE);
            String key = "Check";
            boolean val = sp.getBoolean(key, false);
            if (val == false) {
                try {
                    getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, LockSettingFragment.class.newInstance(), "folders").commit();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                setToolbarTitle("Lock Setting");


            } else {
                try {
                    getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, HiddenVideosFragment.class.newInstance(), "folders").commit();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                setToolbarTitle("Hidden Videos");
                // The hidden fragment is committed and hiddenMode is set before FirstActivity is
                // launched on top of it.
                hiddenMode = true;
                intent = new Intent(this, FirstActivity.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_share) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // The share text is the store listing address built from this app's package name,
                // followed by a short pitch line.
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n" + "Use this amazing media player app to watch HD movies and videos also have exciting features to browse video files.";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_rate_us) {
            final String appPackageName = getPackageName();
            // Tries the store app's market scheme first; if no activity handles it, the catch
            // below opens the same listing as a web address.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            // These flags open the store page as its own task and document, kept out of this app's
            // history.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent2);

            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        } else if (id == R.id.nav_policy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/2020/06/privacy-policy_4.html?m=1"));
            // The intent is started only if some app can handle it, so a device without a browser
            // does nothing instead of throwing.
            if (browserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(browserIntent);
            }
        } else {
            switch (id) {
                case R.id.nav_all_videos:
                    showVideos();
                    toolbar.setTitle("Videos");
                    break;

                case R.id.nav_folders:
                    showFolders();
                    toolbar.setTitle("Folder");
                    break;
                case R.id.nav_status:
                    showStatuses();
                    toolbar.setTitle("Whatsapp Status");
                    break;

                // Any other id falls back to the all-videos fragment, and any failure while
                // creating it is ignored.
                default:
                    try {
                        getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, VideosFragment.class.newInstance(), "videos").commit();
                    } catch (Exception e) {
                    }

            }
        }
        // Closed after every branch, including the ones that launched another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Back first closes an open drawer. With an empty fragment back stack it asks before exiting;
     * otherwise the default back behaviour pops the stack.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        int count = getFragmentManager().getBackStackEntryCount();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (count == 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The push-notification setup shows notifications even while the app is in the foreground
        // and unsubscribes when the user disables notifications.
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignalBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignalBuilder.init();
        // The labels and tabs are looked up after setupDrawer, and all of them exist before any
        // listener can call the show methods.
        setupDrawer();
        progressBar = findViewById(R.id.loading);
        bottomNav = findViewById(R.id.bottom_navigation);
        folderTab = findViewById(R.id.b_f);
        videoTab = findViewById(R.id.b_v);
        statusTab = findViewById(R.id.b_w);

        folderLabel = findViewById(R.id.t_f);
        videoLabel = findViewById(R.id.t_v);
        statusLabel = findViewById(R.id.t_w);

        bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);
        progressBar.setVisibility(View.INVISIBLE);
        // Below API 23, permissions are granted at install time, so media loads at once; from API
        // 23 on, loading waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions()){

            requestStoragePermissions();
        }else {
            loadMedia(false);

        }
        folderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
                toolbar.setTitle("Folder");
            }
        });
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideos();
                toolbar.setTitle("Videos");
            }
        });
        statusTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatuses();
                toolbar.setTitle("Whatsapp Status");
            }
        });

        // The folder fragment committed below is shown right away. MediaLoadTask replaces it with
        // a new instance once loading finishes with refresh false.
        AppConfig.storeAdIds(getApplicationContext());
        try {
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, FoldersFragment.class.newInstance(), "folders").commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, on every destroy of this activity, including
        // configuration changes.
        AppCleaner.clean(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Media loads only if all five results are granted. If the user denied storage access
        // without choosing to stop being asked, a dialog offers to ask again; otherwise nothing
        // further happens.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                // The indexes follow the request array order, so this checks network state,
                // internet, write storage, read storage and audio settings in that order.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[3] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[4] == PackageManager.PERMISSION_GRANTED)
                    loadMedia(false);
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showConfirmDialog("You need to allow access to all the permissions", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestStoragePermissions();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A non-static inner task that runs on the AsyncTask executor. The background step writes the
     * activity's static lists, and the UI-thread steps show and then hide the progress bar.
     */
    public class MediaLoadTask extends AsyncTask<Boolean, Void, Void> {

        boolean refresh;
        /**
         * Held as a strong reference for the whole task, so the activity it points to stays
         * reachable until the task finishes.
         */
        final MainActivity outerActivity;

        public MediaLoadTask(MainActivity activity) {
            outerActivity = activity;
        }

        @Override
        public Void doInBackground(Boolean... params) {
            // Read from the first argument; loadMedia always passes exactly one Boolean.
            refresh = params[0];
            MediaRepository mr = new MediaRepository(outerActivity);

            // The three lists are assigned one after another from a background thread, so for a
            // short time some may hold new data while others still hold old data.
            statuses = mr.getStatuses();
            folders = mr.getFolders();
            videos = mr.getVideos();

            // Sorts by String.compareTo, which is case-sensitive: uppercase sorts before
            // lowercase, so "Zoo" comes before "apple".
            Collections.sort(folders, new Comparator<Folder>() {
                @Override
                public int compare(Folder o1, Folder o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread once the background work is done, and hides the bar whichever
            // path follows.
            outerActivity.progressBar.setVisibility(View.INVISIBLE);
            try {
                // commitAllowingStateLoss lets the swap go through even if the activity has
                // already saved its state, where a plain commit would throw. The catch only covers
                // other illegal-state cases.
                if (refresh == false)
                    outerActivity.getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, FoldersFragment.newInstance(), "folders").commitAllowingStateLoss();
                else {
                    return;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            // The progressBar here belongs to the enclosing activity instance, while the next line
            // uses outerActivity. Both are the same object when started through loadMedia, and the
            // bar ends up VISIBLE.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            outerActivity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
