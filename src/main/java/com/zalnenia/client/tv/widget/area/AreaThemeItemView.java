/*
 * Builds a focusable TV grid tile in code: an image area with a corner label and a title laid over
 * its bottom, plus a second title row below the image. The constructors fix the tile size and then
 * call initView, which creates all child views once. Callers then fill the tile through
 * setImageUrl, setTitle, setLabelText and setNewType. Focus changes swap the overlaid title for
 * the lower one, set a highlight background and scale the tile. clear releases the image when the
 * tile is recycled or dropped.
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
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.utils.ResolutionUtil;

public class AreaThemeItemView extends RelativeLayout implements View.OnFocusChangeListener {

    private ResolutionUtil resolutionUtil;
    /**
     * Scale factor used on focus: 1.05 makes the tile 5% larger in each direction, and unFocus
     * resets it.
     */
    private float scale = 1.05f;
    /**
     * Default design size of the image area (432 by 243). Only the two-int constructor replaces
     * it, and both initView and setImageUrl read it.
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
    private RelativeLayout.LayoutParams labelTextParas;
    /**
     * title 内嵌在图片底部的title
     */
    private MarqueeText title;
    /**
     * 底部的title
     */
    private MarqueeText bottomTitle;


    public AreaThemeItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * The size fields are assigned before initView because initView sizes the image block from
     * them. Field initializers have already run by this point, so the other constructors keep 432
     * by 243.
     */
    public AreaThemeItemView(@NonNull Context context, int imageWidth, int imageHeight) {
        super(context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        initView();
    }

    public AreaThemeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AreaThemeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(true);
        // Children are not clipped to this view's bounds or padding, so they can draw past its
        // edges.
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        RelativeLayout rootImageRelativeLayout = new RelativeLayout(getContext());
        // This id is the anchor for bottomTitle's BELOW rule, so the two calls must agree on it.
        rootImageRelativeLayout.setId(R.id.common_recyclerview_root_layout);
        // The padding is 8 on the left, top and right and 0 at the bottom. The image
        // (MATCH_PARENT) fills only the area inside the padding, and the overlaid title sits flush
        // with the bottom edge.
        rootImageRelativeLayout.setPadding(resolutionUtil.px2dp2pxWidth(8),
                resolutionUtil.px2dp2pxWidth(8),
                resolutionUtil.px2dp2pxWidth(8),
                0);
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
        // The label box is 80 by 45 in design units and pinned to the top-right corner, 8 units in
        // from the top and the right.
        labelTextParas = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(80), resolutionUtil.px2dp2pxHeight(45));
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
        // Left padding of 30 indents the text, and bottom padding of 8 lifts it off the image's
        // lower edge; with Gravity.BOTTOM the text rests at the bottom of the strip.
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
        // The cast requires home_image_title_background to inflate as a GradientDrawable; any
        // other drawable type throws a ClassCastException here.
        GradientDrawable myGrad = (GradientDrawable) title.getBackground();
        if (DeviceUtils.isFeatureEnabled()) {
            // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Here only the two bottom corners are rounded by 18 units, so they can
            // match the image's bottom corners; otherwise the strip is square.
            myGrad.setCornerRadii(new float[]{0, 0, 0, 0, resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18)});
        } else {
            myGrad.setCornerRadius(0);
        }


        //底部的title
        bottomTitle = new MarqueeText(getContext());
        bottomTitle.setMaxE(20);
        // The view is added before its layout params are read. addView gives it the parent's
        // default RelativeLayout params, so the later getLayoutParams call returns an object that
        // can be cast and edited.
        addView(bottomTitle);
        // INVISIBLE rather than GONE keeps the row's space, so the tile's height does not change
        // when focus reveals it.
        bottomTitle.setVisibility(INVISIBLE);
        bottomTitle.setId(R.id.common_recyclerview_bottom_title);
        bottomTitle.setMarqueeEnabled(false);
        bottomTitle.setSingleLine();
        bottomTitle.setTextColor(Color.parseColor("#222222"));
        bottomTitle.setTextSize(resolutionUtil.px2sp2px(28.5f));
        bottomTitle.setPadding(resolutionUtil.px2dp2pxWidth(10),
                resolutionUtil.px2dp2pxHeight(8),
                resolutionUtil.px2dp2pxWidth(10),
                resolutionUtil.px2dp2pxHeight(8));

        RelativeLayout.LayoutParams bottomTitleParas = (LayoutParams) bottomTitle.getLayoutParams();
        // The width is fixed at 400 design units, so on a single line long text is cut off or
        // scrolled by the marquee, not widened.
        bottomTitleParas.width = resolutionUtil.px2dp2pxWidth(400);
        bottomTitleParas.addRule(RelativeLayout.BELOW, R.id.common_recyclerview_root_layout);
        bottomTitle.setLayoutParams(bottomTitleParas);
    }


    /**
     * 获取焦点
     */
    private void onFocus() {
        title.setVisibility(View.GONE);
        bottomTitle.setMarqueeEnabled(true);
        bottomTitle.setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.common_recyclerview_focus_background);
        ViewScaleAnimator.scaleToWithDuration(this, scale, scale, 200);
    }

    /**
     * 失去焦点
     */
    private void unFocus() {
        bottomTitle.setVisibility(INVISIBLE);
        setBackgroundResource(0);
        // The overlaid title comes back only if it holds text. After setTitle with an empty string
        // it stays hidden, so untitled tiles show only the image.
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        bottomTitle.setMarqueeEnabled(false);
        ViewScaleAnimator.resetScale(this);
    }

    /**
     * 资源清理
     */
    public void clear() {
        // Delegates to ImageLoadView.clear with this view's context; nothing else is reset.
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
        // The image is requested with a corner radius of 20 and the tile's image size, both
        // converted through px2dp2pxWidth, so the loaded bitmap matches the root block.
        imageLoadView.setRoundedCornersImg(getContext(), url, resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxWidth(imageWidth), resolutionUtil.px2dp2pxWidth(imageHeight));
    }

    public void setLabelText(String labelText) {
        // The label shows whatever StringUtils.substringBefore returns for the "," separator, and
        // hides when that result is null. setNewType writes the same label view, so whichever of
        // the two is called last decides what it shows.
        if (StringUtils.substringBefore(labelText, ",") != null) {
            this.labelText.setVisibility(VISIBLE);
            this.labelText.setText(StringUtils.substringBefore(labelText, ","));
        } else {
            this.labelText.setVisibility(GONE);
        }

    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title.setVisibility(VISIBLE);
            this.title.setText(title);
            // The lower title is written only in the non-empty branch; an empty title hides and
            // clears the overlaid title but leaves the lower title's text untouched.
            bottomTitle.setText(title);
        } else {
            this.title.setVisibility(GONE);
            this.title.setText("");
        }
    }

    public void setNewType(int isNewType) {
        // 0, 3 and -1 hide the label; 1, 2 and 4 show it with a fixed caption. Any other value
        // matches no case and leaves the label as it was.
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
