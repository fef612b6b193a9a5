/*
 * Extends the linear layout manager for D-pad lists, so that a programmatic smooth scroll ends by
 * moving focus onto the target item. It also hands a focused child's request to be shown to a
 * TvRecyclerView parent instead of the default scrolling. smoothScrollToPosition builds the
 * focus-giving scroller, and computeVectorForPosition lets that scroller reach the manager's
 * direction calculation.
 */
package com.zalnenia.client.tv.widget.tvrecyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class TvLinearLayoutManager extends LinearLayoutManager {

    private RecyclerView mReyclerView;

    public TvLinearLayoutManager(Context context) {
        super(context);
    }

    public TvLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TvLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Public alias for the manager's computeScrollVectorForPosition; the anonymous scroller
     * overrides a method of the same name, so calling that name unqualified there would call
     * itself.
     */
    public PointF computeVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }

    /**
     * Non-static, so onStop can call the enclosing manager's findViewByPosition; abstract, so each
     * use supplies its own computeScrollVectorForPosition.
     */
    abstract class TvLinearSmoothScroller extends LinearSmoothScroller {

        public TvLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected void onStop() {
            super.onStop();
            View targetView = findViewByPosition(getTargetPosition());
            // findViewByPosition gives null when the target has no laid-out view, and focus is
            // then left where it was.
            if (targetView != null) {
                targetView.requestFocus();
            }
            super.onStop();
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        // A TvRecyclerView parent decides the scroll itself through its own
        // requestChildRectangleOnScreen; the focusedChildVisible flag is dropped on that path.
        if (parent instanceof TvRecyclerView) {
            return parent.requestChildRectangleOnScreen(child, rect, immediate);
        } else {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        this.mReyclerView = recyclerView;
        RecyclerView.SmoothScroller smoothScroller = new TvLinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return computeVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
