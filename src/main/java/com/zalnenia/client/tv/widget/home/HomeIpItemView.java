/*
 * A vertical tile made of a 215×215 square holding the image, plus a badge in the top-right
 * corner, with a single-line title below on a rounded background. onFocusChange either scales the
 * tile to 1.2× and starts the title marquee, or resets both. Outside normal mode, focus also adds
 * a white stroke to the title background. setNewType picks which badge image, if any, shows. clear
 * releases both images.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class HomeIpItemView extends LinearLayout {

    private ImageLoadView imageLoadView;
    private MarqueeText title;
    private ResolutionUtil resolution;
    private ImageLoadView newTypeImg;//标示更新状态
    private RelativeLayout.LayoutParams newTypeImgParams;//标示更新状态内部布局设置
    private Context mContext;

    public HomeIpItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HomeIpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HomeIpItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        setFocusable(true);
        resolution = new ResolutionUtil(getContext());
        setOrientation(VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // Width is used for both sides so the square stays square on any screen ratio.
        LayoutParams relativeLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(215), resolution.px2dp2pxWidth(215));
        relativeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        relativeLayout.setLayoutParams(relativeLayoutParams);
        addView(relativeLayout);

        imageLoadView = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(215), resolution.px2dp2pxWidth(215));
        imageLoadView.setLayoutParams(layoutParams);
        relativeLayout.addView(imageLoadView);
        title = new MarqueeText(getContext());
        title.setLines(1);
        title.setMaxE(7);
        title.setPadding(resolution.px2dp2pxWidth(30), 0, resolution.px2dp2pxWidth(30), 0);
        // Marquee stays off at rest; onFocus turns it on and unFocus turns it off.
        title.setMarqueeEnabled(false);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setBackgroundResource(R.drawable.corners_bg_for_home_classify_title_bg);
        // Mutated so the stroke changes in onFocus and unFocus affect only this tile's title.
        title.getBackground().mutate();
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(30));

        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, resolution.px2dp2pxHeight(60));

        titleLayoutParams.leftMargin = resolution.px2dp2pxHeight(5);
        titleLayoutParams.rightMargin = resolution.px2dp2pxHeight(5);

        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        title.setLayoutParams(titleLayoutParams);
        addView(title);

        newTypeImg = new ImageLoadView(getContext());
        // Added after the image, so RelativeLayout draws the badge on top of it. It is
        // right-aligned, 30 design pixels down from the top.
        newTypeImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxHeight(45));
        newTypeImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        newTypeImgParams.topMargin = resolution.px2dp2pxHeight(30);
        newTypeImg.setLayoutParams(newTypeImgParams);
        relativeLayout.addView(newTypeImg);
    }

    /**
     * unFocus runs first, so a tile that is given a new title while scaled or stroked returns to
     * its resting look.
     */
    public void setTitle(String titleString) {
        unFocus();
        this.title.setText(titleString);
    }

    public void setImageUrl(String imgUrl) {
        imageLoadView.setPlayIpItemImg(getContext(), imgUrl, resolution.px2dp2pxWidth(215), resolution.px2dp2pxWidth(215));

    }

    private void onFocus() {
        requestLayout();
        invalidate();
        // 1.2× matches the growth HomeIPWidget allows for by turning off clipping.
        ViewScaleAnimator.scaleTo(this, 1.2f, 1.2f);
        if (!SPUtils.getInstance().isNormalMode())
            ((GradientDrawable) title.getBackground()).setStroke(resolution.px2dp2pxWidth(3), Color.WHITE);
        // setMarqueeEnabled is true only while the tile is focused.
        title.setMarqueeEnabled(true);

    }

    private void unFocus() {
        ViewScaleAnimator.resetScale(this);
        if (!SPUtils.getInstance().isNormalMode())
            ((GradientDrawable) title.getBackground()).setStroke(resolution.px2dp2pxWidth(3), 0);
        title.setMarqueeEnabled(false);
    }


    /**
     * Called by HomeIPWidget's focus listener for each tile.
     */
    public void onFocusChange(boolean focus) {
        if (focus) {
            onFocus();
        } else {
            unFocus();
        }
    }




    /**
     * -1, 0 and 3 hide the badge; 1 shows icon_new_ip and 2 shows icon_update_ip, each loaded at
     * the badge's 75×45 size. Any other value leaves visibility as it was.
     */
    public void setNewType(int type) {
        switch (type) {
            case -1:
            case 0:
                newTypeImg.setVisibility(GONE);
                break;
            case 1:
                newTypeImg.setVisibility(VISIBLE);
                newTypeImg.setLocalImg(mContext, R.drawable.icon_new_ip, newTypeImgParams.width, newTypeImgParams.height);
                break;
            case 2:
                newTypeImg.setVisibility(VISIBLE);
                newTypeImg.setLocalImg(mContext, R.drawable.icon_update_ip, newTypeImgParams.width, newTypeImgParams.height);
                break;
            case 3:
                newTypeImg.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Releases both image views through ImageLoadView.clear; the title is left untouched.
     */
    public void clear() {
        if (imageLoadView != null) {
            imageLoadView.clear(getContext());
        }
        if (newTypeImg != null) {
            newTypeImg.clear(getContext());
        }
    }
}
