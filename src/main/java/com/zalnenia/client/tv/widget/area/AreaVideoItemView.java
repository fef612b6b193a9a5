/*
 * Builds a focusable TV tile for a video: an image area with a corner label and a title laid over
 * its bottom, plus three hidden text views below it. The three are a title row, a count aligned to
 * the image's right edge, and a description line under the title row. Constructors fix the image
 * size and call initView once. Callers then fill the views through setImageUrl, setTitle,
 * setCountTitle, setTipTitle and setNewType. On focus the overlaid title is hidden, the three
 * lower views appear with marquees on the two scrolling ones, and the tile is highlighted and
 * scaled; losing focus reverses every step.
 */
package com.zalnenia.client.tv.widget.area;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class AreaVideoItemView extends RelativeLayout implements View.OnFocusChangeListener {

    private ResolutionUtil resolutionUtil;
    /**
     * Focus scale factor: 1.05 enlarges the tile by 5% in both directions until unFocus resets it.
     */
    private float scale = 1.05f;
    /**
     * Default design size of the image area. Only the two-int constructor changes it, and both
     * initView and setImageUrl read it.
     */
    private int imageWidth = 432;
    private int imageHeight = 243;
    /**
     * 图标
     */
    private ImageLoadView imageLoadView;
    /**
     * 标签
     */
    private TextView labelText;
    /**
     * title 内嵌在图片底部的title
     */
    private MarqueeText title;
    /**
     * 底部的title
     */
    private MarqueeText bottomTitle_v7;
    /**
     * 总集数
     */
    private TextView countTitle_v7;
    /**
     * 描述信息
     */
    private MarqueeText bottomTipTitle_v7;


    public AreaVideoItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * The size is stored before initView runs, because initView sizes the image block from these
     * fields.
     */
    public AreaVideoItemView(@NonNull Context context, int imageWidth, int imageHeight) {
        super(context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        initView();
    }

    public AreaVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AreaVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setClipChildren(false);
        // Children are not clipped to this view's bounds or padding, so they can draw past its
        // edges.
        setClipToPadding(false);
        setOnFocusChangeListener(this);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        RelativeLayout rootImageRelativeLayout = new RelativeLayout(getContext());
        // Anchor id for the BELOW and ALIGN_RIGHT rules of the title row and the count.
        rootImageRelativeLayout.setId(R.id.common_recyclerview_root_layout);
        rootImageRelativeLayout.setPadding(resolutionUtil.px2dp2pxWidth(8),
                resolutionUtil.px2dp2pxWidth(8),
                resolutionUtil.px2dp2pxWidth(8),
                0);
        // The image block is the padded root that holds the image, the label and the overlaid
        // title. Its padding is 8 on the left, top and right and 0 at the bottom, so the overlaid
        // title is flush with the bottom edge.
        rootImageRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(imageWidth), resolutionUtil.px2dp2pxWidth(imageHeight)));
        addView(rootImageRelativeLayout);

        //图标  。。。
        imageLoadView = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams imageLoadViewParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLoadView.setLayoutParams(imageLoadViewParas);
        rootImageRelativeLayout.addView(imageLoadView);

        //标签...
        labelText = new TextView(getContext());
        Typeface typeFacePingfang = ResourcesCompat.getFont(getContext(), R.font.alibaba_medium);
        labelText.setTypeface(typeFacePingfang);
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(resolutionUtil.px2sp2px(24));
        labelText.setBackgroundResource(R.drawable.title_label_sever_new_download);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(GONE);
        // The label is an 80 by 45 box pinned to the top-right corner with an 8-unit inset; it is
        // hidden until setNewType shows it.
        RelativeLayout.LayoutParams labelTextParas = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(80), resolutionUtil.px2dp2pxHeight(45));
        labelTextParas.addRule(ALIGN_PARENT_RIGHT);
        labelTextParas.addRule(ALIGN_PARENT_TOP);
        labelTextParas.topMargin = resolutionUtil.px2dp2pxHeight(8);
        labelTextParas.rightMargin = resolutionUtil.px2dp2pxWidth(8);
        labelText.setLayoutParams(labelTextParas);
        rootImageRelativeLayout.addView(labelText);

        //内嵌title
        title = new MarqueeText(getContext());
        title.setMaxE(20);
        title.setMarqueeEnabled(false);
        title.setSingleLine();
        title.setVisibility(GONE);
        title.setPadding(resolutionUtil.px2dp2pxWidth(30),
                0,
                0,
                resolutionUtil.px2dp2pxHeight(8));
        title.setBackgroundResource(R.drawable.home_image_title_background);
        title.setGravity(Gravity.BOTTOM);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolutionUtil.px2sp2px(30));
        RelativeLayout.LayoutParams titleParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(titleParas);
        rootImageRelativeLayout.addView(title);
        // The cast requires the title background resource to be a GradientDrawable, or a
        // ClassCastException is thrown.
        GradientDrawable myGrad = (GradientDrawable) title.getBackground();
        if (DeviceUtils.isFeatureEnabled()) {
            // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the bottom two corners get an 18-unit radius; otherwise all
            // corners are square.
            myGrad.setCornerRadii(new float[]{0, 0, 0, 0, resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18)});
        } else {
            myGrad.setCornerRadius(0);
        }

        //底部的title
        bottomTitle_v7 = new MarqueeText(getContext());
        // Added before reading layout params: addView assigns the parent's default RelativeLayout
        // params, so the cast below gets a non-null object to edit.
        addView(bottomTitle_v7);
        bottomTitle_v7.setVisibility(INVISIBLE);
        // The description line anchors to this id through its BELOW rule, so the id must be set
        // for that rule to resolve.
        bottomTitle_v7.setId(R.id.common_recyclerview_bottom_title);
        bottomTitle_v7.setMarqueeEnabled(false);
        bottomTitle_v7.setSingleLine();
        bottomTitle_v7.setTextColor(Color.parseColor("#222222"));
        bottomTitle_v7.setTextSize(resolutionUtil.px2sp2px(28.5f));

        RelativeLayout.LayoutParams bottomTitleParas = (LayoutParams) bottomTitle_v7.getLayoutParams();
        bottomTitleParas.topMargin = resolutionUtil.px2dp2pxHeight(8);
        bottomTitleParas.leftMargin = resolutionUtil.px2dp2pxWidth(10);
        // The title row is capped at 280 units from a 10-unit left margin. With the default
        // 432-unit image, this leaves room on the same row for the count, which is aligned to the
        // image's right edge.
        bottomTitleParas.width = resolutionUtil.px2dp2pxWidth(280);
        bottomTitleParas.addRule(RelativeLayout.BELOW, R.id.common_recyclerview_root_layout);
        bottomTitle_v7.setLayoutParams(bottomTitleParas);

        //总集数...
        countTitle_v7 = new TextView(getContext());
        // Right padding of 10 keeps the count text off the image's right edge, matching the title
        // row's left margin of 10.
        countTitle_v7.setPadding(0, 0, resolutionUtil.px2dp2pxWidth(10), 0);
        addView(countTitle_v7);
        // INVISIBLE keeps the space of the three lower views, so the tile's height stays the same
        // between focused and unfocused states.
        countTitle_v7.setVisibility(INVISIBLE);
        countTitle_v7.setTextSize(resolutionUtil.px2sp2px(28.5f));
        countTitle_v7.setTextColor(Color.parseColor("#222222"));
        RelativeLayout.LayoutParams countTitleParas = (LayoutParams) countTitle_v7.getLayoutParams();
        countTitleParas.topMargin = resolutionUtil.px2dp2pxHeight(8);
        countTitleParas.addRule(RelativeLayout.BELOW, R.id.common_recyclerview_root_layout);
        countTitleParas.addRule(RelativeLayout.ALIGN_RIGHT, R.id.common_recyclerview_root_layout);
        countTitle_v7.setLayoutParams(countTitleParas);

        //描述信息...
        bottomTipTitle_v7 = new MarqueeText(getContext());
        // The description line is styled smaller and greyer than the title row, in a single line
        // with a marquee that is off until focus.
        bottomTipTitle_v7.setMaxE(16);
        bottomTipTitle_v7.setPadding(resolutionUtil.px2dp2pxWidth(10),
                resolutionUtil.px2dp2pxHeight(8),
                resolutionUtil.px2dp2pxWidth(10),
                resolutionUtil.px2dp2pxHeight(8));
        addView(bottomTipTitle_v7);
        bottomTipTitle_v7.setVisibility(INVISIBLE);
        bottomTipTitle_v7.setTextSize(resolutionUtil.px2sp2px(22.8f));
        bottomTipTitle_v7.setMarqueeEnabled(false);
        bottomTipTitle_v7.setSingleLine();
        bottomTipTitle_v7.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams bottomTipTitleParas = (LayoutParams) bottomTipTitle_v7.getLayoutParams();
        // The line has no horizontal rule, so it starts at the tile's left; its 10-unit padding
        // lines its text up with the title row's 10-unit margin.
        bottomTipTitleParas.addRule(RelativeLayout.BELOW, R.id.common_recyclerview_bottom_title);
        bottomTipTitle_v7.setLayoutParams(bottomTipTitleParas);
    }


    /**
     * 获取焦点
     */
    private void onFocus() {
        title.setVisibility(View.GONE);
        bottomTipTitle_v7.setMarqueeEnabled(true);
        bottomTitle_v7.setMarqueeEnabled(true);
        bottomTitle_v7.setVisibility(View.VISIBLE);
        countTitle_v7.setVisibility(View.VISIBLE);
        bottomTipTitle_v7.setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.common_recyclerview_focus_background);
        ViewScaleAnimator.scaleToWithDuration(this, scale, scale, 200);
    }

    /**
     * 失去焦点
     */
    private void unFocus() {
        bottomTitle_v7.setVisibility(INVISIBLE);
        countTitle_v7.setVisibility(INVISIBLE);
        bottomTipTitle_v7.setVisibility(INVISIBLE);
        bottomTipTitle_v7.setMarqueeEnabled(false);
        bottomTitle_v7.setMarqueeEnabled(false);
        setBackgroundResource(0);
        // The overlaid title returns only when it holds text, so a tile given an empty title shows
        // only the image when unfocused.
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        ViewScaleAnimator.resetScale(this);
    }

    /**
     * 资源清理
     */
    public void clear() {
        // Releases the image through ImageLoadView.clear; the text views keep their content.
        imageLoadView.clear(getContext());
    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    public void setImageUrl(String url) {
        // The image is requested with a 20-unit corner radius and the tile's image size, converted
        // as in initView, so it fits the root block.
        imageLoadView.setRoundedCornersImg(getContext(), url, resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxWidth(imageWidth), resolutionUtil.px2dp2pxWidth(imageHeight));
    }


    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title.setVisibility(VISIBLE);
            this.title.setText(title);
            // Only a non-empty title updates the title row; an empty one clears and hides the
            // overlaid title and leaves the title row's previous text.
            bottomTitle_v7.setText(title);
        } else {
            this.title.setVisibility(GONE);
            this.title.setText("");
        }
    }

    public void setCountTitle(int countTitleNum) {
        // The string resource article_total_set is used as a String.format pattern with the count
        // as its only argument, so the count appears wherever the pattern places it.
        countTitle_v7.setText(String.format(getContext().getString(R.string.article_total_set), countTitleNum));
    }

    public void setTipTitle(String tipTitle) {
        // The text is stored as given and shows only while the tile has focus.
        bottomTipTitle_v7.setText(tipTitle);
    }

    public void setNewType(int isNewType) {
        // 0, 3 and -1 hide the label; 1, 2 and 4 show it with a fixed caption. Any other value
        // matches no case and leaves the label unchanged.
        switch (isNewType) {
            case 0:
            case 3:
            case -1:
                this.labelText.setVisibility(GONE);
                break;
            case 1:
            this.labelText.setVisibility(VISIBLE);
                this.labelText.setText("NEW"
                        );
                break;
            case 2:
            this.labelText.setVisibility(VISIBLE);
                this.labelText.setText("更新"
                        );
                break;
            case 4:
            this.labelText.setVisibility(VISIBLE);
                this.labelText.setText("推荐"
                        );
                break;
        }
    }



}
