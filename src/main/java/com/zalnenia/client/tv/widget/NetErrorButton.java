/*
 * A focusable frame that holds one centered, single-line TextView, which is the visible button;
 * the frame takes focus and restyles that child. onFocusChange swaps the child's text color and
 * background between the focus values and the fixed grey, outlined resting style from initView.
 * The focus values are the configured ones, or white and a default drawable when none were set.
 * When DeviceUtils.isFeatureEnabled() is true, a D-pad key-down with no focusable neighbor in that
 * direction plays a shake animation in that direction. The setters change no visible state until
 * the next focus change or a call to refreshFocusStyle.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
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
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.library.utils.ResolutionUtil;

public class NetErrorButton extends FrameLayout implements View.OnFocusChangeListener {

    /**
     * Color string for the focused text, in a form Color.parseColor accepts; it is parsed only
     * when focus arrives, and null or empty means white.
     */
    private String textFocusColor;
    private TextView textView;
    private ResolutionUtil resolutionUtil;
    /**
     * Drawable resource id for the focused background; 0, the default, selects
     * R.drawable.code_sendcode_focus.
     */
    private int focusBg;

    public NetErrorButton(Context context) {
        super(context);

        initView();
    }

    public NetErrorButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetErrorButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);

        // Design pixel sizes below are converted through ResolutionUtil before use, so the 290 by
        // 100 button and size-36 text scale with the screen.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.bg_black26_r30_stroke2_e6e6e6);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(resolutionUtil.px2sp2px(36));
        // These resting colors and backgrounds must match the ones restored in the unfocused
        // branch of onFocusChange.
        textView.setTextColor(Color.parseColor("#706a6a"));
        textView.setSingleLine();
        LayoutParams lp = new LayoutParams(resolutionUtil.px2dp2pxWidth(290),
                resolutionUtil.px2dp2pxHeight(100));
        textView.setLayoutParams(lp);
        addView(textView);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down is checked, so each press plays at most one shake, and key-up passes
        // straight through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            boolean noFindNext;
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_UP:
                    // focusSearch returns null when no view can take focus in that direction,
                    // meaning this button sits at an edge; the shake is the only feedback.
                    noFindNext = (focusSearch(FOCUS_UP) == null);
                    if(noFindNext){
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.item_up_shake));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    noFindNext = (focusSearch(FOCUS_DOWN) == null);
                    if(noFindNext){
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.item_down_shake));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    noFindNext = (focusSearch(FOCUS_LEFT) == null);
                    if(noFindNext){
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.item_left_shake));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    noFindNext = (focusSearch(FOCUS_RIGHT) == null);
                    if(noFindNext){
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.item_right_shake));
                    }
                    break;
            }
        }
        // The event is always passed on, so the shake never consumes the key or changes how focus
        // moves.
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.textView.setTextColor(StringUtils.isNullOrEmpty(textFocusColor)?Color.WHITE:Color.parseColor(textFocusColor));
            this.textView.setBackgroundResource(focusBg==0?R.drawable.code_sendcode_focus:focusBg);
        } else {
            this.textView.setTextColor(Color.parseColor("#706a6a"));
            this.textView.setBackgroundResource(R.drawable.bg_black26_r30_stroke2_e6e6e6);
        }
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void setFocusTitleColor(String color) {
        textFocusColor = color;
    }

    public void setFocusBg(int focusBg) {
        this.focusBg = focusBg;
    }

    /**
     * Reapplies the style for the current focus state; use it after setFocusTitleColor or
     * setFocusBg while the button is already focused.
     */
    public void refreshFocusStyle(){
        onFocusChange(this, isFocused());
    }

    /**
     * The width is applied in raw pixels, with no ResolutionUtil scaling, and the height is kept.
     */
    public void setButtonWidth(int width){
        LayoutParams lp = (LayoutParams) textView.getLayoutParams();
        lp.width = width;
        textView.setLayoutParams(lp);
    }
}
