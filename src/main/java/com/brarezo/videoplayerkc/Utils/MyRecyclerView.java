/*
 * A RecyclerView subclass with only the two standard constructors; the one taking AttributeSet is
 * what layout inflation calls.
 */
package com.brarezo.videoplayerkc.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
