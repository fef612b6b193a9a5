/*
 * A focusable frame holding one centered TextView, used as a tab-like button whose text color,
 * background and scale switch when it gains or loses focus. The view registers itself as its own
 * focus listener, so each focus change goes straight to onFocus or unFocus.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class UserCenterBtn extends FrameLayout implements View.OnFocusChangeListener{

    private TextView tabText;

    // 屏幕适配
    private ResolutionUtil resolutionUtil;

    public UserCenterBtn(Context context) {
        super(context);
        init();
    }

    public UserCenterBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserCenterBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        setFocusable(true);
        // Turning clipping off lets children draw past this frame's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);

        // 初始化屏幕适配
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        tabText = new TextView(getContext());
        tabText.setTextColor(Color.parseColor("#99ffffff"));
        // Text sizes pass through resolutionUtil.px2sp2px, so 28 is a design value adapted to the
        // screen rather than a raw size.
        tabText.setTextSize(resolutionUtil.px2sp2px(28));
        tabText.setBackgroundResource(R.drawable.bg_user_center_left);
        tabText.setGravity(Gravity.CENTER);
        addView(tabText);
    }

    private void onFocus() {
        tabText.setTextColor(Color.parseColor("#945520"));
        // Scales to 105% over 100 ms; unFocus resets the scale.
        ViewScaleAnimator.scaleToWithDuration(this,1.05f,1.05f,100L);
        tabText.setBackgroundResource(R.drawable.bg_user_center_left_pressed);
    }

    private void unFocus() {
        tabText.setTextColor(Color.parseColor("#99ffffff"));
        tabText.setBackgroundResource(R.drawable.bg_user_center_left);
        ViewScaleAnimator.resetScale(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    public void setTabText(String text) {
        tabText.setText(text);
    }

    public void setTabTextColor(int color){
        // A color set here lasts only until the next focus change, which writes one of the fixed
        // colors back.
        tabText.setTextColor(color);
    }

    public void setTabTextSize(int size) {
        // Callers pass the same design-unit sizes as init, since the value goes through the same
        // conversion.
        tabText.setTextSize(resolutionUtil.px2sp2px(size));
    }

}
