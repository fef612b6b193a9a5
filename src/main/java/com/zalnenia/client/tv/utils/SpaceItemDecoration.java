/*
 * Gives items at odd layout positions a left gap of space pixels and items at even positions none,
 * so a gap opens between each even item and the odd one after it.
 */
package com.zalnenia.client.tv.utils;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置item边距
        outRect.left = space;
        int position = parent.getChildLayoutPosition(view);
        if (position % 2 == 0){
            outRect.left = 0;
        }
    }
}
