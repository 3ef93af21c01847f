/*
 * Lists the folders held in MainActivity's shared static list in a vertical RecyclerView and turns
 * touches on its rows into actions. Every touch goes to a gesture detector: a confirmed single tap
 * opens the folder in a VideosFragment, or toggles its selection while a contextual action mode is
 * open, and a long press starts that mode. The mode's menu shows either details for one folder or
 * the summed size of several. It can also delete the selected folders: rows leave the adapter at
 * once, files are removed on a background task, and MainActivity then reloads its media.
 * onCreateView must run before any touch arrives, because it builds the adapter, the RecyclerView
 * wiring and the gesture detector.
 */
package app.folders;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.Utils.MediaRepository;
import com.brarezo.videoplayerkc.Utils.MyRecyclerView;
import com.brarezo.videoplayerkc.Utils.SizeFormatter;
import com.brarezo.videoplayerkc.activities.MainActivity;
import com.brarezo.videoplayerkc.lock.AppConfig;

import app.adapters.FolderAdapter;
import media.player.app.model.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment itself serves as the RecyclerView item touch listener, the ActionMode callback and
 * the click handler, so selection, menus and navigation all share its fields.
 */
public class FoldersFragment extends Fragment implements RecyclerView.OnItemTouchListener,
        ActionMode.Callback, View.OnClickListener {

    private View rootView;
    private Context context;
    public MyRecyclerView recyclerView;
    public FolderAdapter adapter;
    /**
     * onCreateView replaces this with MainActivity.folders, so adapter positions index that shared
     * list.
     */
    public List<Folder> folders = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private GestureDetectorCompat gestureDetector;
    /**
     * Non-null exactly while the contextual bar is shown; onClick and onLongPress read it to
     * choose between selecting and opening.
     */
    public ActionMode actionMode;

    int viewCreateCount = 0;

    public FoldersFragment() {
        // Required empty public constructor
    }

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Every event is fed to the detector, but false is returned so the RecyclerView still
        // scrolls and handles touches normally.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Takes one list of folder paths as its first vararg, deletes them away from the main thread,
     * then asks MainActivity to reload media.
     */
    public class DeleteFoldersTask extends AsyncTask<List<String>, Void, Void> {

        @Override
        public void onPreExecute() {
        }

        @SafeVarargs
        @Override
        public final Void doInBackground(List<String>... lists) {
            new MediaRepository(getActivity())
                    .deleteFolders(lists[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The fragment may be detached by the time the task ends, so getActivity can return
            // null here.
            MainActivity activity = (MainActivity) getActivity();
            if(activity != null) {
                activity.loadMedia(true);
            }
        }
    }

    //region ----------ActionMode related methods----------
    public void selectItem(final int position) {
        // Callers must make sure actionMode is set first, since the title is written to it. The
        // title shows the new selected count.
        adapter.toggleSelection(position);
        actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedCount()));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_cab_folders, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        // The positions are captured now and used later by the dialog button listeners.
        final List<Integer> selectedPositions = adapter.getSelectedPositions();

        switch (item.getItemId()) {
            case R.id.menu_details:
                View layoutView;
                final TextView btnOk;

                if(adapter.getSelectedCount() == 1) {
                    layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_folder, null);

                    final TextView name = (TextView) layoutView.findViewById(R.id.folder_name);
                    final TextView path = (TextView) layoutView.findViewById(R.id.folder_path);
                    final TextView totalVideos = (TextView) layoutView.findViewById(R.id.total_videos);
                    final TextView size = (TextView) layoutView.findViewById(R.id.size);
                    btnOk = (TextView) layoutView.findViewById(R.id.btn_ok);
                    int position;

                    // With exactly one selection this loop runs once and fills the fields for that
                    // folder.
                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        position = selectedPositions.get(i);

                        name.setText(folders.get(position).getName());
                        path.setText(folders.get(position).getPath());
                        totalVideos.setText(String.format(Locale.US,"%d", folders.get(position).getVideoCount()));

                        size.setText(SizeFormatter.formatSize(folders.get(position).getSize(), false));
                    }
                } else {
                    layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_folder, null);

                    TextView size = (TextView) layoutView.findViewById(R.id.video_size);
                    btnOk = (TextView) layoutView.findViewById(R.id.btn_ok);
                    TextView  totalSelected = (TextView) layoutView.findViewById(R.id.total_selected);

                    totalSelected.setText(adapter.getSelectedCount()+"");
                    int position;
                    // Sizes are summed as a long. For example, folders of 300 MB and 500 MB give
                    // 800 MB before formatting.
                    long sizeCount = 0;

                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        position = selectedPositions.get(i);

                        sizeCount = sizeCount + folders.get(position).getSize();
                    }

                    size.setText(SizeFormatter.formatSize(sizeCount, false));
                }

                final Dialog dialogDetails = new Dialog(getActivity());
                dialogDetails.setContentView(layoutView);
                // Without cancel, only the OK button closes the dialog, and it also ends the
                // action mode.
                dialogDetails.setCancelable(false);
                dialogDetails.show();
                // Stretches the dialog to the screen width while its height wraps the content.
                dialogDetails.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                //Handle button click
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogDetails.dismiss();
                        mode.finish();
                    }
                });

                break;

            case R.id.menu_delete:
                View layoutDelete = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);

                final TextView message = (TextView) layoutDelete.findViewById(R.id.message);
                TextView title = (TextView) layoutDelete.findViewById(R.id.title_text);
                title.setText(getResources().getString(R.string.delete_item));
                message.setText(getResources().getString(R.string.this_will_delete_folder));

                final TextView btnOkDelete = (TextView) layoutDelete.findViewById(R.id.btn_ok);
                final TextView btnCancelDelete = (TextView) layoutDelete.findViewById(R.id.btn_cancel);

                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(layoutDelete);
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                //Handle button clicks
                btnOkDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position;
                        ArrayList<String> foldersPath = new ArrayList<>();
                        // Each path is read before its row is removed. Going from the last
                        // selected position back to the first means that, when positions are
                        // ascending, each removal shifts only rows already handled. For example,
                        // with 2 and 5 selected, row 5 goes first so that row 2 still points at
                        // the right folder.
                        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                            position = selectedPositions.get(i);
                            foldersPath.add(folders.get(position).getPath());
                            adapter.removeItem(position);
                        }

                        // Files are deleted only after the rows have left the list; the list
                        // arrives in doInBackground as lists[0].
                        new DeleteFoldersTask().execute(foldersPath);
                        dialog.dismiss();
                        // Finishing the mode calls onDestroyActionMode, which clears the
                        // selection.
                        mode.finish();
                    }
                });

                btnCancelDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                return true;
        }

        // Menu ids not handled above fall through to false.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Resetting to null lets the next long press start a fresh mode.
        actionMode = null;
        adapter.clearSelection();
    }
    //endregion

    @Override
    public void onClick(View v) {
        // A tap that misses every row arrives here as null from findChildViewUnder.
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.folder_item:
                int index = recyclerView.getChildAdapterPosition(v);

                if (actionMode != null) {
                    selectItem(index);

                    // Deselecting the last item closes the mode instead of leaving an empty one
                    // open.
                    if (adapter.getSelectedCount() == 0) {
                        actionMode.finish();
                    }
                } else {
                    // The opened VideosFragment receives the folder's path and name as arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString("folder_path", folders.get(index).getPath());
                    bundle.putString("folder_name", folders.get(index).getName());

                    Fragment fragment = new VideosFragment();
                    fragment.setArguments(bundle);
                    try {
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().setCustomAnimations(0, 0).replace(R.id.flyt_show_frag, fragment, "open_folder");
                        // A back-stack entry is added only when the stack is empty, so Back
                        // returns to this list.
                        if (getFragmentManager().getBackStackEntryCount() <= 0) {
                            fragmentTransaction.addToBackStack(null);
                        }
                        // Allowing state loss lets the replace go through after state is saved;
                        // any IllegalStateException is printed.
                        fragmentTransaction.commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    Log.d("llll", ">>>>" + folders.get(index).getPath());
                }
        }
    }

    /**
     * Gets the fragment passed in, so it can reach the RecyclerView, actionMode and click
     * handling.
     */
    private class FolderGestureListener extends GestureDetector.SimpleOnGestureListener {
        final FoldersFragment fragment;


        private FolderGestureListener(FoldersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            View view = fragment.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

            // Long presses are ignored while a mode is open or when no row lies under the finger.
            if (fragment.actionMode == null && view != null) {
                // actionMode is assigned before selectItem runs, because selectItem sets the title
                // on it.
                fragment.actionMode = fragment.getActivity().startActionMode(fragment);
                fragment.selectItem(fragment.recyclerView.getChildAdapterPosition(view));

                super.onLongPress(motionEvent);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Fires only once a double tap is ruled out; a null view from an empty area is handled
            // in onClick.
            fragment.onClick(fragment.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()));
            return super.onSingleTapConfirmed(motionEvent);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        rootView = inflater.inflate(R.layout.fragment_folders, container, false);

        viewCreateCount++;

        // Points at MainActivity's static list, so both sides see the same folder objects.
        folders = MainActivity.folders;

        String hiddenDir = AppConfig.hiddenDir;
        File hiddenFolder = new File(hiddenDir);
        // Creates the hidden folder and the hidden-videos folder when either is missing.
        if (!hiddenFolder.exists()) {
            hiddenFolder.mkdirs();
        }

        File hidesVideosFolder = new File(AppConfig.hideVideosDir);
        if (!hidesVideosFolder.exists()) {
            hidesVideosFolder.mkdirs();
        }

        Log.d("lll", ">>>"+hiddenDir);

        adapter = new FolderAdapter(context, folders);
        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.rv_folders);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Registering the fragment routes row touches to onInterceptTouchEvent and so to the
        // detector built on the next line.
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new FoldersFragment.FolderGestureListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // Closing the mode on pause clears the selection so it does not outlive the screen.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Casts assume the host is MainActivity; the toolbar title is set and the "folders" tag
        // reported on each resume.
        super.onResume();

        ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.folders));
        ((MainActivity) getActivity()).checkFragmentTag("folders");
    }


}
