/*
 * Builds a focusable image card with a size the caller can set. An inner container holds the
 * image, a top-right label and a title laid over the image. Below it, a caption fixed at 400
 * design pixels wide shows the title while the card is focused. setTitle feeds both titles, and
 * the overlay comes back on focus loss only when it has text. setNewType goes through setLabelText
 * and also swaps the label background.
 */
package com.zalnenia.client.tv.widget.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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

public class AreaSssItemView extends RelativeLayout implements View.OnFocusChangeListener {

    /**
     * A 5 percent enlargement while focused.
     */
    private float scale = 1.05f;
    /**
     * Defaults used by the three standard constructors; the four-argument constructor replaces
     * them.
     */
    private int imageHeight = 243;
    private int imageWidth = 432;

    private ResolutionUtil resolutionUtil;
    private ImageLoadView imageLoadView;
    private TextView labelText;
    private MarqueeText title, bottomTitle;
    private RelativeLayout.LayoutParams labelTextParas;

    public AreaSssItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AreaSssItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AreaSssItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The size is assigned before initView, because initView and later setImageUrl read imageWidth
     * and imageHeight. Field initializers have already run at this point, so these assignments
     * win.
     */
    public AreaSssItemView(@NonNull Context context, int iw, int ih) {
        super(context);
        imageWidth = iw;
        imageHeight = ih;
        initView();
    }

    private void initView() {
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setId(R.id.rl_layout);
        // Zero bottom padding keeps the overlay title flush with the image's bottom edge.
        relativeLayout.setPadding(resolutionUtil.px2dp2pxWidth(8),
                resolutionUtil.px2dp2pxWidth(8),
                resolutionUtil.px2dp2pxWidth(8),
                0);

        // An unqualified LayoutParams inside this RelativeLayout subclass means
        // RelativeLayout.LayoutParams. The height is scaled with the width factor, so the given
        // ratio holds.
        relativeLayout.setLayoutParams(new LayoutParams(resolutionUtil.px2dp2pxWidth(imageWidth), resolutionUtil.px2dp2pxWidth(imageHeight)));
        addView(relativeLayout);

        imageLoadView = new ImageLoadView(getContext());
        LayoutParams imageParas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLoadView.setLayoutParams(imageParas);
        relativeLayout.addView(imageLoadView);

        labelText = new TextView(getContext());
        Typeface pingFang = ResourcesCompat.getFont(getContext(), R.font.pingfang_regular);
        labelText.setTypeface(pingFang);
        // This label wraps its text with 15 by 5 units of padding. Because it is aligned right, a
        // longer label grows to the left.
        labelText.setPadding(resolutionUtil.px2dp2pxWidth(15),
                resolutionUtil.px2dp2pxHeight(5), resolutionUtil.px2dp2pxWidth(15),
                resolutionUtil.px2dp2pxHeight(5));
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(resolutionUtil.px2sp2px(24f));
        labelText.setBackgroundResource(R.drawable.shape_new);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(View.GONE);

        labelTextParas = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelTextParas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelTextParas.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        labelTextParas.topMargin = resolutionUtil.px2dp2pxHeight(8);
        labelTextParas.rightMargin = resolutionUtil.px2dp2pxWidth(8);
        labelText.setLayoutParams(labelTextParas);
        relativeLayout.addView(labelText);

        title = new MarqueeText(getContext());
        title.setMaxE(20);
        title.setMarqueeEnabled(false);
        title.setSingleLine();
        title.setVisibility(View.GONE);
        title.setPadding(resolutionUtil.px2dp2pxWidth(30), 0, 0, resolutionUtil.px2dp2pxHeight(8));
        title.setBackgroundResource(R.drawable.shape_title);
        title.setGravity(Gravity.BOTTOM);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolutionUtil.px2sp2px(30f));
        LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(params);
        relativeLayout.addView(title);

        // The cast assumes shape_title is a GradientDrawable. With the flag on, only the
        // bottom-right and bottom-left corners get the 18-unit radius; otherwise every corner is
        // square.
        GradientDrawable titleDrawble = (GradientDrawable) title.getBackground();
        if (DeviceUtils.isFeatureEnabled()) {
            titleDrawble.setCornerRadii(new float[]{0, 0, 0, 0, resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18)});
        } else {
            titleDrawble.setCornerRadius(0);
        }

        bottomTitle = new MarqueeText(getContext());
        bottomTitle.setMaxE(20);
        // Added before getLayoutParams is read, so RelativeLayout supplies default parameters for
        // the cast below. INVISIBLE keeps the caption row's height.
        addView(bottomTitle);
        bottomTitle.setVisibility(View.INVISIBLE);
        bottomTitle.setId(R.id.rl_title);
        bottomTitle.setMarqueeEnabled(false);
        bottomTitle.setSingleLine();
        bottomTitle.setTextColor(Color.parseColor("#222222"));
        bottomTitle.setTextSize(resolutionUtil.px2sp2px(28.5f));
        bottomTitle.setPadding(resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxHeight(8),
                resolutionUtil.px2dp2pxWidth(10),
                resolutionUtil.px2dp2pxHeight(8));
        LayoutParams bottomTitleParams = (LayoutParams) bottomTitle.getLayoutParams();
        // The caption width is fixed at 400 scaled units whatever the text length, with 10 units
        // of padding on each side.
        bottomTitleParams.width = resolutionUtil.px2dp2pxWidth(400);
        bottomTitleParams.addRule(RelativeLayout.BELOW, R.id.rl_layout);
        bottomTitle.setLayoutParams(bottomTitleParams);
    }

    /**
     * The overlay hides and the caption below shows with its marquee running. The card then takes
     * the shadow background and scales up.
     */
    private void onFocus() {
        title.setVisibility(View.GONE);
        bottomTitle.setMarqueeEnabled(true);

        bottomTitle.setVisibility(View.VISIBLE);

        setBackgroundResource(R.drawable.area_shadow);
        ViewScaleAnimator.scaleToWithDuration(this, scale, scale, 200);
    }

    /**
     * Hides the caption with its space kept, removes the background and stops the marquee. It then
     * resets the scale.
     */
    private void unFocus() {

        bottomTitle.setVisibility(View.INVISIBLE);

        setBackgroundResource(0);
        // Shown on focus loss only if setTitle last gave it non-empty text.
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        bottomTitle.setMarqueeEnabled(false);
        ViewScaleAnimator.resetScale(this);

    }

    /**
     * Delegates to ImageLoadView to drop the loaded image.
     */
    public void clear() {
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

    /**
     * Uses imageWidth and imageHeight, so a card built with a custom size loads images at that
     * size, with a 20-unit corner radius.
     */
    public void setImageUrl(String url) {
        imageLoadView.setRoundedCornersImg(getContext(), url, resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxWidth(imageWidth), resolutionUtil.px2dp2pxWidth(imageHeight));
    }

    /**
     * Shows what substringBefore returns for the first comma, and hides the label when that result
     * is null.
     */
    public void setLabelText(String text) {
        if (StringUtils.substringBefore(text, ",") != null) {
            labelText.setVisibility(VISIBLE);
            labelText.setText(StringUtils.substringBefore(text, ","));
        } else {
            labelText.setVisibility(GONE);
        }
    }

    @SuppressLint("ResourceType")
    public void setNewType(int status) {
        // Codes 1 and 2 set the text through setLabelText and pick shape_new or shape_blue_type1.
        // The background is set each time, so a label that showed 2 goes back to shape_new when
        // given 1. Codes -1, 0 and 3 hide the label, and 4 or any other code leaves it unchanged.
        switch (status) {
            case 1:
                setLabelText("NEW");
                labelText.setBackgroundResource(R.drawable.shape_new);
                break;
            case 2:
                setLabelText("更新");
                labelText.setBackgroundResource(R.drawable.shape_blue_type1);
                break;
            case -1:
            case 0:
            case 3:
                labelText.setVisibility(GONE);
                break;
            default:
                // other values leave the label unchanged
                break;
        }
    }

    /**
     * A non-empty name fills both titles. An empty or null name hides the overlay and clears its
     * text, and the caption keeps its earlier text.
     */
    public void setTitle(String titleName) {
        if (!TextUtils.isEmpty(titleName)) {
            title.setVisibility(VISIBLE);
            title.setText(titleName);
            bottomTitle.setText(titleName);
        } else {
            title.setVisibility(GONE);
            title.setText("");
        }
    }
}
