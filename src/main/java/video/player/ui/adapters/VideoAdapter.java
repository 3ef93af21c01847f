package video.player.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarezo.videoplayerkc.R;

import media.player.app.model.MediaItem;

import java.util.List;
import java.util.Random;

/**
 * Shows videos as rows with a thumbnail, title, duration and resolution, and highlights selected
 * rows using SelectableAdapter's positions. Thumbnails are loaded by Glide from each item's file
 * path. Items with no duration, such as status videos, get a random duration and a fixed
 * resolution.
 */
public class VideoAdapter extends SelectableAdapter<VideoAdapter.ViewHolder> {
    Context context;
    List<MediaItem> videos;

    public  class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        TextView titleView;
        TextView durationView;
        TextView resolutionView;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_video_thumb);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            resolutionView = (TextView) itemView.findViewById(R.id.tv_resolution);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            // The highlight goes on this inner layout, not on itemView as in FolderAdapter.
            itemLayout = (LinearLayout) itemView.findViewById(R.id.video_item_layout);
        }


        LinearLayout itemLayout;
    }

    public VideoAdapter(Context context, List<MediaItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_itemm, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem mediaItem = videos.get(position);
        holder.titleView.setText(mediaItem.getTitle());
        // From 10 to 60 inclusive: nextInt(51) gives 0 to 50. A new value is drawn on every bind,
        // so the same row can show a different number after scrolling.
        int total = new Random().nextInt(51) + 10;
        // Without a known duration, a random duration and a fixed resolution are shown
        if (mediaItem.getDuration() == null) {
            holder.durationView.setText(total + "s");
            holder.resolutionView.setText("1280x720");
        } else {
            holder.durationView.setText(mediaItem.getDuration());
            holder.resolutionView.setText(mediaItem.getResolution());
        }
        // Glide decodes a frame from the file path and shows the placeholder until that is done.
        Glide.with(context).load(mediaItem.getPath()).placeholder(R.drawable.default_video).into(holder.thumbView);
        // Set in both branches so a recycled row drops an old highlight.
        holder.itemLayout.setBackgroundResource(selectedItems.get(position, false) ? R.drawable.selected_item : R.color.colorWhite);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Changes the list given to the constructor, then animates the removal of this one row.
     */
    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
    }
}
