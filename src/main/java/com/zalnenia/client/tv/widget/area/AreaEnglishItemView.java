/*
 * Builds a focusable TV grid card in code. The card holds an image with a top-right label and a
 * title laid over its bottom edge, and below the image a caption row with a marquee title on the
 * left and a count on the right. initView creates every child once and the setters fill them.
 * Focus changes swap which title is shown, add a shadow background and scale the card. The overlay
 * title comes back on focus loss only after setTitle has given it text.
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

public class AreaEnglishItemView extends RelativeLayout implements View.OnFocusChangeListener {

    /**
     * Target scale while focused: 1.05 enlarges the card by 5 percent in each direction.
     */
    private float scale = 1.05f;
    /**
     * Image size in design pixels, scaled by ResolutionUtil before use. Both sides use the width
     * factor, so the 432 by 243 ratio (16:9) holds on any screen.
     */
    private int imageHeight = 243;
    private int imageWidth = 432;

    private ResolutionUtil resolutionUtil;

    private ImageLoadView imageLoadView;
    private TextView labelText, countTitle;
    private MarqueeText title, bottomTitle;
    private RelativeLayout.LayoutParams labelTextParas;

    public AreaEnglishItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AreaEnglishItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AreaEnglishItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(true);
        // Clipping is turned off so children are not cut at this view's bounds or padding.
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);

        // Every size below passes through this helper, which is obtained from the application
        // object.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        // The inner container holds the image, label and overlay title. Its id lets the caption
        // views be placed BELOW it and aligned to it.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setId(R.id.rl_layout);

        // Padding of 8 units on the left, top and right but none at the bottom, so the overlay
        // title sits flush with the container's bottom edge.
        relativeLayout.setPadding(resolutionUtil.px2dp2pxWidth(8),
                resolutionUtil.px2dp2pxWidth(8),
                resolutionUtil.px2dp2pxWidth(8),
                0);

        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(imageWidth),
                resolutionUtil.px2dp2pxWidth(imageHeight)));
        addView(relativeLayout);

        imageLoadView = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams imageParas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageLoadView.setLayoutParams(imageParas);
        relativeLayout.addView(imageLoadView);

        labelText = new TextView(getContext());
        Typeface pingFang = ResourcesCompat.getFont(getContext(), R.font.pingfang_regular);
        labelText.setTypeface(pingFang);
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(resolutionUtil.px2sp2px(24f));
        labelText.setBackgroundResource(R.drawable.shape_new);
        labelText.setGravity(Gravity.CENTER);
        // Stays hidden until setLabelText or setNewType shows it.
        labelText.setVisibility(View.GONE);
        // A fixed label box of 80 by 45 design pixels, with width and height scaled separately. It
        // is pinned to the top-right corner, 8 units in.
        labelTextParas = new RelativeLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(80f), resolutionUtil.px2dp2pxHeight(45f));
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
        // Hidden until setTitle gives it text. It is hidden again whenever the card gains focus.
        title.setVisibility(View.GONE);
        title.setPadding(resolutionUtil.px2dp2pxWidth(30), 0, 0, resolutionUtil.px2dp2pxHeight(8));
        title.setBackgroundResource(R.drawable.shape_title);
        title.setGravity(Gravity.BOTTOM);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolutionUtil.px2sp2px(30f));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(params);
        relativeLayout.addView(title);

        // The cast assumes shape_title inflates to a GradientDrawable; any other drawable type
        // throws here.
        GradientDrawable titleDrawble = (GradientDrawable) title.getBackground();
        if (DeviceUtils.isFeatureEnabled()) {
            // setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Only the two bottom corners get the 18-unit radius, and with the flag
            // off every corner is square.
            titleDrawble.setCornerRadii(new float[]{0, 0, 0, 0, resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18)});
        } else {
            titleDrawble.setCornerRadius(0);
        }

        // The caption lives in the outer layout under the image. It is INVISIBLE rather than GONE,
        // so its row keeps its height and the card does not resize on focus.
        bottomTitle = new MarqueeText(getContext());

        addView(bottomTitle);
        bottomTitle.setVisibility(View.INVISIBLE);
        bottomTitle.setId(R.id.rl_title);
        bottomTitle.setMaxE(10);
        bottomTitle.setMarqueeEnabled(false);
        bottomTitle.setSingleLine();
        bottomTitle.setTextColor(Color.parseColor("#222222"));
        bottomTitle.setTextSize(resolutionUtil.px2sp2px(28.5f));
        bottomTitle.setPadding(resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxHeight(8), 0, resolutionUtil.px2dp2pxHeight(8));
        // The cast works only because addView ran first. addView gives the child default
        // RelativeLayout parameters; before that call, getLayoutParams returns null.
        RelativeLayout.LayoutParams bottomTitleParams = (RelativeLayout.LayoutParams) bottomTitle.getLayoutParams();
        bottomTitleParams.addRule(RelativeLayout.BELOW, R.id.rl_layout);
        bottomTitle.setLayoutParams(bottomTitleParams);

        countTitle = new TextView(getContext());
        // Horizontal padding is on the right only, mirroring the caption's left padding.
        countTitle.setPadding(0, resolutionUtil.px2dp2pxHeight(8), resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxHeight(8));
        addView(countTitle);
        countTitle.setVisibility(View.INVISIBLE);
        countTitle.setTextSize(resolutionUtil.px2sp2px(28.5f));
        countTitle.setTextColor(Color.parseColor("#222222"));
        RelativeLayout.LayoutParams countTitleParams = (RelativeLayout.LayoutParams) countTitle.getLayoutParams();
        countTitleParams.addRule(RelativeLayout.BELOW, R.id.rl_layout);
        // BELOW together with ALIGN_RIGHT puts the count under the image at its right edge,
        // opposite the caption that starts at the left.
        countTitleParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rl_layout);
        countTitle.setLayoutParams(countTitleParams);
    }

    /**
     * On focus the overlay title gives way to the caption row under the image. Only the caption
     * scrolls, and the card takes the shadow background and grows to scale.
     */
    private void onFocus() {
        title.setVisibility(View.GONE);
        bottomTitle.setMarqueeEnabled(true);

        bottomTitle.setVisibility(View.VISIBLE);
        countTitle.setVisibility(View.VISIBLE);

        setBackgroundResource(R.drawable.area_shadow);
        ViewScaleAnimator.scaleToWithDuration(this, scale, scale, 200);
    }

    /**
     * Reverses onFocus: the caption and count are hidden with their space kept, the marquee stops,
     * the background is removed and the scale is reset.
     */
    private void unFocus() {

        bottomTitle.setVisibility(View.INVISIBLE);
        countTitle.setVisibility(View.INVISIBLE);

        bottomTitle.setMarqueeEnabled(false);

        setBackgroundResource(0);
        // Shown on focus loss only if setTitle was last given non-empty text.
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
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
     * Inserts count into the count_title string resource through String.format. The text is
     * visible only while the card is focused.
     */
    public void setCountTitle(int count){
        countTitle.setText(String.format(getContext().getString(R.string.count_title),count));
    }

    /**
     * Loads url with a 20-unit corner radius, at the same scaled size as the inner container, both
     * sides scaled by the width factor.
     */
    public void setImageUrl(String url) {
        imageLoadView.setRoundedCornersImg(getContext(), url, resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxWidth(imageWidth), resolutionUtil.px2dp2pxWidth(imageHeight));
    }

    /**
     * Shows what substringBefore returns for the first comma in text, and hides the label when
     * that result is null. substringBefore is called twice with the same arguments.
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
        // Codes 1, 2 and 4 each show a fixed label word, and -1, 0 and 3 hide the label. Any other
        // code, such as 5, leaves the current label as it was.
        switch (status) {
            case 1:
                labelText.setVisibility(VISIBLE);
                labelText.setText("NEW");
                break;
            case 2:
                labelText.setVisibility(VISIBLE);
                labelText.setText("更新");
                break;
            case 4:
                labelText.setVisibility(VISIBLE);
                labelText.setText("推荐");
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
     * A non-empty name fills both the overlay and the caption. An empty or null name hides the
     * overlay and clears its text, which stops unFocus from showing it again; the caption keeps
     * its earlier text.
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
