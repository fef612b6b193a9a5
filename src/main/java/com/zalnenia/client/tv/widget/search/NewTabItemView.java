/*
 * A focusable tab entry: a title TextView above a short underline image that stays hidden until
 * the tab is highlighted. The owner drives the look by calling onFocusChange(boolean). It switches
 * between a white, underlined, 1.25x-scaled state and the normal text color at normal scale.
 * unSelected gives a third look: white and underlined at normal scale. The tab also carries three
 * plain int values that the owner sets and reads. Its key listener only adds a shake animation
 * when a D-pad press finds no view to move to, and it never consumes the key.
 */
package com.zalnenia.client.tv.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class NewTabItemView extends LinearLayout implements View.OnKeyListener {

    private TextView title;
    private ImageView line;

    /**
     * These values are stored for the owner only; nothing in this class reads them apart from the
     * getters.
     */
    private int audioTypId;
    private int count; //总数
    private int type; //类型


    public NewTabItemView(Context context) {
        super(context);
        init();
    }


    public NewTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Focusable by D-pad and in touch mode, and clickable so it reports clicks; the tab
        // registers itself as its own key listener.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnKeyListener(this);
        ResolutionUtil util = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        // Default WRAP_CONTENT params; a parent that adds the tab with its own params replaces
        // them.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(getContext());
        title.setTextColor(getResources().getColor(R.color.playlist_item_text));
        title.setTextSize(util.px2sp2px(24));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params);
        addView(title);
        line = new ImageView(getContext());
        // The underline starts GONE and takes no space, so an unhighlighted tab is only as tall as
        // its title.
        line.setVisibility(GONE);
        line.setBackgroundResource(R.drawable.corners_bg_for_subject_title_line);
        // The underline is a scaled 60 by 10, with 10 of margin above and 18 below, centred under
        // the title.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(util.px2dp2pxWidth(60), util.px2dp2pxHeight(10));
        lineParams.topMargin = util.px2dp2pxHeight(10);
        lineParams.bottomMargin = util.px2dp2pxHeight(18);
        lineParams.gravity = Gravity.CENTER_HORIZONTAL;
        line.setLayoutParams(lineParams);
        addView(line);
    }


    /**
     * 选中样式
     */
    private void onFocus() {
        requestLayout();
        invalidate();
        title.setTextColor(Color.WHITE);
        line.setVisibility(VISIBLE);
        // Scales to 1.25 on both axes; unFocus and unSelected undo it with resetScale.
        ViewScaleAnimator.scaleTo(this, 1.25f, 1.25f);
    }

    /**
     * 未选中
     */
    private void unFocus() {
        title.setTextColor(getResources().getColor(R.color.playlist_item_text));
        line.setVisibility(GONE);
        ViewScaleAnimator.resetScale(this);
    }

    public int getAudioTypId() {
        return audioTypId;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    /**
     * This is not the View.OnFocusChangeListener callback. Nothing here registers it, so the owner
     * has to call it with the focus state.
     */
    public void onFocusChange(boolean focus) {
        if (focus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * Only ACTION_DOWN is checked, so a held key can replay the shake on each repeat. Nothing
     * happens unless DeviceUtils.isFeatureEnabled() returns true.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 该方向上没有可获得焦点的视图时播放提示动画
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (DeviceUtils.isFeatureEnabled()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // focusSearch returns null when no focusable view lies in that direction;
                        // each direction loads its own animation resource.
                        if (focusSearch(FOCUS_UP) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.button_shake_up));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (focusSearch(FOCUS_DOWN) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edge_shake_vertical));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (focusSearch(FOCUS_LEFT) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_left));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (focusSearch(FOCUS_RIGHT) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_right));
                        }
                        break;
                    default:
                        break;
                }
            }

        }
        // Always returns false, so the key event goes on to normal focus handling and the shake
        // never blocks movement.
        return false;
    }


    public void setAudioTypId(int audioTypId) {
        this.audioTypId = audioTypId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String content) {
        title.setText(content);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Same text color and underline as onFocus but without the 1.25x scale, so the tab stays
     * marked while it is not enlarged.
     */
    public void unSelected() {
        title.setTextColor(Color.WHITE);
        line.setVisibility(VISIBLE);
        ViewScaleAnimator.resetScale(this);
    }
}
