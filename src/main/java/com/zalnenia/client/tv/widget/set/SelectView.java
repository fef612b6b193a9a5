/*
 * Shows a full-size overlay list, hidden at first, whose VerticalGridView is filled from a string
 * array. Clicks and dismissal are reported to one callback, together with the type last given to
 * setData. show makes the view visible, focuses the list, selects an item and arms a 15-second
 * auto-hide message. Each focus change inside the list restarts that countdown at 8 seconds.
 * dismiss hides the view, drops the pending message and notifies the callback.
 */
package com.zalnenia.client.tv.widget.set;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.SetTimeAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class SelectView extends FrameLayout {
    /**
     * The only message the handler acts on; PLAYER_TYPE, SUBTITLE_TYPE and CLARITY are type values
     * stored by setData and returned in the callbacks.
     */
    private static final int MSG_HIDE_VIEW =0;
    public static final int PLAYER_TYPE=1;
    public static final int SUBTITLE_TYPE=2;
    public static final int CLARITY=3;

    private int type;
    private VerticalGridView verticalGridView;
    private SetTimeAdapter adapter;
    private choiceLimitTimeCallBack listener;
    private ResolutionUtil resolution;



    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view, so the
     * hide message runs dismiss on that thread.
     */
    private Handler  mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_HIDE_VIEW){
                removeMessages(MSG_HIDE_VIEW);
                dismiss();
            }
            super.handleMessage(msg);
        }
    };


    public SelectView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setVisibility(GONE);
        setClipChildren(false);
        RelativeLayout rootView = new RelativeLayout(getContext());
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(rootView);

        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        rootView.setBackgroundResource(R.drawable.bg_portrait);

        verticalGridView = new VerticalGridView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = resolution.px2dp2pxHeight(300);
        verticalGridView.setLayoutParams(params);
        rootView.addView(verticalGridView);
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        verticalGridView.setVerticalMargin(resolution.px2dp2pxHeight(40));
        adapter = new SetTimeAdapter(getContext(), 300, 100);
        adapter.setListOnFocusListener(new SetTimeAdapter.SetTimeListener() {
            @Override
            public void onFocusChange(View itemView, boolean hasFocus) {
                // Restart the auto-hide countdown while the user is navigating
                if (mHandler.hasMessages(MSG_HIDE_VIEW)) {
                    mHandler.removeMessages(MSG_HIDE_VIEW);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 8000);
                }
            }

            @Override
            public void onItemClick(View itemView, int position, String data) {
                if (listener!=null){
                    // position is the grid index the adapter reports; type is whatever setData
                    // last stored.
                    listener.choiceLimitTime(type,position);
                }
            }
        });
        verticalGridView.setAdapter(adapter);
    }

    /**
     * Runs on timeout or when called directly; each call notifies the listener, whether or not the
     * view was already hidden.
     */
    public void dismiss(){
        setVisibility(GONE);
        if (mHandler.hasMessages(MSG_HIDE_VIEW)){
            mHandler.removeMessages(MSG_HIDE_VIEW);
        }
        if (listener!=null){
            listener.dismiss(type);
        }
    }

    public void setData(int type,String[] data){
        // The type is stored here so that later click and dismiss callbacks report it.
        this.type=type;
        adapter.setData(data);
    }

    public void setListener(choiceLimitTimeCallBack listener) {
        this.listener = listener;
    }

    public interface choiceLimitTimeCallBack{
        void dismiss(int type);
        void choiceLimitTime(int type,int position);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    public void show(int position){
        // Visibility is set before requestFocus because a GONE view cannot take focus.
        setVisibility(VISIBLE);
        verticalGridView.requestFocus();
        verticalGridView.setSelectedPosition(position);
        // Any earlier pending hide is removed so that only one 15-second countdown runs.
        mHandler.removeMessages(MSG_HIDE_VIEW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW,15000);
    }

    public SelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the overlay, so it does not pass through to views
        // beneath.
        return true;
    }
}
