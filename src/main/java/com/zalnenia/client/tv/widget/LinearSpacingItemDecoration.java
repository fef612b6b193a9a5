/*
 * RecyclerView decoration that sets only right-hand gaps between items, and can leave out the gap
 * after every spanCount-th item.
 */
package com.zalnenia.client.tv.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean includeEdge = true;

    public LinearSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public LinearSpacingItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    /**
     * With includeEdge false, spanCount must be non-zero. For example, spanCount 3 gives positions
     * 2, 5 and 8 no right gap and every other item spacing. The one-argument constructor keeps
     * includeEdge true, so its unset spanCount of 0 is never used as a divisor.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if(!includeEdge){

            if((parent.getChildLayoutPosition(view) + 1) % spanCount == 0){
                outRect.right = 0;
            }else{
                outRect.right = spacing;
            }
        }else{
            outRect.right = spacing;
        }
    }
}
