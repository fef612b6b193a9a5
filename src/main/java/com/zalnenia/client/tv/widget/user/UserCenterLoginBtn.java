/*
 * A focusable TV button that wraps one centered text label on a drawable background. Gaining focus
 * fills the background red, adds a white border and scales the button to 105% over 100 ms; losing
 * focus restores the translucent fill, drops the border and resets the scale. Each constructor
 * runs init, which builds the label and keeps its background so the focus handlers can recolor it
 * in place.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewAnimationUtils;
import com.zalnenia.library.utils.ResolutionUtil;

public class UserCenterLoginBtn extends FrameLayout implements View.OnFocusChangeListener {
    private TextView tabText;
    private ResolutionUtil resolutionUtil;
    /**
     * Background of tabText, recolored on every focus change.
     */
    private GradientDrawable myGrad;
    public UserCenterLoginBtn(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setFocusable(true);
        this.setClipChildren(false);
        this.setClipToPadding(false);
        // The view listens to its own focus, so onFocusChange drives all visual state.
        setOnFocusChangeListener(this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        tabText = new TextView(getContext());
        tabText.setText("立即登录");
        tabText.setTextColor(Color.parseColor("#ffffff"));
        tabText.setTextSize(resolutionUtil.px2sp2px(28f));
        tabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_music_title_background));
        tabText.setGravity(Gravity.CENTER);
        addView(tabText);
        // The cast requires the drawable resource to be a GradientDrawable, or init throws
        // ClassCastException.
        myGrad = (GradientDrawable) tabText.getBackground();
        myGrad.setColor(Color.parseColor("#1AFFFFFF"));
    }


    private void onFocus() {
        myGrad.setColor(Color.parseColor("#FF4344"));
        myGrad.setStroke(resolutionUtil.px2dp2pxWidth(4f), Color.WHITE);
        ViewAnimationUtils.scaleToTimed(this, 1.05f, 1.05f, 100L);
    }

    private void unFocus() {
        // A stroke width of 0 removes the focused border.
        myGrad.setStroke(0, 0x00000000);
        myGrad.setColor(Color.parseColor("#1AFFFFFF"));
        ViewAnimationUtils.resetScale(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    public UserCenterLoginBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserCenterLoginBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTabText(String text) {
        tabText.setText(text);
    }

    public void setTabTextColor(int color) {
        tabText.setTextColor(color);
    }

    /**
     * The size goes through the same conversion as the default size in init.
     */
    public void setTabTextSize(int sp) {
        tabText.setTextSize(resolutionUtil.px2sp2px(sp));
    }
}
