/*
 * Shows two centered title lines, one above the other, and restyles both together when told of a
 * focus change. init builds the two TextViews and gives them their resting look: translucent color
 * and size 38, both scaled through ResolutionUtil. onFocusChange then switches both lines between
 * that resting look and a focused look with opaque color, a bold asset typeface and size 45. The
 * view never tracks focus itself, so a caller must pass the focus state to onFocusChange.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class TreeLrcView extends LinearLayout {

    /**
     * Shared scaler used by init and both style methods to turn design pixel values into device
     * sizes.
     */
    private ResolutionUtil resolutionUtil;
    private TextView enTitle,cnTitle;

    public TreeLrcView(Context context) {
        super(context);
        init();
    }

    public TreeLrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TreeLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Taken from the application-wide instance rather than the view's own context.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        enTitle = new TextView(getContext());
        enTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        cnTitle = new TextView(getContext());
        cnTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(enTitle);
        addView(cnTitle);
        // These casts hold because addView has already attached LinearLayout params, and editing
        // them in place works because no layout pass has run yet.
        LayoutParams enTitleLP = (LayoutParams) enTitle.getLayoutParams();
        LayoutParams cnTitleLP = (LayoutParams) cnTitle.getLayoutParams();
        enTitleLP.topMargin = resolutionUtil.px2dp2pxHeight(14.400001f);
        enTitleLP.gravity = Gravity.CENTER_HORIZONTAL;
        // Each line is as wide as the value getWidth returns, and its gravity centers the text
        // inside that width.
        enTitleLP.width = resolutionUtil.getWidth();
        cnTitleLP.topMargin = resolutionUtil.px2dp2pxHeight(8.64f);
        cnTitleLP.gravity = Gravity.CENTER_HORIZONTAL;
        cnTitleLP.width = resolutionUtil.getWidth();

        enTitle.setTextSize(resolutionUtil.px2sp2px(38));
        cnTitle.setTextSize(resolutionUtil.px2sp2px(38));
        // The resting color is the focused color with a leading alpha byte in #AARRGGBB form, so
        // the unfocused titles look dimmed.
        enTitle.setTextColor(Color.parseColor("#99fef7ec"));
        cnTitle.setTextColor(Color.parseColor("#99fef7ec"));

    }

    public void setTitle(String engStr,String cnStr){
        enTitle.setText(engStr);
        cnTitle.setText(cnStr);
    }

    private void onFocus() {
        enTitle.setTextColor(Color.parseColor("#fef7ec"));
        cnTitle.setTextColor(Color.parseColor("#fef7ec"));

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fz_bold_typeface.ttf");
        enTitle.setTypeface(typeface);
        cnTitle.setTypeface(typeface);

        enTitle.setTextSize(resolutionUtil.px2sp2px(45));
        cnTitle.setTextSize(resolutionUtil.px2sp2px(45));
    }

    /**
     * Restores init's color and size, and also sets the light typeface, which init never sets, so
     * until the first unFocus the titles use the default typeface.
     */
    private void unFocus() {
        enTitle.setTextColor(Color.parseColor("#99fef7ec"));
        cnTitle.setTextColor(Color.parseColor("#99fef7ec"));
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fz_light_typeface.ttf");
        enTitle.setTypeface(typeface);
        cnTitle.setTypeface(typeface);
        enTitle.setTextSize(resolutionUtil.px2sp2px(38));
        cnTitle.setTextSize(resolutionUtil.px2sp2px(38));
    }

    public void onFocusChange(boolean hasFocus) {
        if (hasFocus){
            onFocus();
        }else {
            unFocus();
        }
    }
}
