/*
 * Shows a vertical list of videos from one folder, from the hidden-videos directory or from the
 * whole library, and lets the user play, inspect, hide or delete them. onCreateView picks the list
 * source from the fragment arguments and binds it to the adapter. A gesture detector, fed from
 * onInterceptTouchEvent, turns taps into onClick and long presses into a contextual action mode.
 * While that mode is active, taps toggle selection and the menu handler acts on the selected
 * adapter positions, which index into the videos list. Hide and delete both remove files and rows,
 * then remove the media ids in the background and reload media in the host activity.
 */
package app.folders;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.Utils.MyRecyclerView;
import com.brarezo.videoplayerkc.Utils.SizeFormatter;
import com.brarezo.videoplayerkc.Utils.MediaRepository;
import com.brarezo.videoplayerkc.activities.MainActivity;
import com.brarezo.videoplayerkc.activities.VideoPlayerActivity;
import com.brarezo.videoplayerkc.lock.AppConfig;

import video.player.ui.adapters.VideoAdapter;
import media.player.app.model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the RecyclerView's touch listener, the callback for its own action mode, and the click
 * handler that the gesture listener calls on single taps.
 */
public class VideosFragment extends Fragment implements RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {

    public MyRecyclerView recyclerView;
    /**
     * Built over the same list object held in videos, so adapter positions are used directly as
     * indices into that list.
     */
    public VideoAdapter adapter;
    private View rootView;
    private Bundle bundle;
    private GestureDetectorCompat gestureDetector;
    public Context context;
    /**
     * Non-null only while selection mode is active; onDestroyActionMode sets it back to null, and
     * toggleSelection needs it to be set.
     */
    public ActionMode actionMode;
    /**
     * Replaced in onCreateView by the repository result or by MainActivity.videos when the
     * fragment is not showing the hidden-videos directory.
     */
    public List<MediaItem> videos = new ArrayList<>();
    /**
     * Created and shown in HideTask.onPreExecute and dismissed in HideTask.onPostExecute.
     */
    ProgressDialog progressDialog;

    /**
     * Opens the player with the whole list plus the chosen position, so the player can move
     * between the videos.
     */
    private void playVideo(int index) {
        // Returns when the fragment is detached, because getActivity() and startActivity() need a
        // host.
        if (!isAdded())
            return;

        // getChildAdapterPosition returns a negative position (-1) for a view that has no adapter
        // position, so such taps do nothing.
        if (index < 0)
            return;

        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        if (videos.get(index).getPath() == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putInt("video_index", index);
        // The list is passed whole under "video_list", and the position under "video_index", both
        // inside the "video_info" bundle.
        bundle.putSerializable("video_list", (Serializable) videos);
        intent.putExtra("video_info", bundle);
        startActivity(intent);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Every event goes to the detector so that taps and long presses are recognised, and
        // returning false leaves scrolling and normal dispatch to the RecyclerView.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Copies src into the directory dst under the same file name, for example /a/clip.mp4 into /h
     * gives /h/clip.mp4. Returns false on any Throwable instead of throwing.
     */
    public boolean copyFile(File src, File dst) {
        File file = new File(dst, src.getName());
        // False where the copy failed
        try {
            FileOutputStream fileOutputStream;
            fileOutputStream = new FileOutputStream(file);

            FileChannel outChannel = fileOutputStream.getChannel();
            FileChannel inChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                // transferTo may move fewer bytes than asked, so the loop keeps advancing the
                // offset until the whole source size has been copied.
                for (long copied = 0; copied < inChannel.size(); ) {
                    copied += inChannel.transferTo(copied, inChannel.size() - copied, outChannel);
                }
                inChannel.close();
            } finally {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Updates the action mode title with the new selection count after toggling, so actionMode
     * must already be set.
     */
    public void toggleSelection(int index) {
        adapter.toggleSelection(index);
        String label = getString(R.string.selected_count, adapter.getSelectedCount());
        actionMode.setTitle(label);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // These are adapter positions, and each one is used directly as an index into videos.
        List<Integer> selection = adapter.getSelectedPositions();
        switch (menuItem.getItemId()) {
            case R.id.menu_details:
                View view;
                TextView btn_ok;
                // With a single selection the per-video layout is filled in, and the loop below
                // runs over that one position.
                if (adapter.getSelectedCount() == 1) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_video, null);
                    TextView video_title = (TextView) view.findViewById(R.id.video_title);
                    TextView video_name = (TextView) view.findViewById(R.id.video_name);
                    TextView video_path = (TextView) view.findViewById(R.id.video_path);
                    TextView video_date_added = (TextView) view.findViewById(R.id.video_date_added);
                    TextView video_mime = (TextView) view.findViewById(R.id.video_mime);
                    TextView video_resolution = (TextView) view.findViewById(R.id.video_resolution);
                    TextView video_duration = (TextView) view.findViewById(R.id.video_duration);
                    TextView video_size = (TextView) view.findViewById(R.id.video_size);
                    btn_ok = (TextView) view.findViewById(R.id.btn_ok);
                    for (int j = selection.size() - 1; j >= 0; j--) {
                        int index = selection.get(j);
                        video_title.setText(videos.get(index).getTitle());
                        video_name.setText(videos.get(index).getName());
                        video_path.setText(videos.get(index).getPath());
                        video_date_added.setText(videos.get(index).getDateAdded());
                        video_mime.setText(videos.get(index).getMimeType());
                        video_resolution.setText(videos.get(index).getResolution());
                        video_duration.setText(videos.get(index).getDuration());
                        video_size.setText(videos.get(index).getSizeText());
                    }
                } else {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_video, null);
                    TextView total_size = (TextView) view.findViewById(R.id.video_size);
                    btn_ok = (TextView) view.findViewById(R.id.btn_ok);
                    TextView totalSelected = (TextView) view.findViewById(R.id.total_selected);
                    totalSelected.setText(adapter.getSelectedCount() + "");

                    // Sums the raw sizes of all selected videos before formatting, for example
                    // 1000 + 2500 bytes gives 3500, which is then passed to
                    // SizeFormatter.formatSize.
                    long size = 0;
                    for (int i = selection.size() - 1; i >= 0; i--) {
                        int index = selection.get(i);
                        size = size + videos.get(index).getSize();
                    }
                    String total_video_size = SizeFormatter.formatSize(size, false);
                    total_size.setText(total_video_size);
                }

                Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(view);
                // Not cancelable, so OK is the only way out, and it also ends selection mode.
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        actionMode.finish();
                    }
                });

                // Leaves the switch and so falls through to return false, unlike the other
                // actions.
                break;

            case R.id.menu_play:
                // Plays the first selected position.
                int index = selection.get(0);
                playVideo(index);
                return true;

            case R.id.menu_hide:
                View layoutHide = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                TextView message = (TextView) layoutHide.findViewById(R.id.message);
                ImageView delete_icon = (ImageView) layoutHide.findViewById(R.id.delete_icon);
                delete_icon.setImageResource(R.drawable.ic_remove_red_eye_black_24dp);
                TextView title_text = (TextView) layoutHide.findViewById(R.id.title_text);
                title_text.setText(getResources().getString(R.string.hide_item));
                message.setText(getResources().getString(R.string.this_will_hide_video));
                TextView btnOkHide = (TextView) layoutHide.findViewById(R.id.btn_ok);
                TextView btnCancelHide = (TextView) layoutHide.findViewById(R.id.btn_cancel);
                // Confirming starts HideTask with the current selection, and cancelling only
                // closes the dialog and ends selection mode.
                final Dialog hideDialog = new Dialog(getActivity());
                hideDialog.setContentView(layoutHide);
                hideDialog.setCancelable(false);
                hideDialog.show();
                hideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                btnOkHide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new HideTask(selection).execute();
                        hideDialog.dismiss();
                        actionMode.finish();
                    }
                });
                btnCancelHide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideDialog.dismiss();
                        actionMode.finish();
                    }
                });
                return true;

            case R.id.menu_delete:
                View layoutDelete = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                TextView messageDelete = (TextView) layoutDelete.findViewById(R.id.message);
                TextView titleDelete = (TextView) layoutDelete.findViewById(R.id.title_text);
                titleDelete.setText(getResources().getString(R.string.delete_item));
                messageDelete.setText(getResources().getString(R.string.this_will_delete_video));
                TextView btnOkDelete = (TextView) layoutDelete.findViewById(R.id.btn_ok);
                TextView btnCancelDelete = (TextView) layoutDelete.findViewById(R.id.btn_cancel);
                final Dialog deleteDialog = new Dialog(getActivity());
                deleteDialog.setContentView(layoutDelete);
                deleteDialog.setCancelable(false);
                deleteDialog.show();
                deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                btnOkDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Long> mediaIDs = new ArrayList<>();
                        // Walks the selection from last to first, so that where positions are in
                        // ascending order, each removeItem leaves the lower positions still to be
                        // handled unchanged.
                        for (int i = selection.size() - 1; i >= 0; i--) {
                            int index = selection.get(i);
                            // The file is deleted from storage first, and its id is collected so
                            // that DeleteTask can remove the matching media entries afterwards.
                            File videoFile = new File(videos.get(index).getPath());
                            videoFile.delete();
                            mediaIDs.add(videos.get(index).getId());
                            adapter.removeItem(index);
                        }
                        new DeleteTask().execute(mediaIDs);
                        deleteDialog.dismiss();
                        actionMode.finish();
                    }
                });
                btnCancelDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                        actionMode.finish();
                    }
                });
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // On API 23 and later, taps do nothing on the list until the app may write system
        // settings. Without that permission, any tap opens the settings screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                // Tap handling is shared with the branch below: in selection mode a tap toggles
                // the row and ends the mode once nothing is selected, and otherwise it plays the
                // video.
                if (v != null && v.getId() == R.id.video_item) {
                    int index = recyclerView.getChildAdapterPosition(v);
                    if (actionMode != null) {
                        toggleSelection(index);
                        actionMode.invalidate();
                        if (adapter.getSelectedCount() == 0) {
                            actionMode.finish();
                        }
                        return;
                    }
                    playVideo(index);
                }
            } else {
                // Ask the user to grant the write-settings permission first
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // Targets this package's own entry on the write-settings screen.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivity(intent);
            }
        } else {
            // Same tap handling as above, used on versions that need no write-settings check.
            if (v != null && v.getId() == R.id.video_item) {
                int index = recyclerView.getChildAdapterPosition(v);
                if (actionMode != null) {
                    toggleSelection(index);
                    actionMode.invalidate();
                    if (adapter.getSelectedCount() == 0) {
                        actionMode.finish();
                    }
                    return;
                }
                playVideo(index);
            }
        }

    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.menu_cab_videos, menu);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onClick and HideTask use it after this method returns.
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);
        bundle = getArguments();
        if (bundle != null) {
            // Calls equals on the argument directly, so arguments must always include
            // "folder_path".
            if (bundle.getString("folder_path").equals(AppConfig.hideVideosDir)) {
                File vaultDir = new File(AppConfig.hideVideosDir);
                if (vaultDir.isDirectory()) {
                    // listFiles can return null, for example on an I/O error, which the loop
                    // condition checks for. Items built here carry only path, name and title.
                    File[] videoFiles = vaultDir.listFiles();
                    for (int i = 0; videoFiles != null && i < videoFiles.length; i++) {
                        MediaItem videoItem = new MediaItem();
                        videoItem.setPath(videoFiles[i].getAbsolutePath());
                        videoItem.setName(videoFiles[i].getName());
                        videoItem.setTitle(videoFiles[i].getName());
                        videos.add(videoItem);
                    }
                    // Descending order, case-insensitive
                    Collections.sort(videos, new Comparator<MediaItem>() {
                        @Override
                        public int compare(MediaItem lhs, MediaItem rhs) {
                            // Compares rhs to lhs, so names run from Z to A regardless of case,
                            // for example "b.mp4" comes before "A.mp4".
                            return rhs.name.compareToIgnoreCase(lhs.name);
                        }
                    });
                }
            } else
                videos = new MediaRepository(getActivity()).getVideosByFolder(bundle.getString("folder_path"));
        } else {
            // With no arguments the fragment shows the library-wide list held by MainActivity.
            videos = MainActivity.videos;
        }

        // Makes sure both hidden directories exist before hide or listing needs them.
        File hiddenFolder = new File(AppConfig.hiddenDir);
        if (!hiddenFolder.exists()) {
            hiddenFolder.mkdirs();
        }

        File hideVideosFolder = new File(AppConfig.hideVideosDir);
        if (!hideVideosFolder.exists()) {
            hideVideosFolder.mkdirs();
        }

        adapter = new VideoAdapter(context, videos);
        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.rv_videos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnItemTouchListener(this);
        // Uses GestureListener so that single-tap-confirmed and long-press events reach this
        // fragment.
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs however the mode ends, including finish() from the dialogs and onPause, and clears both
     * the mode reference and the adapter selection.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.actionMode = null;
        adapter.clearSelection();
    }

    @Override
    public void onPause() {
        // Ends selection mode when the fragment pauses, so no selection remains after returning.
        if (actionMode != null)
            actionMode.finish();
        super.onPause();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // The first item of the inflated menu is shown only when at most one video is selected.
        menu.getItem(0).setVisible(adapter.getSelectedCount() <= 1);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is MainActivity, and uses "folder_name" from the arguments when there
        // are arguments.
        if (bundle != null) {
            ((MainActivity) getActivity()).setToolbarTitle(bundle.get("folder_name").toString());
        } else
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.all_videos));
    }

    /**
     * Removes media entries by id off the main thread, then asks the host to reload media once it
     * is done.
     */
    public class DeleteTask extends AsyncTask<List<Long>, Void, Void> {

        DeleteTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        @SafeVarargs
        public final Void doInBackground(List<Long>... mediaIDs) {
            try {
                // Only the first list passed to execute is used.
                new MediaRepository(getActivity()).deleteByIds(mediaIDs[0]);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // getActivity() is null if the fragment was detached while the task ran, and then the
            // reload is skipped.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null)
                mainActivity.loadMedia(true);
        }
    }

    /**
     * Copies the selected files into the hidden directory in the background, then on the main
     * thread deletes the originals that were copied and removes their rows.
     */
    private class HideTask extends AsyncTask<Void, Void, List<Long>> {
        List<Integer> selection;

        public HideTask(List<Integer> selection) {
            this.selection = selection;
        }

        @Override
        public List<Long> doInBackground(Void... voids) {
            // Runs from last to first, so removing a failed position from selection does not shift
            // the positions still to be checked.
            for (int i = selection.size() - 1; i >= 0; i--) {
                int index = selection.get(i);
                // copyFile places the file inside AppConfig.hiddenDir under its original name.
                if (!copyFile(new File(videos.get(index).getPath()), new File(AppConfig.hiddenDir))) {
                    selection.remove(i);
                }
            }
            // The result is unused, because onPostExecute reads the filtered selection field
            // instead.
            return null;
        }

        @Override
        public void onPostExecute(List<Long> longs) {
            super.onPostExecute(longs);
            List<Long> mediaIDs = new ArrayList<>();
            // Only positions whose copy succeeded remain, so a video whose copy failed is not
            // deleted.
            for (int i = selection.size() - 1; i >= 0; i--) {
                int index = selection.get(i);
                File videoFile = new File(videos.get(index).getPath());
                videoFile.delete();
                mediaIDs.add(videos.get(index).getId());
                adapter.removeItem(index);
            }
            // Passes the collected ids to DeleteTask for media removal and the host reload, then
            // closes the progress dialog opened in onPreExecute.
            new DeleteTask().execute(mediaIDs);
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the copies start, and stores the dialog in the
            // fragment field so onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        /**
         * Starts selection mode on the row under the finger only when no mode is active and a row
         * was hit, and selects that row.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (actionMode == null && view != null) {
                actionMode = getActivity().startActionMode(VideosFragment.this);
                toggleSelection(recyclerView.getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // findChildViewUnder may return null when the tap misses every row, and onClick
            // ignores a null view.
            onClick(recyclerView.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }
    }
}
