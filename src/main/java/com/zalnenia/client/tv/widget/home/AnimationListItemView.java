/*
 * Builds, entirely in code, a focusable card that shows an image, a one-line title along the
 * bottom and a small badge in the top-right corner. The view listens to its own focus. On focus it
 * reveals a border view, starts the title marquee, gives the title a highlight background and
 * scales itself to 1.1; on losing focus it undoes each of these. Callers resize it with
 * setFromIPList if needed, then fill it through setTitle, setImageUrl and either setModelTags or
 * setNewType, which both write to the same badge image.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class AnimationListItemView extends FrameLayout implements View.OnFocusChangeListener {
    private FrameLayout.LayoutParams rootLayoutParams;
    private MarqueeText title;
    private ImageLoadView imageLoadView;
    private View focusView;
    private FrameLayout.LayoutParams focusParams;
    private ResolutionUtil resolution;
    private int tabId;
    private ImageView newTypeImg;
    /**
     * Design-size width passed to the resolution helper when an image is requested; setFromIPList
     * lowers it from 214 to 199.
     */
    private int ipImgWidth = 214;

    public AnimationListItemView(Context context) {
        super(context);
        init();
    }

    public AnimationListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimationListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        // The view is its own focus listener, so focus styling needs no outside wiring.
        setOnFocusChangeListener(this);
        setClipChildren(false);
        setClipToPadding(false);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        // Sizes are given in design pixels and scaled by ResolutionUtil. 214 by 275 is the default
        // card, which setFromIPList reduces.
        rootLayoutParams = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(214), resolution.px2dp2pxHeight(275));
        setLayoutParams(rootLayoutParams);

        title = new MarqueeText(getContext());
        title.setPadding(resolution.px2dp2pxWidth(25), 0, resolution.px2dp2pxWidth(25), 0);
        // Each child is added before its layout params are read, because FrameLayout.addView
        // without params attaches default FrameLayout.LayoutParams. The following lines then cast
        // and edit those params in place.
        addView(title);
        title.setLines(1);
        title.setMarqueeEnabled(false);
        title.setSingleLine();
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(resolution.px2sp2px(28));
        FrameLayout.LayoutParams titleParams = (LayoutParams) title.getLayoutParams();
        titleParams.width = LayoutParams.MATCH_PARENT;
        titleParams.height = resolution.px2dp2pxWidth(72);
        titleParams.gravity = Gravity.BOTTOM;

        FrameLayout imgLayout = new FrameLayout(getContext());
        addView(imgLayout);
        FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) imgLayout.getLayoutParams();
        imgLayoutParams.width = LayoutParams.WRAP_CONTENT;
        imgLayoutParams.height = LayoutParams.WRAP_CONTENT;

        // Added to imgLayout before the image, so the image view is drawn over it. It stays GONE
        // until focus.
        focusView = new View(getContext());
        imgLayout.addView(focusView);
        focusParams = (LayoutParams) focusView.getLayoutParams();
        focusParams.width = resolution.px2dp2pxWidth(206);
        focusParams.height = resolution.px2dp2pxWidth(206);
        focusParams.gravity = Gravity.CENTER;
        focusView.setBackgroundResource(R.drawable.shape_bg_ip_image_border);
        focusView.setVisibility(View.GONE);

        imageLoadView = new ImageLoadView(getContext());
        imgLayout.addView(imageLoadView);
        FrameLayout.LayoutParams params = (LayoutParams) imageLoadView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = params.height = resolution.px2dp2pxWidth(ipImgWidth);
        newTypeImg = new ImageLoadView(getContext());
        // The badge gets its own params and is added last, so it draws above both the title and
        // the image.
        FrameLayout.LayoutParams newImgParams = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(64), resolution.px2dp2pxHeight(40));
        newImgParams.gravity = Gravity.RIGHT;
        newImgParams.rightMargin = resolution.px2dp2pxWidth(10);
        newImgParams.topMargin = resolution.px2dp2pxHeight(5);
        newTypeImg.setLayoutParams(newImgParams);
        addView(newTypeImg);
    }

    public void clear() {
        if (imageLoadView != null)
            imageLoadView.clear(getContext());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    private void onFocus() {
        focusView.setVisibility(View.VISIBLE);
        title.setMarqueeEnabled(true);
        title.setBackgroundResource(R.drawable.shape_bg_ip_type_focus);
        ViewScaleAnimator.scaleTo(this, 1.1f, 1.1f);
    }

    private void unFocus() {
        focusView.setVisibility(View.GONE);
        title.setMarqueeEnabled(false);
        title.setBackgroundResource(0);
        ViewScaleAnimator.resetScale(this);
    }

    /**
     * Must be called before setImageUrl for the 199 size to reach the image request, since
     * setImageUrl reads ipImgWidth at call time.
     */
    public void setFromIPList() {
        rootLayoutParams.width = resolution.px2dp2pxWidth(199);
        rootLayoutParams.height = resolution.px2dp2pxHeight(255);
        setLayoutParams(rootLayoutParams);
        ipImgWidth = 199;
        focusParams.width = resolution.px2dp2pxWidth(181);
        focusParams.height = resolution.px2dp2pxWidth(181);
    }

    public void setImageUrl(String url) {
        imageLoadView.setClassifyImg(getContext(), url, resolution.px2dp2pxWidth(ipImgWidth), resolution.px2dp2pxWidth(ipImgWidth));
    }

    /**
     * Tests the tag string in a fixed order, and the first match wins: tags containing both "NEW"
     * and "VIP" show new_ic. No match clears the image with resource 0. Visibility is not touched
     * here. Tags must not be null because contains is called on them.
     */
    public void setModelTags(String tags) {
        if (tags.contains("NEW")) {
            newTypeImg.setImageResource(R.drawable.new_ic);
        } else if (tags.contains("更新")) {
            newTypeImg.setImageResource(R.drawable.tv_old_update_ic);
        } else if (tags.contains("独播")) {
            newTypeImg.setImageResource(R.drawable.tv_order_bo_ic);
        } else if (tags.contains("推荐")) {
            newTypeImg.setImageResource(R.drawable.tv_recommend_ic);
        } else if (tags.contains("VIP")) {
            newTypeImg.setImageResource(R.drawable.tv_vip_ic);
        } else if (tags.contains("限免")) {
            newTypeImg.setImageResource(R.drawable.tv_limit_ic);
        } else if (tags.contains("免费")) {
            newTypeImg.setImageResource(R.drawable.tv_mianfei_ic);
        } else {
            newTypeImg.setImageResource(0);
        }
    }

    public void setNewType(int newType) {
        // Values -1, 0 and 3 hide the badge, and 1 and 2 show it with one of two icons. Any other
        // value leaves the badge as it was.
        if (newType == -1 || newType == 0 || newType == 3) {
            newTypeImg.setVisibility(View.GONE);
        } else if (newType == 1) {
            newTypeImg.setVisibility(View.VISIBLE);
            newTypeImg.setImageResource(R.drawable.new_ic);
        } else if (newType == 2) {
            newTypeImg.setVisibility(View.VISIBLE);
            newTypeImg.setImageResource(R.drawable.tv_old_update_ic);
        }
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
