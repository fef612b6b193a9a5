/*
 * Horizontal grid that asks a listener for more items when the selection nears the end. Selecting
 * one of the last two positions triggers onLoadMore. isLoading then blocks repeats until the
 * caller calls loadingComplete, and setHasNoMore stops the triggers altogether.
 */
package com.zalnenia.client.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnChildSelectedListener;

public class LoadMoreHorizontalGridView extends MyHorizontalGridView {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading = false;
    private boolean needLoadMore = false;

    @SuppressLint("WrongConstant")
    private void init() {
        // Turns off item animations, so appended items appear without animating.
        setItemAnimator(null);
        setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup view, View view1, int position, long id) {
                Log.d("onLoadMoreListener1","position = "+position);
                if (!needLoadMore) {
                    return;
                }
                // For example, with 20 items, selecting position 18 or 19 fires the request.
                if (position >= getLayoutManager().getItemCount() - 2) {
                    Log.d("onLoadMoreListener1","onLoadMore1");
                    if (onLoadMoreListener != null && !isLoading) {
                        isLoading = true;
                        onLoadMoreListener.onLoadMore();
                        Log.d("onLoadMoreListener1","onLoadMore2");
                    }else{
                        Log.d("onLoadMoreListener1","isLoading");
                    }
                }
            }
        });
    }

    /**
     * Must be called after each load finishes, or no later request is ever made.
     */
    public void loadingComplete(){
        isLoading = false;
    }

    public void setHasNoMore(){
        needLoadMore = false;
    }

    /**
     * Registering a listener turns loading back on, even after setHasNoMore.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        needLoadMore = true;
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreHorizontalGridView(Context context) {
        super(context);
        init();
    }

    public LoadMoreHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
