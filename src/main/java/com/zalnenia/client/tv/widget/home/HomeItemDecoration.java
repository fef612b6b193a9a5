/*
 * Spaces RecyclerView items by giving every item a bottom and right offset equal to itemMargin. A
 * gap of that size follows each item in both directions, including after the last column and row.
 */
package com.zalnenia.client.tv.widget.home;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private int itemMargin;
    private int nums;

    public HomeItemDecoration(int itemMargin, int nums) {
        this.itemMargin = itemMargin;
        this.nums = nums;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call zeroes outRect first, so left and top stay 0 and only the two offsets
        // below apply.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemMargin;

        outRect.right = itemMargin;

    }

    public static void main(String[] args) {
        System.out.println(0);
    }
}
