/*
 * Full-screen overlay that shows a vertical list of time choices. It starts hidden and closes
 * itself after a period of inactivity. show() makes it visible, focuses the list and arms a
 * delayed hide message on mHandler. Focus moves inside the list push that deadline back. dismiss()
 * hides the view, clears any pending hide and tells the callback. A click on an item goes to
 * choiceLimitTimeCallBack.choiceLimitTime with its position and text, so setListener should run
 * before show; with no callback, both closing and clicks reach nobody.
 */
package com.zalnenia.client.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.SetTimeAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class LimitTimeView extends FrameLayout {

    private ResolutionUtil resolution;

    private VerticalGridView verticalGridView;

    private SetTimeAdapter adapter;

    TextView title;

    private choiceLimitTimeCallBack choiceCallBack;

    private static final int MSG_HIDE_VIEW = 0;
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_VIEW:
                    // Drops any other queued hide, so each timeout runs dismiss() only once.
                    removeMessages(MSG_HIDE_VIEW);
                    dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public LimitTimeView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Called from both constructors. It builds the view tree once: a vertical LinearLayout filling
     * this frame, with the title above the grid. Text sizes and margins are passed through
     * ResolutionUtil before use.
     */
    private void initView() {
        // Hidden until show() is called.
        setVisibility(View.GONE);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(linearLayout);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.limit_time_bg));
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        title = new TextView(getContext());
        title.setText(R.string.limit_time_title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(36));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = resolution.px2dp2pxHeight(100);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(layoutParams);
        linearLayout.addView(title);

        verticalGridView = new VerticalGridView(getContext());
        LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        frameLayout.topMargin = resolution.px2dp2pxHeight(75);
        frameLayout.bottomMargin = resolution.px2dp2pxHeight(60);
        verticalGridView.setLayoutParams(frameLayout);
        linearLayout.addView(verticalGridView);
        // Turning off child and padding clipping lets rows draw outside the grid's bounds instead
        // of being cut off.
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        verticalGridView.setVerticalMargin(resolution.px2dp2pxHeight(40));
        adapter = new SetTimeAdapter(getContext(), 600, 100);
        adapter.setListOnFocusListener(new SetTimeAdapter.SetTimeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
                    mHandler.removeMessages(MSG_HIDE_VIEW);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 8000);
                }
            }

            @Override
            public void onItemClick(View view, int position, String item) {
                if (choiceCallBack != null) {
                    choiceCallBack.choiceLimitTime(position, item);
                }
            }
        });
        verticalGridView.setAdapter(adapter);
    }

    /**
     * Reached both from the timeout and from outside callers. The callback's dismiss() runs every
     * time, even if the view was already hidden.
     */
    public void dismiss() {
        setVisibility(View.GONE);
        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
        if (choiceCallBack != null) {
            choiceCallBack.dismiss();
        }
    }

    public void setData(String[] data) {
        adapter.setData(data);
    }

    public void setListener(choiceLimitTimeCallBack choiceLimitTimeCallBack) {
        this.choiceCallBack = choiceLimitTimeCallBack;
    }

    /**
     * Replaces the default title text with the given string resource.
     */
    public void setTitle(int resid) {
        title.setText(resid);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        verticalGridView.requestFocus();
        // Selects index 2 on every show, whatever was chosen before.
        verticalGridView.setSelectedPosition(2);
        // Arms the auto-hide. With no focus change, the overlay closes after 15 s. An earlier
        // show's timer is removed first.
        mHandler.removeMessages(MSG_HIDE_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 15000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public LimitTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * dismiss() is called whenever the overlay closes through dismiss(). choiceLimitTime()
     * receives the clicked position and the adapter's item text.
     */
    public interface choiceLimitTimeCallBack {
        void dismiss();
        void choiceLimitTime(int position, String minute);
    }
}
