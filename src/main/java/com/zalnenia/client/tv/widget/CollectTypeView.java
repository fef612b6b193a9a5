/*
 * A full-screen overlay shows a title above a vertical grid of string options and stays hidden
 * until show() is called. A Handler message hides it automatically. show() arms a 15-second timer,
 * and moving focus through the grid resets it to 8 seconds. Clicks on the grid are passed to the
 * registered callback as a position. Every dismissal, whether from the timer or called directly,
 * hides the view, clears the timer and notifies the same callback.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerTimeListAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.utils.ResolutionUtil;

public class CollectTypeView extends FrameLayout {
    /**
     * Can be null. Clicks and dismissals are then handled silently, with no notification.
     */
    private choiceLimitTimeCallBack choiceCallBack;
    private static final int MSG_HIDE_VIEW = 0;
    private PlayerTimeListAdapter adapter;
    TextView title;
    private VerticalGridView  verticalGridView;

    public void setListener(choiceLimitTimeCallBack callBack) {
        choiceCallBack = callBack;
    }

    private ResolutionUtil resolution;

    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs the view. The only message it handles is the delayed hide request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_VIEW) {
                removeMessages(MSG_HIDE_VIEW);
                dismiss();
            }
            super.handleMessage(msg);
        }
    };

    public CollectTypeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CollectTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The view starts hidden and only appears through show().
        setVisibility(View.GONE);
        LinearLayout linearLayout=new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        //关闭父布局的clipChildren
        setClipChildren(false);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        addView(linearLayout);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        linearLayout.setBackgroundResource(R.drawable.play_limit_time_background);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        title = new TextView(getContext());
        title.setText(R.string.string_select_collect_type);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(36));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = resolution.px2dp2pxHeight(100);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(layoutParams);
        linearLayout.addView(title);

        verticalGridView = new VerticalGridView(getContext());
        LinearLayout.LayoutParams verticalGridViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        verticalGridViewParams.topMargin=resolution.px2dp2pxHeight(260);
        verticalGridViewParams.bottomMargin=resolution.px2dp2pxHeight(60);
        verticalGridView.setLayoutParams(verticalGridViewParams);
        linearLayout.addView(verticalGridView);
        // Together with setClipToPadding(false), this lets grid items draw outside the grid's
        // bounds and padding.
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        verticalGridView.setVerticalMargin(resolution.px2dp2pxHeight(40));
        adapter = new PlayerTimeListAdapter(getContext(), 504, 110);
        adapter.setListOnFocusListener(listOnFocusListener);
        verticalGridView.setAdapter(adapter);
    }
    /**
     * Replaces the grid's entries. The positions later reported through choiceLimitTime come from
     * this adapter's list.
     */
    public void setData(String[] level) {
        adapter.setData(level);
    }

    public void setTitle(int stringId){
        title.setText(stringId);
    }

    /**
     * Connects the adapter's focus and click events to the hide timer and the callback.
     */
    ListOnFocusListener listOnFocusListener = new ListOnFocusListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The timer is re-armed only while a hide is already pending. Focus changes after
            // dismiss() therefore never schedule a new hide. Inside an open overlay, for example,
            // each focus move pushes the hide back to 8 seconds from that move.
            if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
                mHandler.removeMessages(MSG_HIDE_VIEW);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 8000);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // A click does not hide the overlay. The callback owner must call dismiss() if it
            // wants the overlay closed after a choice.
            if (choiceCallBack != null)
                choiceCallBack.choiceLimitTime(position);
        }
    };

    /**
     * Any pending hide is removed before the 15-second one is queued. Calling show() again on a
     * visible overlay therefore restarts the countdown instead of stacking messages.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        verticalGridView.requestFocus();
        mHandler.removeMessages(MSG_HIDE_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 15000);
    }

    /**
     * Runs both for the timer and for direct calls. The callback's dismiss() is called each time,
     * even when the view was already hidden.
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

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Implemented by the overlay's owner. It receives dismissal notices and the index of the
     * clicked grid item.
     */
    public interface choiceLimitTimeCallBack {
        void dismiss();

        void choiceLimitTime(int postion);
    }
}
