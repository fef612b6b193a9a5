/*
 * mLastFocusPosition is the shared state: requestChildFocus writes it on every item focus, while
 * focusSearch and setSelectedPosition move it ahead of a scroll. Three readers turn it back into
 * focus: the child-attach listener, the posted restoreFocus run when the list itself gains focus,
 * and recoverFocusInternal on the next idle scroll state, which runs only while focusSearch has
 * set mNeedRecoverFocus. When normal focus search finds nothing, the list steps one position,
 * jumps there, and keeps focus on the current item until one of those readers takes over.
 */
package com.zalnenia.client.tv.widget.tvrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for D-pad use. It remembers the last focused adapter position and returns focus to
 * that item when it is attached while the list holds focus or when the list regains focus. It can
 * also centre the focused item.
 */
public class TvNewRecyclerView extends RecyclerView {

    /**
     * NO_POSITION means there is nothing to restore.
     */
    private int mLastFocusPosition = NO_POSITION;
    /**
     * When true, every item focus and every focus restore also scrolls that item to the middle of
     * the list.
     */
    private boolean mEnableCenterScroll = true;
    /**
     * Set only by focusSearch after it scrolls toward a neighbour, and cleared in
     * recoverFocusInternal, so each step triggers at most one recovery.
     */
    private boolean mNeedRecoverFocus = false;

    /**
     * Called from requestChildFocus with the item's adapter position and the direct child view,
     * which may contain the descendant that actually holds focus.
     */
    public interface OnItemFocusListener {
        void onItemFocused(int position, View focusedView);
    }

    private OnItemFocusListener mFocusListener;

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        this.mFocusListener = listener;
    }

    public void setEnableCenterScroll(boolean enable) {
        this.mEnableCenterScroll = enable;
    }

    public void setLastFocusPosition(int position) {
        mLastFocusPosition = position;
    }

    public int getLastFocusPosition() {
        return mLastFocusPosition;
    }

    public TvNewRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public TvNewRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvNewRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Items are offered focus first; the list keeps focus itself only when no item takes it,
        // which is the case onFocusChanged handles by restoring the remembered item.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setItemAnimator(null);
        setClipChildren(false);
        setClipToPadding(false);
        // 监听滚动
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll that settles, including the smooth scroll started by centerChild,
                // triggers recovery while the flag is set.
                if (newState == SCROLL_STATE_IDLE && mNeedRecoverFocus) {
                    recoverFocusInternal();
                }
            }

        });

        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Catches the remembered item as soon as a view for it is attached while the list
                // holds focus, for example after a scrollToPosition.
                if (hasFocus() && getChildAdapterPosition(view) == mLastFocusPosition) {
                    view.requestFocus();
                    if (mEnableCenterScroll) {
                        centerChild(view);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    private void recoverFocusInternal() {
        // Cleared before the lookup, so a missing view does not cause a retry on every later idle;
        // the position itself stays remembered for the other restore paths.
        mNeedRecoverFocus = false;
        LayoutManager lm = getLayoutManager();
        if (lm == null) return;
        View child = lm.findViewByPosition(mLastFocusPosition);
        if (child != null) {
            child.requestFocus();
            if (mEnableCenterScroll) {
                centerChild(child);
            }
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        if (result != null) {
            return result;
        }

        // Fallback when the framework finds no next view. With 10 items, focus on 4 and RIGHT
        // gives 5, which is remembered, flagged and jumped to; focus on 9 and RIGHT gives 10,
        // which is out of range, so nothing scrolls. Directions other than the four arrows keep
        // the same position and scroll to it again.
        int position = getChildAdapterPosition(focused);
        if (position == NO_POSITION || getAdapter() == null) return focused;

        int targetPosition = position;
        if (direction == View.FOCUS_RIGHT || direction == View.FOCUS_DOWN) {
            targetPosition = position + 1;
        } else if (direction == View.FOCUS_LEFT || direction == View.FOCUS_UP) {
            targetPosition = position - 1;
        }

        if (targetPosition >= 0 && targetPosition < getAdapter().getItemCount()) {
            mLastFocusPosition = targetPosition;
            mNeedRecoverFocus = true;
            scrollToPosition(targetPosition);
        }
        // Returning the current view instead of null keeps focus on it, so focus does not leave
        // the list at either end or while the next item is being brought in.
        return focused;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The list gains focus itself when no item took it; restoreFocus posts its work so it runs
        // after this focus change has finished.
        if (gainFocus) {
            restoreFocus();
        }
    }

    @Override
    public void requestChildFocus(@NonNull View child, @NonNull View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        // Views without an adapter position are ignored, leaving the remembered position and
        // listener untouched.
        if (position == NO_POSITION) return;

        mLastFocusPosition = position;

        if (mFocusListener != null) {
            mFocusListener.onItemFocused(position, child);
        }
        if (mEnableCenterScroll) {
            centerChild(child);
        }
    }

    private void restoreFocus() {
        if (mLastFocusPosition == NO_POSITION) return;
        post(() -> {
            LayoutManager lm = getLayoutManager();
            if (lm == null) return;
            View child = lm.findViewByPosition(mLastFocusPosition);
            if (child != null) {
                child.requestFocus();
                if (mEnableCenterScroll) {
                    centerChild(child);
                }
            }
        });
    }

    private void centerChild(View child) {
        LayoutManager lm = getLayoutManager();
        if (lm == null) return;

        // Example: a width of 1920 and a child spanning 1500 to 1800 give centres 960 and 1650, so
        // dx = 690 and smoothScrollBy shifts the content until the child sits in the middle. An
        // axis the layout manager cannot scroll stays at 0.
        int dx = 0, dy = 0;

        if (lm.canScrollHorizontally()) {
            int cx = getWidth() / 2;
            int childCx = (child.getLeft() + child.getRight()) / 2;
            dx = childCx - cx;
        }
        if (lm.canScrollVertically()) {
            int cy = getHeight() / 2;
            int childCy = (child.getTop() + child.getBottom()) / 2;
            dy = childCy - cy;
        }
        smoothScrollBy(dx, dy);
    }

    /**
     * 外部设置索引
     */
    public void setSelectedPosition(int targetPosition) {
        if (targetPosition == NO_POSITION || getAdapter() == null) return;
        // Updated first, so the attach listener can also focus the target if its view appears
        // while the list has focus.
        mLastFocusPosition = targetPosition;

        final LayoutManager lm = getLayoutManager();
        if (lm == null) return;
        SmoothScroller linearSmoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // SNAP_TO_START ignores the direction-based preference, so the target always lines
                // up with the start edge of the list.
                return super.calculateDxToMakeVisible(view, SNAP_TO_START);
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return super.calculateDyToMakeVisible(view, SNAP_TO_START);
            }

            @Override
            protected void onStop() {
                // After the scroll stops, focus goes to the target if it has a laid-out view;
                // requestChildFocus then records it and may center it again.
                super.onStop();
                View targetView = lm.findViewByPosition(targetPosition);
                if (targetView != null) {
                    targetView.requestFocus();
                }
            }
        };
        linearSmoothScroller.setTargetPosition(targetPosition);
        lm.startSmoothScroll(linearSmoothScroller);
    }
}
