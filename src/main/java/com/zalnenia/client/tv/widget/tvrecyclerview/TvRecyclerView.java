/*
 * Extends RecyclerView for D-pad driven TV screens. It throttles key-down events and decides when
 * a D-pad press leaves the list at an edge, reporting that to an OnFocusOutListener. It also
 * remembers the adapter position of the last focused item, so focus that re-enters the list lands
 * on that item again. requestChildFocus records that position and the centering offsets, which
 * requestChildRectangleOnScreen then uses to scroll the focused item into place; requestFocus and
 * addFocusables both pick their restore target through getShouldFocusChildView. Edge helpers
 * classify positions by summed span sizes, a scroll listener pauses Glide image requests while
 * scrolling, and reaching the tail at idle triggers load-more.
 */
package com.zalnenia.client.tv.widget.tvrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.umeng.commonsdk.statistics.common.MLog;

import java.util.ArrayList;

public class TvRecyclerView extends RecyclerView {

    private static final String TAG = "TvRecyclerView";
    /**
     * When true, requestChildFocus recomputes both offsets so the focused item sits in the middle;
     * setSelectedItemOffset turns this off to keep fixed offsets.
     */
    private boolean mSelectedItemCentered = true;
    /**
     * Number of extra items before the end at which load-more fires; with 0 it fires only once the
     * last adapter item is the last attached child.
     */
    private int mLoadMoreBeforehandCount = 0;
    /**
     * Pixel margins kept between the focused child and the start and end padding edges when it is
     * scrolled into view, applied along whichever axis isVertical selects.
     */
    private int mSelectedItemOffsetStart;
    private int mSelectedItemOffsetEnd;
    /**
     * Consulted first for every key event; returning true swallows the event before throttling or
     * any focus logic.
     */
    private OnInterceptListener mInterceptLister;
    private OnItemSelectedListener onItemSelectedListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private FocusGainListener mFocusGainListener;
    private OnFocusOutListener mOnFocusOutListener;

    /**
     * Adapter position of the most recently focused item, or -1 (NO_POSITION) when nothing is
     * remembered; read to restore focus and passed to OnItemSelectedListener.
     */
    private int mCurrentFocusPosition = -1;

    /**
     * Vertical only for a LinearLayoutManager (GridLayoutManager included) or
     * StaggeredGridLayoutManager with VERTICAL orientation; a missing or any other layout manager
     * counts as horizontal, so every axis-dependent branch in this class then takes its horizontal
     * path.
     */
    private boolean isVertical() {
        boolean isVertical = false;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) getLayoutManager()).getOrientation();
            if (orientation == HORIZONTAL) {
                isVertical = false;
            } else if (orientation == VERTICAL) {
                isVertical = true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) getLayoutManager()).getOrientation() == StaggeredGridLayoutManager.HORIZONTAL) {
                isVertical = false;
            } else if (((StaggeredGridLayoutManager) getLayoutManager()).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                isVertical = true;
            }
        }
        return isVertical;
    }


    /**
     * Wall-clock time of the last key-down that was let through, compared against a 100 ms window
     * unless isSkipLimit is set.
     */
    private long lastDownEventTime = 0;
    private boolean isSkipLimit = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mInterceptLister != null) {
            if (mInterceptLister.onIntercept(event)) {
                return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long pastTime = System.currentTimeMillis() - lastDownEventTime;
            // Drop key-down events that arrive within 100 ms of the previous one
            if (pastTime < 100L && !isSkipLimit) {
                return true;
            }
            // The timestamp moves only for accepted events, so presses arriving every 60 ms pass
            // at 0, 120, 240 ms and so on, with each one in between dropped; key-up events are
            // never throttled.
            lastDownEventTime = System.currentTimeMillis();

            View focusedChild;
            int keyCode = event.getKeyCode();
            // FocusFinder needs the real focused view as its starting point, not the item that
            // contains it; this is null when no descendant of the list holds focus.
            View currentFocusView = getDeepestFocusedChild(getFocusedChild());
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    View nextTopFocusView = FocusFinder.getInstance().findNextFocus(this, currentFocusView, View.FOCUS_UP);
                    boolean isTheLastTopItem = false;
                    // In a vertical list a null next focus only marks the top when the first
                    // attached child is position 0; otherwise more items may still scroll in. In a
                    // horizontal list any null result counts as leaving the top.
                    if (isVertical()) {
                        isTheLastTopItem = nextTopFocusView == null && getFirstVisiblePosition() == 0;
                    } else {
                        isTheLastTopItem = nextTopFocusView == null;
                    }
                    // At the edge the listener gets the first chance, and if it consumes the press
                    // expectHasFocus stays false. Otherwise a vertical list re-requests focus on
                    // the current view and consumes the press, so focus stays put.
                    if (isTheLastTopItem) {
                        expectHasFocus = false;
                        if (mOnFocusOutListener != null
                                && mOnFocusOutListener.onFocusOut(currentFocusView, OnFocusOutListener.TOP_OUT)) {
                            return true;
                        }
                        if (isVertical() && currentFocusView != null) {
                            expectHasFocus = true;
                            currentFocusView.requestFocus();
                            return true;
                        }
                        // Horizontal list whose listener did not consume the press: it goes on to
                        // the default dispatch, and expectHasFocus records whether focusSearch
                        // found nowhere else to go.
                        if (currentFocusView != null) {
                            expectHasFocus = (focusSearch(currentFocusView, FOCUS_UP) == null);
                        }
                    } else {
                        // Not at the edge, yet no target among the attached views: focus is kept
                        // on the current view and the press is consumed, so the default handling
                        // never sees it.
                        if (nextTopFocusView == null) {
                            if (currentFocusView != null) {
                                expectHasFocus = true;
                                currentFocusView.requestFocus();
                                return true;
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    View nextBottomFocusView = FocusFinder.getInstance().findNextFocus(this, currentFocusView, View.FOCUS_DOWN);
                    MLog.d(getId() + "nextFocusView is null:" + (nextBottomFocusView == null)
                            + ",is last item:" + (getLastVisiblePosition() == getAdapter().getItemCount() - 1)
                            + ",isVertical:" + isVertical());
                    boolean isTheLastBottomItem = false;
                    // Mirrors the UP branch: a vertical list is at the bottom only when the last
                    // attached child is the final item, e.g. with 50 items when
                    // getLastVisiblePosition() returns 49.
                    if (isVertical()) {
                        isTheLastBottomItem = nextBottomFocusView == null
                                && getLastVisiblePosition() == getAdapter().getItemCount() - 1;
                    } else {
                        isTheLastBottomItem = nextBottomFocusView == null;
                    }
                    if (isTheLastBottomItem) {
                        expectHasFocus = false;
                        if (mOnFocusOutListener != null
                                && mOnFocusOutListener.onFocusOut(currentFocusView, OnFocusOutListener.BOTTOM_OUT)) {
                            return true;
                        }
                        if (isVertical() && currentFocusView != null) {
                            expectHasFocus = true;
                            currentFocusView.requestFocus();
                            return true;
                        }
                        if (currentFocusView != null) {
                            expectHasFocus = (focusSearch(currentFocusView, FOCUS_DOWN) == null);
                        }
                    } else {
                        if (nextBottomFocusView == null) {
                            if (currentFocusView != null) {
                                expectHasFocus = true;
                                currentFocusView.requestFocus();
                                return true;
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    focusedChild = FocusFinder.getInstance().findNextFocus(this, currentFocusView, View.FOCUS_RIGHT);
                    // In a vertical list with nothing to the right, the press goes straight to the
                    // default dispatch when the focused view is, or sits inside, a nested
                    // RecyclerView or ViewPager, so that inner container can move. Only otherwise
                    // is RIGHT_OUT reported, and an unconsumed press still falls through to the
                    // default dispatch at the end.
                    if (isVertical()) {
                        if (focusedChild == null) {
                            if (needDispatchKeyEvent(currentFocusView)) {
                                expectHasFocus = true;
                                return super.dispatchKeyEvent(event);
                            } else {
                                expectHasFocus = false;
                                if (mOnFocusOutListener != null
                                        && mOnFocusOutListener.onFocusOut(currentFocusView, OnFocusOutListener.RIGHT_OUT)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        // In a horizontal list a null result means leaving on the right only once
                        // the final adapter item is the last attached child; before that the press
                        // falls through so the list can scroll further.
                        if (focusedChild == null && getLastVisiblePosition() == getAdapter().getItemCount() - 1) {
                            expectHasFocus = false;
                            if (mOnFocusOutListener != null
                                    && mOnFocusOutListener.onFocusOut(currentFocusView, OnFocusOutListener.RIGHT_OUT)) {
                                return true;
                            }
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Same rules as RIGHT, mirrored: nested containers get the press first, and a
                    // horizontal list reports LEFT_OUT only while position 0 is the first attached
                    // child.
                    focusedChild = FocusFinder.getInstance().findNextFocus(this, currentFocusView, View.FOCUS_LEFT);
                    if (isVertical()) {
                        if (focusedChild == null) {
                            if (needDispatchKeyEvent(currentFocusView)) {
                                expectHasFocus = true;
                                return super.dispatchKeyEvent(event);
                            } else {
                                expectHasFocus = false;
                                if (mOnFocusOutListener != null
                                        && mOnFocusOutListener.onFocusOut(currentFocusView, OnFocusOutListener.LEFT_OUT)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        if (focusedChild == null && getFirstVisiblePosition() == 0) {
                            expectHasFocus = false;
                            if (mOnFocusOutListener != null
                                    && mOnFocusOutListener.onFocusOut(currentFocusView, OnFocusOutListener.LEFT_OUT)) {
                                return true;
                            }
                        }
                    }
                    break;
            }
        }

        // Key-up events, other keys and every case not consumed above reach the standard
        // RecyclerView handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Walks from the focused view up to, but not including, this list and returns true at the
     * first RecyclerView or ViewPager; the focused view itself also counts. A null view, or
     * reaching this list or a root, gives false.
     */
    private boolean needDispatchKeyEvent(View child) {
        if (child == null) {
            return false;
        }
        if (child instanceof ViewPager || child instanceof RecyclerView) {
            return true;
        }

        ViewParent viewParent = child.getParent();
        while (viewParent != null && viewParent != this) {
            if (viewParent instanceof RecyclerView) {
                return true;
            } else if (viewParent instanceof ViewPager || viewParent instanceof ViewPager) {
                return true;
            } else {
                viewParent = viewParent.getParent();
            }
        }
        return false;
    }

    /**
     * 获取最深层的被焦点view
     *
     * @param viewGroup container
     */
    private View getDeepestFocusedChild(View viewGroup) {
        // Descends through each level's focused child until it reaches the view that is itself
        // focused; a chain ending at an unfocused non-group view yields null.
        while (viewGroup != null) {
            if (viewGroup.isFocused()) {
                return viewGroup;
            }
            if (viewGroup instanceof ViewGroup) {
                viewGroup = ((ViewGroup) viewGroup).getFocusedChild();
            } else {
                viewGroup = null;
            }
        }
        return null;
    }

    /**
     * Returns a zero delta for any rectangle; scrolling that brings a focused child on screen is
     * computed in requestChildRectangleOnScreen instead.
     */
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect r) {
        return 0;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        MLog.d(getId() + "focusSearch_hasfocus=" + hasFocus());
        return super.focusSearch(focused, direction);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Draws the focused item last so it is painted over its neighbours, which works because
        // initView enables custom drawing order. Its index among the children is its adapter
        // position minus the first child's position. The last drawing slot goes to it, and its own
        // slot goes to the last child: with 5 children and focus at index 2 the order is 0, 1, 4,
        // 3, 2. A negative index keeps the normal order.
        View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            int focusedPos = getChildAdapterPosition(focusedChild) - getFirstVisiblePosition();
            if (focusedPos < 0) return drawingPosition;
            if (drawingPosition == childCount - 1) {
                return Math.min(focusedPos, drawingPosition);
            } else if (drawingPosition == focusedPos) {
                return childCount - 1;
            }
        }
        return drawingPosition;
    }

    /**
     * Maps both views to the direct children of this list that hold them. In a GridLayoutManager
     * they match when their items share a span index, e.g. with 4 spans of size 1, positions 1 and
     * 5 both have span index 1. In any other LinearLayoutManager they match only when both lie in
     * the same item. Any other layout manager, or a view outside this list, gives false.
     */
    private boolean checkInSameLine(View nextFocusView, View focusedChild) {
        LayoutManager layoutManager = getLayoutManager();
        final View focusedChildDirect = findDirectChild(focusedChild);
        if (focusedChildDirect == null) {
            return false;
        }
        final View nextFocusChildDirect = findDirectChild(nextFocusView);
        if (nextFocusChildDirect == null) {
            return false;
        }
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int index1 = getChildAdapterPosition(focusedChildDirect);
            int index2 = getChildAdapterPosition(nextFocusChildDirect);

            int spanIndex1 = spanSizeLookup.getSpanIndex(index1, spanCount);
            int spanIndex2 = spanSizeLookup.getSpanIndex(index2, spanCount);
            return spanIndex1 == spanIndex2;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return focusedChildDirect == nextFocusChildDirect;
        }
        return false;
    }

    /**
     * Climbs parents until it finds the one whose parent is this list, returning null if the chain
     * ends first; v must be non-null, and every parent on the way is cast to View.
     */
    private View findDirectChild(View v) {
        View itemView = v;
        while (itemView.getParent() != null) {
            if (itemView.getParent() == this) {
                return itemView;
            }
            itemView = (View) itemView.getParent();
        }
        return null;
    }

    /**
     * In a horizontal list any FocusFinder result is returned. In a vertical one the result is
     * kept only when this list has a focused child and checkInSameLine accepts it; otherwise null.
     */
    private View findViewInSameLine(View focusedChild, int direction) {
        FocusFinder finder = FocusFinder.getInstance();
        View newFocus = finder.findNextFocus(this, focusedChild, direction);
        if (newFocus == null) {
            return null;
        }
        if (!isVertical()) {
            return newFocus;
        } else {
            final View focused = getFocusedChild();
            if (focused == null) {
                return null;
            }
            if (checkInSameLine(newFocus, focusedChild)) {
                return newFocus;
            }
        }
        return null;
    }

    /**
     * Content width and height inside the padding, from which requestChildFocus derives the
     * centering offsets.
     */
    protected int getFreeWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    protected int getFreeHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        final int parentLeft = getPaddingLeft();
        final int parentRight = getWidth() - getPaddingRight();

        final int parentTop = getPaddingTop();
        final int parentBottom = getHeight() - getPaddingBottom();

        final int childLeft = child.getLeft();
        final int childTop = child.getTop();
        final int childRight = childLeft + child.getWidth();
        final int childBottom = childTop + child.getHeight();

        // The start value is negative when the child's start is closer to the start edge than the
        // offset allows, and the end value is positive when its end intrudes on the end margin.
        // Example: padding 0, height 1000, offsets 300, child top 800 and height 200 give
        // offScreenTop = min(0, 800-0-300) = 0 and offScreenBottom = max(0, 1000-1000+300) = 300.
        final int offScreenLeft = Math.min(0, childLeft - parentLeft - mSelectedItemOffsetStart);
        final int offScreenRight = Math.max(0, childRight - parentRight + mSelectedItemOffsetEnd);

        final int offScreenTop = Math.min(0, childTop - parentTop - mSelectedItemOffsetStart);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom + mSelectedItemOffsetEnd);

        // Favor the "start" layout direction over the end when bringing one edge or the other
        // of the rectangle into view.
        final boolean isHorizontal = !isVertical();
        final boolean isVertical = isVertical();
        // For RTL the right-side correction is preferred and the fallback is the larger of the
        // left correction and the right overflow; for LTR it follows the same rule as dy below.
        final int dx = isHorizontal ?
                (ViewCompat.getLayoutDirection(this)
                        == ViewCompat.LAYOUT_DIRECTION_RTL) ?
                        ((offScreenRight != 0) ? offScreenRight : Math.max(offScreenLeft, childRight - parentRight)) :
                        ((offScreenLeft != 0) ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight))

                : 0;
        // Prefers the start-side correction. Otherwise it scrolls by the end excess, capped at the
        // child's distance from the start padding so the child's start cannot pass that edge. In
        // the example dy = min(800, 300) = 300, which leaves the child at 500 to 700, 300 px from
        // each edge.
        final int dy = isVertical ? (offScreenTop != 0) ? offScreenTop : Math.min((childTop - parentTop), offScreenBottom)
                : 0;
        // Returns true only when it scrolled; immediate requests jump with scrollBy and the others
        // animate.
        if (dx != 0 || dy != 0) {
            if (immediate) {
                scrollBy(dx, dy);
            } else {
                smoothScrollBy(dx, dy);
            }
            postInvalidate();
            return true;
        }
        return false;
    }

    /**
     * Whether this list is expected to hold focus after the latest key press or focus request. It
     * is set true when focus is gained or pinned, and false when a press leaves at an edge;
     * callers read it through getHasFocusExpect.
     */
    private boolean expectHasFocus;

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        MLog.d(getId() + "requestFocus__");
        View view = getShouldFocusChildView();
        if (view != null && view.requestFocus()) {
            expectHasFocus = true;
            return true;
        }
        return false;
    }

    public boolean getHasFocusExpect() {
        return expectHasFocus;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // While focus is outside the list and a position is remembered, the list offers only its
        // restore target as a candidate, so moving into it from another view lands on the last
        // focused item. The lookup may also rewrite mCurrentFocusPosition.
        if (!hasFocus() && mCurrentFocusPosition >= 0 && getLayoutManager() != null) {
            View view = getShouldFocusChildView();
            if (view != null) {
                if (view.isFocusable()) {
                    views.add(view);
                } else {
                    super.addFocusables(views, direction, focusableMode);
                }
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    /**
     * 获取需要获得焦点的子视图,处理 TV 端焦点丢失或不可获得焦点的问题
     *
     * @return 1. 优先返回记忆位置(mCurrentFocusPosition)的 ViewHolder 视图 <br/>
     * 1.1 如果当前 itemView 不可聚焦，寻找其内部符合条件的子视图<br/>
     * 2. 遍历当前可见范围所有 Item，返回第一个可用的、可聚焦的视图 <br/>
     * 2.1 按子视图顺序遍历找到子视图中的内部可聚焦的视图 <br/>
     * 2.2 如找到则记录其位置为当前选中子项的位置 <br/>
     * 3. 均未找到有效子视图，返回 null
     */
    private View getShouldFocusChildView() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return null;
        }

        // 1. 首先检查当前记忆的焦点位置（结合 adapter 优先尝试恢复焦点）
        View targetView = layoutManager.findViewByPosition(mCurrentFocusPosition);
        // When the remembered item is not attached or has no focusable view, the loop below takes
        // the first attached child, in child order, that contains one.
        if (targetView != null) {
            View focusableDescendant = getFocusableDescendant(targetView);
            if (focusableDescendant != null) {
                MLog.d("找到记忆位置 " + mCurrentFocusPosition + " 的可聚焦子项: " + focusableDescendant);
                return focusableDescendant;
            }
        }
        // 遍历当前 RecyclerView 中所有子视图（各个Item的View）
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            // 2. 如果没有已记忆的位置或未找到目标项，找找可以拿到焦点的可用子项 View
            View focusableDescendant = getFocusableDescendant(child);
            if (focusableDescendant != null) {
                // 在这个子视图内部找到可本身聚焦 或者包含子视图可聚焦的根View
                MLog.d("记忆位置无效，降级选中第 " + i + " 个 Item 的子项: " + focusableDescendant);
                // Only this fallback rewrites mCurrentFocusPosition, so the memory points at the
                // item actually chosen; a child without an adapter position leaves it unchanged.
                int position = layoutManager.getPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    mCurrentFocusPosition = position;
                }
                return focusableDescendant;
            }
        }
        return null;
    }

    /**
     * 递归向下查找第一个可聚焦的视图
     *
     * @param root: 需要寻找子视图的ViewGroup 根
     * @return: 找到符合条件的第一个子视图
     */
    private View getFocusableDescendant(View root) {
        if (root == null) {
            return null;
        }
        // 检查当前视图是否可聚焦
        if (root.isFocusable()) {
            return root;
        }
        // 递归遍历子视图
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View focusableChild = getFocusableDescendant(group.getChildAt(i));
                if (focusableChild != null) {
                    // 在子view中递归找到符合条件的 描述孩子节点
                    return focusableChild;
                }
            }
        }
        return null;
    }

    /**
     * Afterwards addFocusables uses the default candidates, and requestFocus falls back to the
     * first attached item that has a focusable view.
     */
    public void clearFocusMemory() {
        mCurrentFocusPosition = RecyclerView.NO_POSITION;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isInTouchMode() {
        // On API 19 this reports touch mode whenever the list lacks focus, even if the system is
        // in non-touch mode; with focus it returns the system value. Every other API level returns
        // the system value.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return !(hasFocus() && !super.isInTouchMode());
        } else {
            return super.isInTouchMode();
        }
    }

    private void initView() {
        // FOCUS_BEFORE_DESCENDANTS lets the list take focus before its items, and requestFocus
        // then forwards it to an item. Clipping is off so items can draw beyond their bounds and
        // the padding, and clearing the item animator disables item animations.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        setHasFixedSize(true);
        setWillNotDraw(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setItemAnimator(null);
        addOnScrollListener(new AutoImageLoadScrollListener());
        setRecyclerListener(new ClearImageRecyclerListener());
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Fires each time scrolling stops while the last attached child is within
        // mLoadMoreBeforehandCount of the end: with 40 items and a count of 3 it fires once the
        // last attached position is 36 or more. Nothing here prevents repeated calls for the same
        // tail.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnLoadMoreListener != null) {
            if (getLastVisiblePosition() >= getAdapter().getItemCount() - (mLoadMoreBeforehandCount + 1)) {
                mOnLoadMoreListener.onLoadMore();
            }
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        MLog.d(getId() + "requestChildFocus_hasfocus=" + hasFocus());
        // hasFocus() is still false before the super call only when focus arrives from outside, so
        // the gain listener runs just for that case. Moves between items inside the list skip it.
        if (!hasFocus()) {
            expectHasFocus = true;
            if (mFocusGainListener != null) {
                mFocusGainListener.onFocusGain(child, focused);
            }
        }
        // Offsets are set before the super call so the scroll it triggers uses them; centered mode
        // gives half the leftover space, e.g. free height 1000 and child height 200 give 400 on
        // each side.
        if (child != null && mSelectedItemCentered) {
            int freeSpace;
            int childSize;
            if (!isVertical()) {
                freeSpace = getFreeWidth();
                childSize = child.getWidth();
            } else {
                freeSpace = getFreeHeight();
                childSize = child.getHeight();
            }
            mSelectedItemOffsetStart = (freeSpace - childSize) / 2;
            mSelectedItemOffsetEnd = mSelectedItemOffsetStart;
        }
        super.requestChildFocus(child, focused);
        // The position is stored after the super call and then reported; a holder without an
        // adapter position stores -1, and a null child reports the previous position.
        if (child != null) {
            ViewHolder viewHolder = getChildViewHolder(child);
            mCurrentFocusPosition = viewHolder.getAdapterPosition();
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(child, mCurrentFocusPosition);
        }

    }

    public void setGainFocusListener(FocusGainListener listener) {
        mFocusGainListener = listener;
    }

    public interface FocusGainListener {
        void onFocusGain(View child, View focused);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    /**
     * Returning -1 reports no baseline, so parent layouts do not align this view by baseline.
     */
    @Override
    public int getBaseline() {
        return (-1);
    }

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so initView's focus and drawing setup applies however the view
     * is created.
     */
    public TvRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * For a grid it sums the span sizes of positions 0 through position. In a vertical grid the
     * item ends a row when the total is a multiple of spanCount, e.g. 3 spans of size 1 and
     * position 5 give 6. In a horizontal grid the total must exceed itemCount minus the final
     * partial column: 10 items in 3 spans leave 1, so only position 9 qualifies. In a linear list
     * every vertical item qualifies, but only the last horizontal one.
     */
    public boolean isRightEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int itemCount = gridLayoutManager.getItemCount();
            int curSpanIndex = 0;
            for (int i = 0; i <= position; i++) {
                curSpanIndex += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                if (curSpanIndex % gridLayoutManager.getSpanCount() == 0) {
                    return true;
                }
            } else {
                if (curSpanIndex > itemCount - (itemCount % spanCount != 0 ? (itemCount % spanCount) : spanCount)) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                return true;
            } else {
                if (position == getLayoutManager().getItemCount() - 1) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * In a vertical grid a total of 1 mod spanCount starts a row: 3 spans and position 3 give 4,
     * and 4 % 3 = 1. Writing 1 % spanCount makes a single-span grid compare with 0. In a
     * horizontal grid the item is in the first column while the total is at most spanCount. A
     * linear list counts every vertical item, or only position 0 when horizontal.
     */
    public boolean isLeftEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int curSpanIndex = 0;
            for (int i = 0; i <= position; i++) {
                curSpanIndex += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                if (curSpanIndex % gridLayoutManager.getSpanCount() == 1 % spanCount) {
                    return true;
                }
            } else {
                if (curSpanIndex <= spanCount) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                return true;
            } else {
                if (position == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In a vertical grid the item is in the last row when the total exceeds itemCount minus the
     * last row's count: 10 items in 4 spans leave 2, so totals 9 and 10 (positions 8 and 9)
     * qualify. In a horizontal grid the item ends its column when the total is a multiple of
     * spanCount. A linear list counts only the last item when vertical, or every item when
     * horizontal.
     */
    public boolean isBottomEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int itemCount = gridLayoutManager.getItemCount();
            int spanCount = gridLayoutManager.getSpanCount();
            int curSpanIndex = 0;
            for (int i = 0; i <= position; i++) {
                curSpanIndex += spanSizeLookup.getSpanSize(i);
            }

            if (isVertical()) {
                int lastLineItemCount = itemCount % spanCount == 0 ? gridLayoutManager.getSpanCount() : itemCount % spanCount;
                if (curSpanIndex > (itemCount - lastLineItemCount)) {
                    return true;
                }
            } else {
                if (curSpanIndex % spanCount == 0) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                if (position == getLayoutManager().getItemCount() - 1) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * In a vertical grid the item is in the first row while the total is at most spanCount. In a
     * horizontal grid a total of 1 mod spanCount marks the top of a column. A linear list counts
     * only position 0 when vertical, or every item when horizontal.
     */
    public boolean isTopEdge(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int curSpanIndex = 0;
            for (int i = 0; i <= position; i++) {
                curSpanIndex += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                if (curSpanIndex <= spanCount) {
                    return true;
                }
            } else {
                if (curSpanIndex % spanCount == 1 % spanCount) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                if (position == 0) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapter position of the first attached child, which need not be fully on screen. An empty
     * list reports 0, the same as a list showing its first item.
     */
    public int getFirstVisiblePosition() {
        if (getChildCount() == 0) {
            return 0;
        }
        return getChildAdapterPosition(getChildAt(0));
    }

    /**
     * Adapter position of the last attached child; an empty list also reports 0, which the edge
     * checks in dispatchKeyEvent compare against itemCount - 1.
     */
    public int getLastVisiblePosition() {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        return getChildAdapterPosition(getChildAt(childCount - 1));
    }

    public int getSelectedPosition() {
        return mCurrentFocusPosition;
    }

    /**
     * Only scrolls, posted to the view's message queue; neither focus nor mCurrentFocusPosition
     * changes here.
     */
    public void setSelectedPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(position);
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View itemView, int position);
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Direction codes passed to onFocusOut; returning true consumes the key press, and false lets
     * dispatchKeyEvent continue with its own handling.
     */
    public interface OnFocusOutListener {
        int TOP_OUT = 0;
        int BOTTOM_OUT = 1;
        int LEFT_OUT = 2;
        int RIGHT_OUT = 3;

        boolean onFocusOut(View view, int direction);
    }

    public void setOnFocusOutListener(OnFocusOutListener listener) {
        mOnFocusOutListener = listener;
    }

    public void setSelectedItemAtCentered(boolean b) {
        mSelectedItemCentered = b;
    }

    /**
     * Centering is switched off first, otherwise the next focus change would overwrite these
     * offsets.
     */
    public void setSelectedItemOffset(int start, int end) {
        setSelectedItemAtCentered(false);
        mSelectedItemOffsetStart = start;
        mSelectedItemOffsetEnd = end;
    }

    public int getSelectedItemOffsetStart() {
        return mSelectedItemOffsetStart;
    }

    public int getSelectedItemOffsetEnd() {
        return mSelectedItemOffsetEnd;
    }

    public void setOnInterceptListener(OnInterceptListener listener) {
        mInterceptLister = listener;
    }


    /**
     * True stops the one-per-100 ms throttle on key-down events.
     */
    public void setSkipLimit(boolean isTrue) {
        isSkipLimit = isTrue;
    }

    /**
     * Pauses Glide requests for this view's context while the list is dragged or settling, and
     * resumes them once it is idle. Exceptions from Glide are printed and otherwise ignored.
     */
    class AutoImageLoadScrollListener extends RecyclerView.OnScrollListener {
        /**
         * recyclerview 滑动状态改变监听
         *
         * @param recyclerView
         * @param newState
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            MLog.d(TAG, "onScrollStateChanged:STATE=" + newState);
            //newState: 滚动状态
            switch (newState) {
                //空闲
                case RecyclerView.SCROLL_STATE_IDLE:
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //拖动中
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //惯性滑动
                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    class ClearImageRecyclerListener implements RecyclerView.RecyclerListener {
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
        }
    }
}
