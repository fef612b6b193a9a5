/*
 * Grid decoration that adds right and top gaps, using the item count given at construction to find
 * the last item.
 */
package com.zalnenia.client.tv.widget;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MixGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int count;

    public MixGridSpacingItemDecoration(int spanCount, int spacing, int count) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.count = count;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //position代表的是当前子View的位置，下标从0开始
        int position = parent.getChildAdapterPosition(view);
        outRect.left = 0;
        // For example, with spanCount 3, count 7 and spacing 10, positions 2 and 6 get no right
        // gap and the others get 10. Positions 2 through 6 get a top gap of 10. count must match
        // the adapter size for the last item to be found.
        if (position != spanCount - 1 && position != (count - 1)) {
            outRect.right = spacing;
        } else {
            outRect.right = 0;
        }
        Log.i("getItemOffsets", "position = " + position + "    left = " + outRect.left + "   right = " + outRect.right);
        if (position >= spanCount-1) {
            outRect.top = spacing;
        }
    }
}
