/*
 * A vertical tab made of a 405×120 name box above an arrow image. The view does not listen for its
 * own focus, so the owner must call onFocusChange(boolean) and onSelected. isShowArrow and
 * isSelected together decide the arrow's visibility and the name color. setData(name, false) makes
 * the arrow GONE. After that, both state methods leave the arrow alone, because each checks
 * isShowArrow first.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 首页Tab ArrowView
 */

public class HomeLevelTabArrowView extends LinearLayout {

    private TextView levelName;
    private ImageView arrowImg;
    private ResolutionUtil resolution;
    /**
     * Both start false; isShowArrow stays false until setData.
     */
    private boolean isShowArrow, isSelected = false;

    public HomeLevelTabArrowView(Context context) {
        super(context);
        init();
    }

    public HomeLevelTabArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeLevelTabArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setFocusable(true);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // Lets the name box, scaled to 1.1 on focus, draw past this layout's bounds.
        this.setClipChildren(false);
        LayoutParams params = new LayoutParams(resolution.px2dp2pxWidth(405f),
                LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        //tab文字
        levelName = new TextView(getContext());
        levelName.setGravity(Gravity.CENTER);
        levelName.setTextColor(Color.parseColor("#ffffff"));
        levelName.setTextSize(resolution.px2sp2px(36f));
        levelName.setBackgroundResource(R.drawable.home_level_tab_name_background);
        this.addView(levelName);
        params = (LayoutParams) levelName.getLayoutParams();
        params.width = resolution.px2dp2pxWidth(405f);
        params.height = resolution.px2dp2pxHeight(120f);

        //箭头
        arrowImg = new ImageView(getContext());
        // INVISIBLE keeps the arrow's space, so the tab's height does not change when the arrow
        // appears.
        arrowImg.setVisibility(INVISIBLE);
        arrowImg.setBackgroundResource(R.drawable.home_level_tab_arrow);
        this.addView(arrowImg);
        params = (LayoutParams) arrowImg.getLayoutParams();
        params.width = resolution.px2dp2pxWidth(82f);
        params.height = resolution.px2dp2pxHeight(40f);
        params.topMargin =  resolution.px2dp2pxHeight(20f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
    }

    /**
     * On blur the name turns #ff5000 only when selected; otherwise it keeps the white it got on
     * focus. A selected tab keeps its arrow on blur, and an unselected one hides it.
     */
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            ViewScaleAnimator.scaleToWithDuration(levelName, 1.1f, 1.1f,500L);
            levelName.setBackgroundResource(R.drawable.home_level_tab_name_background_f);
            levelName.setTextColor(Color.parseColor("#ffffff"));
            if (isShowArrow) {
                arrowImg.setVisibility(VISIBLE);
            }
        } else {
            ViewScaleAnimator.resetScale(levelName);
            levelName.setBackgroundResource(R.drawable.home_level_tab_name_background);
            if (isSelected){
                levelName.setTextColor(Color.parseColor("#ff5000"));
            }
            if (isShowArrow && !isSelected) {
                arrowImg.setVisibility((INVISIBLE));
            }
        }
    }

    /**
     * Example: onSelected(true) then onFocusChange(false) leaves a #ff5000 name with the arrow
     * visible. onSelected(false) resets the text to white and hides the arrow.
     */
    public void onSelected(boolean isSelect){
        this.isSelected = isSelect;

        if (isSelect){
            levelName.setTextColor(Color.parseColor("#ff5000"));
            if (isShowArrow) {
                arrowImg.setVisibility(VISIBLE);
            }
        }else{
            levelName.setTextColor(Color.parseColor("#ffffff"));
            if (isShowArrow) {
                arrowImg.setVisibility((INVISIBLE));
            }
        }
    }

    /**
     * Passing true does not show the arrow; it stays INVISIBLE, or GONE after an earlier false,
     * until a state method sets it.
     */
    public void setData(String name, boolean isShowArrow) {
        levelName.setText(name);
        this.isShowArrow = isShowArrow;
        if (!isShowArrow) {
            arrowImg.setVisibility(GONE);
        }
    }
}
