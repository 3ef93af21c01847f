/*
 * Lists the files of a hidden directory in a RecyclerView, plays one on a tap, and on a long press
 * enters a multi-select action mode whose menu deletes the chosen files or moves them into another
 * directory. Touches reach the list through onInterceptTouchEvent, which feeds a gesture detector;
 * its tap and long-press callbacks drive onClick and toggleVideoSelection. Both file operations
 * run in AsyncTasks that show a shared progress dialog, touch files off the main thread, then
 * remove rows from the adapter on the main thread. The videos list is one instance shared by the
 * loader, the adapter, both tasks and the player intent, so adapter positions index straight into
 * it.
 */
package app.hidden;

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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.player.app.model.MediaItem;
import androidx.core.view.GestureDetectorCompat;
import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.Utils.MyRecyclerView;
import com.brarezo.videoplayerkc.activities.VideoPlayerActivity;
import com.brarezo.videoplayerkc.lock.AppConfig;

import video.player.ui.adapters.VideoAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HiddenVideosFragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener {
    /**
     * Non-null only while selection mode is active: set in onLongPress, cleared in
     * onDestroyActionMode; onClick uses it to choose between toggling a selection and playing.
     */
    public ActionMode actionMode;
    private Context context;
    private GestureDetectorCompat gestureDetector;
    private FragmentListener listener;
    ProgressDialog progressDialog;
    public MyRecyclerView recyclerView;
    /**
     * Created empty in onCreateView, filled by loadVideos and handed to the adapter, so removing
     * rows through the adapter and indexing here refer to the same positions.
     */
    public List<MediaItem> videos;
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        final HiddenVideosFragment fragment;

        private GestureListener(HiddenVideosFragment fragment) {
            this.fragment = fragment;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            // findChildViewUnder returns null when the tap lands between rows; onClick checks for
            // null, so the tap is then ignored.
            fragment.onClick(fragment.recyclerView.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }

        public void onLongPress(MotionEvent e) {
            View child = fragment.recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A second long press during selection mode does nothing, and one on empty space
            // starts no mode.
            if (fragment.actionMode == null && child != null) {
                // actionMode must be assigned before toggling, because toggleVideoSelection sets
                // its title through this field.
                fragment.actionMode = fragment.getActivity().startActionMode(actionModeCallback);
                fragment.toggleVideoSelection(fragment.recyclerView.getChildAdapterPosition(child));
                super.onLongPress(e);
            }
        }
    }
    private class ActionModeCallback implements ActionMode.Callback {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.poupup_menu, menu);
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // Positions are read when a menu item is tapped and captured by the dialog buttons
            // below, so the task works on the selection that existed at that moment.
            final List<Integer> selectedPositions = adapter.getSelectedPositions();
            TextView buttonok;
            TextView buttoncancel;
            if (item.getItemId() == R.id.Delete) {
                View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                final TextView textView_msg = (TextView) dialogLayout.findViewById(R.id.message);
                ((TextView) dialogLayout.findViewById(R.id.title_text)).setText(HiddenVideosFragment.this.getResources().getString(R.string.delete_item));
                textView_msg.setText(HiddenVideosFragment.this.getResources().getString(R.string.this_will_delete_video));
                buttonok = (TextView) dialogLayout.findViewById(R.id.btn_ok);
                buttoncancel = (TextView) dialogLayout.findViewById(R.id.btn_cancel);
                final Dialog deleteDialog = new Dialog(getActivity());
                deleteDialog.setContentView(dialogLayout);
                // Not cancelable, so the dialog closes only through its two buttons, and each of
                // them also ends the action mode.
                deleteDialog.setCancelable(false);
                deleteDialog.show();
                deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Captured in a local so the button handlers finish the mode that was active when
                // the dialog opened.
                final ActionMode actionMode = HiddenVideosFragment.this.actionMode;
                buttonok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        new DeleteVideosTask(selectedPositions).execute();
                        deleteDialog.dismiss();
                        actionMode.finish();

                    }
                });
                buttoncancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                        actionMode.finish();
                    }
                });
                return true;
            } else if (item.getItemId() != R.id.Unhide) {
                return true;
            } else {
                View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                final TextView textView_msg = (TextView) dialogLayout.findViewById(R.id.message);
                ((ImageView) dialogLayout.findViewById(R.id.delete_icon)).setImageResource(R.drawable.ic_visibility_off_black_24dp_black);
                ((TextView) dialogLayout.findViewById(R.id.title_text)).setText(HiddenVideosFragment.this.getResources().getString(R.string.unhide_item));
                textView_msg.setText(HiddenVideosFragment.this.getResources().getString(R.string.this_will_unhide_video));
                buttonok = (TextView) dialogLayout.findViewById(R.id.btn_ok);
                buttoncancel = (TextView) dialogLayout.findViewById(R.id.btn_cancel);
                final Dialog unhideDialog = new Dialog(getActivity());
                unhideDialog.setContentView(dialogLayout);
                unhideDialog.setCancelable(false);
                unhideDialog.show();
                unhideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final ActionMode unhideactionMode = HiddenVideosFragment.this.actionMode;
                buttonok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        new MoveVideosTask(selectedPositions).execute();
                        unhideDialog.dismiss();
                        unhideactionMode.finish();
                    }
                });
                buttoncancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        unhideDialog.dismiss();
                        unhideactionMode.finish();
                    }
                });
                return true;
            }
        }

        /**
         * Runs on every way out of selection mode (buttons, back, onPause, the last item
         * deselected in onClick), resetting the field and the adapter's highlighted rows.
         */
        public void onDestroyActionMode(ActionMode mode) {
            HiddenVideosFragment.this.actionMode = null;
            HiddenVideosFragment.this.adapter.clearSelection();
        }
    }
    public VideoAdapter adapter;
    View rootView;
    ActionMode.Callback actionModeCallback = new ActionModeCallback();


    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    /**
     * Deletes the selected files in the background, then drops their rows on the main thread.
     */
    private class DeleteVideosTask extends AsyncTask<Void, Void, Void> {
        List<Integer> selectedPositions;

        public DeleteVideosTask(List<Integer> selectedPositions) {
            this.selectedPositions = selectedPositions;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Walks from the last entry backward; if positions are stored in ascending order,
            // removing a later row never shifts the indices still waiting.
            for (int i = selectedPositions.size() - 1; i >= 0 ; i--) {
                int pos = selectedPositions.get(i);
                File file = new File(videos.get(pos).getPath());
                file.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Adapter changes must happen here on the main thread rather than in doInBackground;
            // each selected position is removed, counting down for the same index reason as above.
            for (int i = selectedPositions.size() - 1; i >= 0 ; i--) {
                adapter.removeItem(selectedPositions.get(i));
            }
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog lives in a field shared by both tasks, and onPostExecute
            // dismisses whatever that field holds.
            progressDialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();
        }

    }


    /**
     * Moves each selected file into AppConfig.hideVideosDir in the background, keeps only the
     * positions whose move succeeded, and removes those rows afterwards.
     */
    private class MoveVideosTask extends AsyncTask<Void, Void, List<Long>> {
        List<Integer> selectedPositions;

        public MoveVideosTask(List<Integer> selectedPositions) {
            this.selectedPositions = selectedPositions;
        }

        @Override
        protected List<Long> doInBackground(Void... voids) {
            int pos;
            for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                pos = selectedPositions.get(i);
                File file = new File(videos.get(pos).getPath());
                File currentSaveDir = new File(AppConfig.hideVideosDir);

                if (!moveFile(file, currentSaveDir)) {
                    // remove is called with an int, so it removes by index, not by value; walking
                    // backward keeps lower indices valid, e.g. positions [2, 5, 7] with the move
                    // at 5 failing leaves [2, 7].
                    selectedPositions.remove(i);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Long> longs) {
            super.onPostExecute(longs);

            try {
                int pos;
                // Only positions that survived the filtering in doInBackground reach this loop, so
                // rows whose move failed stay in the list.
                for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                    pos = selectedPositions.get(i);
                    File file = new File(videos.get(pos).getPath());
                    file.delete();
                    adapter.removeItem(pos);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();
        }
    }

    public interface FragmentListener {
    }

    private void loadVideos() {
        MediaItem vi;
        int i;
        // Files are listed only when the path is a directory and is marked hidden; otherwise the
        // list stays empty, though it is still sorted.
        File fileDirectory = new File(AppConfig.hiddenDir);
        if (fileDirectory.isDirectory()) {
            if (fileDirectory.isHidden()) {
                File[] files = fileDirectory.listFiles();
                // listFiles returns null on an I/O error, which the loop condition treats as an
                // empty directory.
                for (i = 0; files != null && i < files.length; i++) {
                    vi = new MediaItem();
                    vi.setPath(files[i].getAbsolutePath());
                    vi.setTitle(files[i].getName());
                    vi.setName(files[i].getName());
                    videos.add(vi);
                }
            }
            // Compares o2 to o1, so names sort in descending order ignoring case, e.g. "b.mp4"
            // comes before "A.mp4".
            Collections.sort(videos, new Comparator<MediaItem>() {
                public int compare(MediaItem o1, MediaItem o2) {
                    return o2.name.compareToIgnoreCase(o1.name);
                }

            });
        }
    }



    private void playVideo(int position) {
        // isAdded guards getActivity, which is null once the fragment is detached.
        if (isAdded()) {
            // getChildAdapterPosition yields a negative value for a view no longer bound to the
            // adapter, so such taps are dropped.
            if (position >= 0) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                if (videos.get(position).getPath() != null) {
                    Bundle videoInfo = new Bundle();
                    videoInfo.putInt("video_index", position);
                    // The cast holds because videos is always the ArrayList built in onCreateView;
                    // the player receives the whole list plus the tapped index inside the
                    // "video_info" bundle.
                    videoInfo.putSerializable("video_list", (Serializable) videos);
                    intent.putExtra("video_info", videoInfo);
                    startActivity(intent);
                }
            }
        }
    }



    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Every event goes to the detector, and returning false leaves scrolling and child touches
        // to the RecyclerView.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    // Copies the file into the target directory, then deletes the source; false where the copy failed
    public boolean moveFile(File src, File dst) {
        // The destination keeps the source's file name; opening a FileOutputStream truncates any
        // file already at that path.
        File outFile = new File(dst, src.getName());
        try {
            FileChannel outChannel = new FileOutputStream(outFile).getChannel();
            FileChannel inChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                // transferTo may copy fewer bytes than asked, so the loop repeats from the running
                // offset; for a 10 MB file, a first call moving 8 MB leaves a second asking for
                // the remaining 2 MB from offset 8 MB.
                for (long copied = 0; copied < inChannel.size(); ) {
                    copied += inChannel.transferTo(copied, inChannel.size() - copied, outChannel);
                }
                inChannel.close();
                // The source is deleted only after the loop has copied its full size.
                src.delete();
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (Throwable th) {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
                // Rethrowing after closing sends every failure, including the channels' own
                // errors, to the outer catch that returns false.
                throw th;
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Requires an active actionMode, since its title is updated with the new selected count.
     */
    public void toggleVideoSelection(int position) {
        adapter.toggleSelection(position);
        actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedCount()));
    }

    public HiddenVideosFragment() {

    }

    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // When the host does not implement FragmentListener the exception is thrown and caught
            // right here, so only a stack trace is printed and listener stays null.
            if (context instanceof FragmentListener) {
                this.listener = (FragmentListener) context;
                return;
            }
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        // On Android 6.0 and later, taps act only while the app holds permission to write system
        // settings; without it the tap opens the settings screen for this package instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Items only respond once the app may modify system settings
            if (Settings.System.canWrite(this.context)) {
                int itemPosition;
                if (v != null && v.getId() == R.id.video_item) {
                    itemPosition = this.recyclerView.getChildAdapterPosition(v);
                    if (this.actionMode != null) {
                        toggleVideoSelection(itemPosition);
                        // invalidate re-runs onPrepareActionMode so the menu reflects the new
                        // selection.
                        this.actionMode.invalidate();
                        // Deselecting the last item ends selection mode, which in turn clears the
                        // adapter through onDestroyActionMode.
                        if (this.adapter.getSelectedCount() == 0) {
                            this.actionMode.finish();
                            return;
                        }
                        return;
                    }
                    playVideo(itemPosition);
                    return;
                }
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + this.context.getPackageName()));
            startActivity(intent);
            return;
        }
        // Before Android 6.0 there is no write-settings permission to check, so the same item
        // handling runs directly.
        int itemPosition;
        if (v != null && v.getId() == R.id.video_item) {
            itemPosition = this.recyclerView.getChildAdapterPosition(v);
            if (this.actionMode != null) {
                toggleVideoSelection(itemPosition);
                this.actionMode.invalidate();
                if (this.adapter.getSelectedCount() == 0) {
                    this.actionMode.finish();
                    return;
                }
                return;
            }
            playVideo(itemPosition);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored first because the layout managers, the gesture detector and onClick's permission
        // check all read this field.
        this.context=getActivity();
        rootView = inflater.inflate(R.layout.fragment_hidden, container, false);
        // A new list on each view creation keeps loadVideos from appending to rows left over from
        // a previous view.
        this.videos = new ArrayList<>();
        loadVideos();
        this.recyclerView = (MyRecyclerView) rootView.findViewById(R.id.hide_videos);
        this.adapter = new VideoAdapter(getActivity(), this.videos);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.addOnItemTouchListener(this);
        // Created after recyclerView is assigned because GestureListener looks up child views
        // through that field.
        this.gestureDetector = new GestureDetectorCompat(this.context, new GestureListener(this));


        return rootView;

    }


    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onPause() {
        // Finishing here ends selection mode and clears the adapter before the fragment leaves the
        // foreground.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

}
