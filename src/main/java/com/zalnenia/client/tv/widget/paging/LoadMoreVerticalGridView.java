/*
 * Extends leanback's vertical grid to ask a listener for more data as the selection nears the end,
 * and to remap D-pad keys at the grid's edges. The selection listener installed by init records
 * the selected view and column count, forwards the position, and fires onLoadMore once within the
 * last two rows; isLoading blocks repeats until loadingComplete. dispatchKeyEvent hands LEFT from
 * the first column and DOWN from the last row to the forced views. It moves RIGHT at a row end on
 * to the next item, and shakes the last counted item instead of moving past it.
 */
package com.zalnenia.client.tv.widget.paging;

import android.content.Context;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalnenia.client.tv.R;

public class LoadMoreVerticalGridView extends VerticalGridView {

    private OnLoadMoreListener onLoadMoreListener;
    private onIChildSelectedListener onChildSelectedListener;
    /**
     * Item total reported by the caller through setCount, not read from the adapter; the load
     * threshold and RIGHT handling both use it.
     */
    private int count;
    /**
     * Set when onLoadMore fires and cleared only by loadingComplete, so without that call no later
     * load is requested.
     */
    private boolean isLoading = false;
    /**
     * The column count last given to setNumColumns (leanback's GridLayoutManager, which holds it,
     * is not public).
     */
    private int numColumns = 1;
    private View itemView;
    /**
     * Column count copied at each selection; it stays 0 until the first selection, so the RIGHT
     * row-wrap checks, which need nums > 0, are skipped until then.
     */
    private int nums;

    public LoadMoreVerticalGridView(Context context) {
        super(context);
        init();
    }

    public LoadMoreVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    private void init() {
        // This is leanback's listener overload; it forwards to the single-position listener set
        // through the other overload.
        setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                itemView = view;
                nums = numColumns;
                if (onChildSelectedListener != null) {
                    onChildSelectedListener.onChildSelected(position);
                }
//                提前加载（根据数据总量和一行有几个数据计算）
                Log.d("onLoadMoreListener", "选中：" + position + "  总数： " + count + " 一行多少条：" + nums);
                // With count 20 and 4 columns the threshold is 12, so selecting any item in the
                // last two rows (12 to 19) requests more; with count 0 every position qualifies.
                if (position >= count - nums * 2) {
                    Log.d("onLoadMoreListener", "onLoadMore");
                    if (null != onLoadMoreListener &&
                            !isLoading) {
                        isLoading = true;
                        onLoadMoreListener.onLoadMore();
                        Log.d("onLoadMoreListener", "onLoadMore");
                    } else {
                        Log.d("onLoadMoreListener", "isLoading");
                    }
                }
            }
        });
    }

    /**
     * The view that LEFT from the first column hands focus to; null for the normal focus search.
     */
    private View forcedLeftFocusView;

    public void setForcedLeftFocusView(View view) {
        forcedLeftFocusView = view;
    }

    /**
     * The view that DOWN from the last row hands focus to; null for the normal focus search.
     */
    private View forcedDownFocusView;

    public void setForcedDownFocusView(View view) {
        forcedDownFocusView = view;
    }

    /**
     * 焦点移动动画
     */

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && forcedLeftFocusView != null
                    && getSelectedPosition() % Math.max(numColumns, 1) == 0) {
                forcedLeftFocusView.requestFocus();
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && forcedDownFocusView != null && getAdapter() != null
                    && getSelectedPosition() / Math.max(numColumns, 1) == (getAdapter().getItemCount() - 1) / Math.max(numColumns, 1)) {
                forcedDownFocusView.requestFocus();
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.d("dispatchKeyEvent", "getSelectedPosition" + getSelectedPosition() + "    (getSelectedPosition() + 1) % nums   " + (getSelectedPosition() + 1) % Math.max(nums, 1));
                // On the last counted item RIGHT is consumed, and the selected view shakes instead
                // of moving.
                if (getSelectedPosition() + 1 == count) {
                    if (itemView != null) {
                        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.right_shake);
                        itemView.startAnimation(shakeAnimation);
                    }
                    return true;
                } else if (nums > 0 && (getSelectedPosition() + 1) % nums == 0 && getSelectedPosition() + 1 < count) {
                    setSelectedPositionSmooth(getSelectedPosition() + 1);
                    return true;
                }
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && nums > 0 && (getSelectedPosition() + 1) % nums == 0 && (count - (getSelectedPosition() + 1)) < nums) {
                setSelectedPositionSmooth(getSelectedPosition() + 1);
                return true;
            }
        }

        // Other keys and unmatched cases keep leanback's normal focus navigation.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Re-arms the load trigger; until called, reaching the threshold only logs.
     */
    public void loadingComplete() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(
            OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnChildSelectedListener(onIChildSelectedListener onChildSelectedListener) {
        this.onChildSelectedListener = onChildSelectedListener;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface onIChildSelectedListener {
        void onChildSelected(int position);
    }
}
