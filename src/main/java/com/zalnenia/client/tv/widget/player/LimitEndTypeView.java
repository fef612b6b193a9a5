/*
 * An overlay that lets the user pick one option from the comma-split set_time_type string resource
 * in a vertical grid, and saves the choice as a boolean player limit type. The overlay starts
 * GONE. show makes it visible, selects the saved option and schedules a hide after 15 s; a focus
 * change while a hide is pending moves it to 8 s from that moment. Each dismiss call hides the
 * view, drops any pending hide and posts an EventPlayMessage with CLASS_NAME and 0 on the default
 * EventBus.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.SetTimeAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.StatisticsReporter;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

public class LimitEndTypeView extends FrameLayout {

    /**
     * Used as the source tag in the event posted from dismiss.
     */
    public static final String CLASS_NAME = LimitEndTypeView.class.getSimpleName();
    private SetTimeAdapter adapter;
    private VerticalGridView verticalGridView;
    private ResolutionUtil resolution;
    TextView title;
    private static final int MSG_HIDE_VIEW = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so the view
     * must be constructed on a thread with a Looper.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_VIEW:
                    // Clears any duplicate hide messages before dismiss runs.
                    this.removeMessages(MSG_HIDE_VIEW);
                    dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public LimitEndTypeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public LimitEndTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setVisibility(GONE);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams laout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(laout);
        addView(layout);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        layout.setBackgroundColor(getResources().getColor(R.color.clr_99000000));

        FrameLayout.LayoutParams set_time_view_lay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces this view's own params so it fills a FrameLayout parent.
        setLayoutParams(set_time_view_lay);

        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(36));
        LinearLayout.LayoutParams tttt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        tttt.topMargin = resolution.px2dp2pxHeight(100);
        tttt.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(tttt);
        layout.addView(title);


        verticalGridView = new VerticalGridView(getContext());
        LinearLayout.LayoutParams verticalGridView_lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        verticalGridView_lay.topMargin = resolution.px2dp2pxHeight(75);
        verticalGridView_lay.bottomMargin = resolution.px2dp2pxHeight(60);
        verticalGridView.setLayoutParams(verticalGridView_lay);
        layout.addView(verticalGridView);
        // With clipping turned off, items can draw outside the grid's bounds and padding.
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        verticalGridView.setVerticalMargin(resolution.px2dp2pxHeight(40));

        adapter = new SetTimeAdapter(getContext(),600,100);
        adapter.setListOnFocusListener(new SetTimeAdapter.SetTimeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The hide is rescheduled only when one is already pending. Example: show at t=0
                // and a focus change at t=3 s moves the hide from 15 s to 11 s. The focus change
                // that show itself causes happens before the timer is posted, so it is not
                // rescheduled.
                if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
                    mHandler.removeMessages(MSG_HIDE_VIEW);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 8000L);
                }
            }

            @Override
            public void onItemClick(View view, int postion,String time) {
                // The choice is reported first; then position 0 stores false and every other
                // position stores true. show maps false back to 0 and true to 1, so any position
                // past 1 is reselected as 1.
                StatisticsReporter.INSTANCE.reportUnlockTmpSet(time);
                if (postion == 0){
                    PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayerLimitType(false);
                }else {
                    PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayerLimitType(true);
                }
                dismiss();
            }


        });
        verticalGridView.setAdapter(adapter);
        // The list order of the comma-split resource decides the positions used in onItemClick and
        // show.
        adapter.setData(StringUtils.splitByDelimiter(getContext().getString(R.string.set_time_type),","));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so none reaches the views beneath the overlay.
        return true;
    }

    public void dismiss(){
        setVisibility(GONE);
        if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
        // The event is posted on every call, even when the view was already hidden.
        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, 0));
    }

    public void setTitle(int minute) {
        // limit_tips must contain a format specifier that accepts an int.
        title.setText(String.format(getContext().getString(R.string.limit_tips),minute));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Focus is requested before the timer is posted (see the focus callback). The saved flag
        // picks position 0 for false and 1 for true.
        verticalGridView.requestFocus();
        if (!PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayerLimitType()){
            verticalGridView.setSelectedPosition(0);
        }else {
            verticalGridView.setSelectedPosition(1);
        }
        // An earlier show's timer is removed first, so only the latest deadline is pending.
        mHandler.removeMessages(MSG_HIDE_VIEW);
        // 15000 ms means the overlay hides itself 15 s after show unless a focus change moves the
        // deadline.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW,15000L);

    }
}
