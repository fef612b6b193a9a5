/*
 * Styles a focusable, clickable text button with a filled shape background and scaled padding. The
 * fill switches to a fixed highlight colour on focus and back to the error_btn_bg colour when
 * focus leaves.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayErrorButton extends AppCompatTextView implements View.OnFocusChangeListener {
    public PlayErrorButton(Context context) {
        super(context);
        initView();
    }

    public PlayErrorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayErrorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ResolutionUtil resolutionUtil;

    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.bg_error_button);
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
        setPadding(resolutionUtil.px2dp2pxWidth(85), resolutionUtil.px2dp2pxHeight(25), resolutionUtil.px2dp2pxWidth(85), resolutionUtil.px2dp2pxHeight(25));
        // mutate keeps the fill changes on this button's own drawable. The cast requires
        // bg_error_button to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getBackground().mutate();
        setTextColor(getResources().getColor(R.color.error_tip_text));
        drawable.setColor(getResources().getColor(R.color.error_btn_bg));
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        // This is the same drawable instance mutated in initView, so only this button's fill
        // changes; losing focus restores the resource colour set at start.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        if (hasFocus) {
            drawable.setColor(Color.parseColor("#ff5000"));
        } else {
            drawable.setColor(getResources().getColor(R.color.error_btn_bg));
        }
    }
}
