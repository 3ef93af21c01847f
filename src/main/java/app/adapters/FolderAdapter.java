/*
 * Shows folders as rows in a RecyclerView, each with the folder's name and video count. Rows are
 * built from the layout, filled from the list given to the constructor, and given a highlighted
 * background while their position is in the selection kept by SelectableAdapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarezo.videoplayerkc.R;

import media.player.app.model.Folder;
import video.player.ui.adapters.SelectableAdapter;

import java.util.List;
import java.util.Locale;

// A row per folder: its name and how many videos it holds
public class FolderAdapter extends SelectableAdapter<FolderAdapter.ViewHolder> {
    /**
     * The adapter keeps the caller's list itself, so removeItem changes that list too.
     */
    List<Folder> folders;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView countView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_folder_name);
            countView = (TextView) itemView.findViewById(R.id.tv_video_count);
        }
    }

    public FolderAdapter(Context context, List<Folder> folders) {
        this.folders = folders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Folder folder = folders.get(position);
        holder.nameView.setText(folder.getName());
        // Locale.US keeps the count in ASCII digits, so a count of 3 shows as "3 videos".
        holder.countView.setText(String.format(Locale.US, "%d videos", folder.getVideoCount()));
        // The background is set in both cases because a recycled row may still carry the highlight
        // from the position it showed before.
        holder.itemView.setBackgroundResource(selectedItems.get(position, false) ? R.drawable.selected_item : R.color.colorWhite);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * notifyItemRemoved animates just this row, which needs the list to be changed first.
     */
    public void removeItem(int position) {
        folders.remove(position);
        notifyItemRemoved(position);
    }
}
