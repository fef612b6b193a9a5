/*
 * Shows a full-screen, translucent overlay holding a vertical list of time strings, and starts
 * hidden. show makes it visible, focuses the list at a given row and arms a 15-second hide message
 * on a handler. While that message is pending, each key press replaces it with an 8-second one.
 * When it fires, or dismiss is called, the view goes GONE and the callback's dismiss is notified.
 * A row click passes its position to the callback's choiceLimitTime; setData and setListener can
 * be called before show.
 */
package com.zalnenia.client.tv.widget.set;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerTimeListAdapter;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 弹出选择播放时间控件
 *
 */
public class SelectPlayerView extends FrameLayout {


    private ResolutionUtil resolution;
    private final static int MSG_HIDE_VIEW = 0;

    private VerticalGridView verticalGridView;//纵向网格布局
    private PlayerTimeListAdapter adapter; //adapter适配器


    /**
     * The handler uses the looper of the thread that constructs this view and acts only on
     * MSG_HIDE_VIEW, which ends in dismiss.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_VIEW:
                    // Any other queued hides are dropped first so the callback's dismiss runs
                    // once per timeout.
                    removeMessages(MSG_HIDE_VIEW);
                    dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public SelectPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SelectPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Builds the view tree once per instance; clipping is turned off on the root and the grid so
     * children may draw outside their bounds.
     */
    private void initView() {

        setVisibility(GONE);


        RelativeLayout mRootView = new RelativeLayout(getContext());
        mRootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRootView.setClipChildren(false);
        mRootView.setClipToPadding(false);
        addView(mRootView);
        resolution = new ResolutionUtil(getContext());
        mRootView.setBackgroundColor(this.getResources().getColor(R.color.transparent_80_blur));//设置背景颜色


        verticalGridView = new VerticalGridView(getContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin and the row gap are given as 300 and 40 and passed through
        // resolution.px2dp2pxHeight before use.
        rlp.topMargin = resolution.px2dp2pxHeight(300f);
        verticalGridView.setLayoutParams(rlp);
        mRootView.addView(verticalGridView);
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        verticalGridView.setVerticalMargin(resolution.px2dp2pxHeight(40f));

        adapter = new PlayerTimeListAdapter(getContext(), 300, 100);
        // Row clicks reach the callback through listOnFocusListener.
        adapter.setListOnFocusListener(listOnFocusListener);
        verticalGridView.setAdapter(adapter);

    }

    /**
     * 选择框列表里的元素
     * @param timeList
     */
    public void setData(String[] timeList) {

        // Replaces the list content through the adapter and may be called while the view is
        // hidden.
        adapter.setData(timeList);
    }


    public interface choiceLimitTimeCallBack {

        /**
         * 选择时间的回调
         * @param time
         */
        void choiceLimitTime(int time);

        /**
         * 消隐的回调
         */
        void dismiss();
    }

    /**
     * May stay null; each use is null-checked, so without a listener, clicks and dismissals reach
     * no one.
     */
    choiceLimitTimeCallBack choiceCallBack;//回调对象的定义

    /**
     * 设置回调对象
     * @param choiceCallBack
     */
    public void setListener(choiceLimitTimeCallBack choiceCallBack) {
        this.choiceCallBack = choiceCallBack;
    }


    /**
     *  列表的默认位置
     * @param defaultpos
     */
    public void show(int defaultpos) {

        // Visibility is set before requesting focus because a GONE view cannot take focus;
        // defaultpos is a row index, so show(2) selects the third row.
        setVisibility(View.VISIBLE);
        verticalGridView.requestFocus();
        verticalGridView.setSelectedPosition(defaultpos);
        // Auto-hide after 15 seconds. Earlier hide messages are removed first, so only the
        // latest show's timer is pending.
        mHandler.removeMessages(MSG_HIDE_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 1000 * 15);

    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void dismiss() {
        // Runs both from the timer and from callers, and notifies the callback each time, even if
        // the view was already hidden.
        setVisibility(GONE);

        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
        if (choiceCallBack != null) {
            choiceCallBack.dismiss();
        }
    }


    ListOnFocusListener listOnFocusListener = new ListOnFocusListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Passes the row index, not the row's string, and leaves the view visible.
            if (choiceCallBack != null) {
                choiceCallBack.choiceLimitTime(position);
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {

        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events while a hide is pending restart the timer, so presses after a
        // dismiss do not re-arm it. Shown at 0 s with a key at 10 s, the view hides at 18 s; with
        // a key at 2 s, it hides at 10 s.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
                mHandler.removeMessages(MSG_HIDE_VIEW);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 1000 * 8);
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so touches on the visible overlay do not
        // pass to views underneath.
        return true;
    }
}
