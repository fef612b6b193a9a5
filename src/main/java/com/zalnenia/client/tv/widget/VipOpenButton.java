/*
 * A focusable FrameLayout that wraps one centered, single-line TextView on a rounded background,
 * and recolors that text and background whenever focus enters or leaves. Every constructor calls
 * initView, which builds the child once, so all setters rely on textView and resolutionUtil being
 * set. onFocusChange reads defaultFocus and defaultUnfocus, which setFocusColor replaces.
 * dispatchKeyEvent plays a short animation when a D-pad press finds no view to move to, then
 * passes the event on as usual.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * @Description: 会员界面按钮
 */

public class VipOpenButton extends FrameLayout implements View.OnFocusChangeListener {

    private TextView              textView;
    private ResolutionUtil        resolutionUtil;
    private String defaultFocus="#ff5000";
    private String defaultUnfocus="#F0F0F0";

    public VipOpenButton(Context context) {
        super(context);
        initView();
    }

    public VipOpenButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VipOpenButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // The button's own params are MATCH_PARENT. The visible box is the child below, fixed at
        // 290 by 100 before conversion and centered horizontally.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        textView = new TextView(getContext());
        // The default padding is 70 on the left and right and 30 on the top and bottom, before
        // conversion. setBtnPadding(70, 30, 70, 30) gives the same result.
        textView.setPadding(resolutionUtil.px2dp2pxWidth(70), resolutionUtil.px2dp2pxHeight(30), resolutionUtil.px2dp2pxWidth(70),resolutionUtil.px2dp2pxHeight(30));
        textView.setBackgroundResource(R.drawable.vip_open_bg);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(resolutionUtil.px2sp2px(30));
        //设置字体颜色
        textView.setTextColor(Color.parseColor("#737373"));
        textView.setSingleLine();
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(290), resolutionUtil.px2dp2pxHeight(100));
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(textParams);
        // After the child is added, its background is mutated so this button has its own drawable
        // state. Later color and stroke changes then stay off other views that load vip_open_bg.
        // The casts here and in the focus code require vip_open_bg to be a GradientDrawable.
        addView(textView);
        ((GradientDrawable)textView.getBackground().mutate()).setColor(Color.parseColor(defaultUnfocus));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


        // Only key-down events are checked, and only while DeviceUtils.isFeatureEnabled() is true.
        // A null focusSearch means no view can take focus in that direction, so the animation
        // marks an edge press. The event still reaches super in every case.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&  DeviceUtils.isFeatureEnabled()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if(this.focusSearch(View.FOCUS_UP)==null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.scale_out));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if(this.focusSearch(View.FOCUS_DOWN)==null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.scale_in));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if(this.focusSearch(View.FOCUS_LEFT)==null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.scale_in_right));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(this.focusSearch(View.FOCUS_RIGHT)==null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.scale_in_left));
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            GradientDrawable bgDra= (GradientDrawable) textView.getBackground();
            bgDra.setColor(Color.parseColor(defaultFocus));
            // The stroke width stays 4 in both states and only its color switches between white
            // and transparent, so the box does not change size when focus moves.
            bgDra.setStroke(resolutionUtil.px2dp2pxWidth(4), Color.parseColor("#FFFFFF"));
        } else {
            textView.setTextColor(Color.parseColor("#737373"));
            GradientDrawable bgDra= (GradientDrawable) textView.getBackground();
            bgDra.setColor(Color.parseColor(defaultUnfocus));
            bgDra.setStroke(resolutionUtil.px2dp2pxWidth(4), Color.TRANSPARENT);
        }

    }

    public void setBtnPadding(int left, int top, int right, int bottom) {
        textView.setPadding(resolutionUtil.px2dp2pxWidth(left), resolutionUtil.px2dp2pxHeight(top), resolutionUtil.px2dp2pxWidth(right), resolutionUtil.px2dp2pxHeight(bottom));
    }

    /**
     * Stores both colors and paints the unfocused one at once, even if the button has focus.
     * defaultFocus is parsed only when focus next arrives, so a string Color.parseColor cannot
     * read throws IllegalArgumentException at that point.
     */
    public void setFocusColor(String defaultFocus,String defaultUnfocus){
        this.defaultFocus=defaultFocus;
        this.defaultUnfocus=defaultUnfocus;
        ((GradientDrawable)textView.getBackground()).setColor(Color.parseColor(this.defaultUnfocus));
    }

    /**
     * Same as setBtnPadding(100, 30, 100, 30): wider sides than the default 70, with the same
     * vertical 30.
     */
    public void setLoPadding(){
        textView.setPadding(resolutionUtil.px2dp2pxWidth(100), resolutionUtil.px2dp2pxHeight(30), resolutionUtil.px2dp2pxWidth(100),resolutionUtil.px2dp2pxHeight(30));

    }
    public void setTitle(String title) {
        textView.setText(title);
    }

}
