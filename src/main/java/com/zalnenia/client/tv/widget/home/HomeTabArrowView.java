/*
 * Builds a vertical tab made of a fixed-size framed image with an optional small arrow image below
 * it. It registers no focus listener; its owner calls onFocusChange and onSelected to switch
 * between three looks: focused (enlarged, with the focused background), selected (focused
 * background at normal size) and idle. setData loads the image and decides whether the arrow is
 * used at all.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class HomeTabArrowView extends LinearLayout{
    private ResolutionUtil resolution;
    private FrameLayout contentLayout;
    private ImageLoadView img;
    private FrameLayout.LayoutParams imgParams;
    private ImageView arrowImg;
    /**
     * Set by setData; while false the arrow is GONE and both state methods leave it alone.
     */
    private boolean isShowArrow;

    public HomeTabArrowView(Context context) {
        super(context);
        init();
    }


    public HomeTabArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTabArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setFocusable(true);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // Lets the content box, once scaled to 1.1, draw beyond this view's bounds instead of
        // being cut off.
        setClipChildren(false);
        setLayoutParams(new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(405), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = new FrameLayout(this.getContext());
        contentLayout.setBackgroundResource(R.drawable.layer_kt_xj_ts);//默认是非焦点状态
        LinearLayout.LayoutParams parentPar = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(405), resolution.px2dp2pxWidth(120));
        contentLayout.setLayoutParams(parentPar);
        this.addView(contentLayout);

        img = new ImageLoadView(this.getContext());
        contentLayout.addView(img);
        imgParams = (FrameLayout.LayoutParams) img.getLayoutParams();
        imgParams.width = resolution.px2dp2pxWidth(405);
        imgParams.height = resolution.px2dp2pxHeight(120);
        imgParams.gravity = Gravity.CENTER_VERTICAL;

        arrowImg = new ImageView(getContext());
        // INVISIBLE rather than GONE, so the arrow's 40 height plus 20 top margin stay reserved
        // and the tab height does not jump when the arrow appears.
        arrowImg.setVisibility(View.INVISIBLE);
        arrowImg.setBackgroundResource(R.drawable.tab_arrow);//下小箭头
        this.addView(arrowImg);

        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) arrowImg.getLayoutParams();
        parentParams.width = resolution.px2dp2pxWidth(82);
        parentParams.height = resolution.px2dp2pxHeight(40);
        parentParams.topMargin = resolution.px2dp2pxHeight(20);
        parentParams.gravity = Gravity.CENTER_HORIZONTAL;

    }

    /**
     * Not a listener override: the owner must call it with the current focus state.
     */
    public void onFocusChange(boolean hasFocus) {

        if (hasFocus) {
            ViewScaleAnimator.scaleToWithDuration(contentLayout,1.1f,1.1f,500);
            contentLayout.setBackgroundResource(R.drawable.layer_kt_xj_tf);
            if (isShowArrow){
                arrowImg.setVisibility(View.VISIBLE);
            }
        } else {
            ViewScaleAnimator.resetScale(contentLayout);
            contentLayout.setBackgroundResource(R.drawable.layer_kt_xj_ts);
            if (isShowArrow){
                arrowImg.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onSelected(boolean isSelected) {

        if (isSelected) {
            // Both selected and unselected reset the scale; they differ only in background and
            // arrow visibility.
            ViewScaleAnimator.resetScale(contentLayout);
            contentLayout.setBackgroundResource(R.drawable.layer_kt_xj_tf);
            if (isShowArrow){
                arrowImg.setVisibility(View.VISIBLE);
            }
        } else {
            ViewScaleAnimator.resetScale(contentLayout);
            contentLayout.setBackgroundResource(R.drawable.layer_kt_xj_ts);
            if (isShowArrow){
                arrowImg.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setData(String url, boolean isShowArrow){
        // Loads the URL with corners rounded by 18 units, sized to the 405 by 120 content box.
        img.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(18)
                ,resolution.px2dp2pxWidth(405),resolution.px2dp2pxHeight(120));
        this.isShowArrow = isShowArrow;
        // Only the false case is handled here: calling with true after false leaves the arrow GONE
        // until onFocusChange or onSelected makes it VISIBLE or INVISIBLE.
        if (!isShowArrow){
            arrowImg.setVisibility(View.GONE);
        }
    }

}
