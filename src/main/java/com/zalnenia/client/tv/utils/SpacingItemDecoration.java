/*
 * Gives each RecyclerView item a left offset of spacing, except items at even layout positions.
 * Example: with spacing 16, positions 0 and 2 get 0 while positions 1 and 3 get 16.
 */
package com.zalnenia.client.tv.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        int position = parent.getChildLayoutPosition(view);
        if (position % 2 == 0) { // 偶数位置不留左边距
            outRect.left = 0;
        }
    }
}
