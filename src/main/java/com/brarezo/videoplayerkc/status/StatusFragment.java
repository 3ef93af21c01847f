/*
 * Lists the status videos kept in MainActivity.statuses, and on a tap opens VideoPlayerActivity
 * with the tapped index and that same list. Each row gets this fragment as its click listener when
 * it is attached to the window. Because the adapter and the click handler read the same static
 * list, the adapter position and the index sent to the player point to the same video.
 */
package com.brarezo.videoplayerkc.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarezo.videoplayerkc.R;
import com.brarezo.videoplayerkc.activities.MainActivity;
import com.brarezo.videoplayerkc.activities.VideoPlayerActivity;

import video.player.ui.adapters.VideoAdapter;

import java.io.Serializable;

// The WhatsApp statuses; a tap plays the tapped one
public class StatusFragment extends Fragment implements View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);
        recyclerView = rootView.findViewById(R.id.rv_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new VideoAdapter(getContext(), MainActivity.statuses));
        // Click listeners are set as rows attach, which also covers rows the RecyclerView creates
        // or recycles later.
        recyclerView.addOnChildAttachStateChangeListener(this);
        return rootView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The row's adapter position is the index into the list sent below.
        bundle.putInt("video_index", recyclerView.getChildAdapterPosition(v));
        // The cast holds only when the list's runtime class is Serializable, such as ArrayList;
        // MediaItem itself is Serializable.
        bundle.putSerializable("video_list", (Serializable) MainActivity.statuses);
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        // The player has to unpack the "video_info" bundle with these same keys.
        intent.putExtra("video_info", bundle);
        startActivity(intent);
    }
}
