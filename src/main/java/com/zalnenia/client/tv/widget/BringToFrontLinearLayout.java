/*
 * Changes the drawing order so that one chosen child draws above its siblings without moving it in
 * the child list. bringChildToFront records that child's index and redraws. getChildDrawingOrder
 * then swaps it with the last drawing slot.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BringToFrontLinearLayout extends LinearLayout {
    /**
     * Index of the child to draw last; -1 keeps the normal order.
     */
    private int position = -1;


    public BringToFrontLinearLayout(Context context) {
        super(context);
        init();
    }

    public BringToFrontLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BringToFrontLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without this, getChildDrawingOrder below is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Swaps two slots. With 4 children and position 1, slots 0 to 3 draw children 0, 3, 2, 1,
        // so child 1 is drawn last, on top.
        if (position != -1) {
            if (i == childCount - 1) {
                return position;
            }
            if (i == position) {
                return childCount - 1;
            }
        }
        return i;
    }

    @Override
    public void bringChildToFront(View child) {
        // The layout order is left unchanged. A child not in this layout gives -1, which restores
        // the normal order.
        position = indexOfChild(child);
        postInvalidate();

    }
}
