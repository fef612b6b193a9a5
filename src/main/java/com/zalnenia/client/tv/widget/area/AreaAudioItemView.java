/*
 * Builds a focusable card for an audio item. The card has a square image box with a corner label
 * and a title laid over its bottom, and under the box a second title and a count line. Focus flips
 * between two looks. When focused, the overlay title is hidden, the lower title and count appear,
 * the marquee starts, the selected background is set and the card scales up. Losing focus reverses
 * each step. setTitle writes the same text into both titles so either look can show it.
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

public class AreaAudioItemView extends RelativeLayout implements View.OnFocusChangeListener {


    /**
     * This is the focused scale factor, used on both axes. 1.05 enlarges a 313-unit box by about
     * 16 units before conversion.
     */
    private float            scale      = 1.05f;
    private ResolutionUtil   resolutionUtil;
    private ImageLoadView    imageLoadView;
    private TextView         labelText;
    private MarqueeText      title;
    /**
     * This is the side of the square image box before conversion. It sets both the box's width and
     * height and the load size in setImageUrl, so the requested image matches the box.
     */
    private int imageWidth = 313;
    private MarqueeText bottomTitle;
    private RelativeLayout.LayoutParams labelTextParas;
    private TextView countTitle;

    public AreaAudioItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AreaAudioItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AreaAudioItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        RelativeLayout imageLayout = new RelativeLayout(getContext());
        imageLayout.setId(R.id.ll_image);
        // Padding of 8 is applied on the top, left and right only. The image and the
        // bottom-aligned overlay title fill the rest, reaching the box's lower edge.
        imageLayout.setPadding(resolutionUtil.px2dp2pxWidth(8), resolutionUtil.px2dp2pxWidth(8), resolutionUtil.px2dp2pxWidth(8), 0);
        LayoutParams imageParas = new LayoutParams(resolutionUtil.px2dp2pxHeight(imageWidth), resolutionUtil.px2dp2pxHeight(imageWidth));
        imageLayout.setLayoutParams(imageParas);
        addView(imageLayout);

        imageLoadView = new ImageLoadView(getContext());
        LayoutParams imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLoadView.setLayoutParams(imgParams);
        imageLayout.addView(imageLoadView);


        labelText = new TextView(getContext());
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.medium);
        labelText.setTypeface(typeface);
        labelText.setPadding(resolutionUtil.px2dp2pxWidth(15), resolutionUtil.px2dp2pxHeight(5), resolutionUtil.px2dp2pxWidth(15), resolutionUtil.px2dp2pxHeight(5));
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(resolutionUtil.px2sp2px(24));
        labelText.setBackgroundResource(R.mipmap.new_icon_bg);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(View.GONE);
        labelTextParas = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelTextParas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelTextParas.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The margins of 8 match the box padding, which places the label in the image's top-right
        // corner.
        labelTextParas.topMargin = resolutionUtil.px2dp2pxHeight(8);
        labelTextParas.rightMargin = resolutionUtil.px2dp2pxWidth(8);
        labelText.setLayoutParams(labelTextParas);
        imageLayout.addView(labelText);


        title = new MarqueeText(getContext());
        title.setMaxE(20);
        title.setMarqueeEnabled(false);
        title.setSingleLine();
        title.setVisibility(View.GONE);
        title.setPadding(resolutionUtil.px2dp2pxWidth(30), 0, 0, resolutionUtil.px2dp2pxHeight(8));
        title.setBackgroundResource(R.drawable.bottom_item_bg);
        title.setGravity(Gravity.BOTTOM);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolutionUtil.px2sp2px(30));
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(titleParams);
        imageLayout.addView(title);
        //矩形底部圆角
        GradientDrawable gradientDrawable = (GradientDrawable) title.getBackground();
        // The cast requires bottom_item_bg to be a GradientDrawable. The eight radii are x/y pairs
        // for top-left, top-right, bottom-right and bottom-left. With the feature on, only the two
        // bottom corners round by 18; otherwise all corners are square.
        if (DeviceUtils.isFeatureEnabled()) {
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18), resolutionUtil.px2dp2pxWidth(18)});
        } else {
            gradientDrawable.setCornerRadius(0);
        }


        bottomTitle = new MarqueeText(getContext());
        addView(bottomTitle);
        // INVISIBLE rather than GONE keeps the space below the box reserved, so the card's height
        // does not change when focus shows these lines.
        bottomTitle.setVisibility(View.INVISIBLE);
        bottomTitle.setId(R.id.audio_title);
        bottomTitle.setMaxE(5);
        bottomTitle.setMarqueeEnabled(false);
        bottomTitle.setSingleLine();
        bottomTitle.setTextColor(Color.parseColor("#222222"));
        bottomTitle.setTextSize(resolutionUtil.px2sp2px(28.5f));
        bottomTitle.setPadding(resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxHeight(8), resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxHeight(8));
        // The cast is valid only because addView above already gave bottomTitle RelativeLayout
        // params. It is placed below the image box at the left.
        LayoutParams bottomParams = (LayoutParams) bottomTitle.getLayoutParams();
        bottomParams.addRule(RelativeLayout.BELOW, R.id.ll_image);
        bottomTitle.setLayoutParams(bottomParams);

        countTitle = new TextView(getContext());
        countTitle.setPadding(0, resolutionUtil.px2dp2pxHeight(8), resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxHeight(8));
        addView(countTitle);
        countTitle.setVisibility(View.INVISIBLE);
        countTitle.setTextSize(resolutionUtil.px2sp2px(28.5f));
        countTitle.setTextColor(Color.parseColor("#222222"));

        LayoutParams countParams = (LayoutParams) countTitle.getLayoutParams();
        countParams.addRule(RelativeLayout.BELOW, R.id.ll_image);
        // Sits below the box and aligned to its right edge, on the same row as bottomTitle. Its
        // right padding of 10 keeps the text off that edge.
        countParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ll_image);
        countTitle.setLayoutParams(countParams);
    }

    //获焦选中效果
    private void onFocus() {
        title.setVisibility(GONE);
        bottomTitle.setVisibility(VISIBLE);
        countTitle.setVisibility(VISIBLE);
        bottomTitle.setMarqueeEnabled(true);
        setBackgroundResource(R.drawable.selected_bg);
        ViewScaleAnimator.scaleToWithDuration(this, scale, scale, 200L);

    }

    private void unFocus() {
        bottomTitle.setVisibility(INVISIBLE);
        countTitle.setVisibility(INVISIBLE);
        setBackgroundResource(0);
        bottomTitle.setMarqueeEnabled(false);
        // The overlay title comes back only when it holds text, matching the state setTitle left
        // it in.
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        ViewScaleAnimator.resetScale(this);
    }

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

    public void setCountTitle(int count) {
        // The count is inserted into the audio_sound_count string with String.format, so that
        // string must hold one specifier that fits an int.
        countTitle.setText(String.format(getContext().getString(R.string.audio_sound_count), count));
    }

    public void setImageUrl(String url) {
        // The corner radius of 20 uses the width conversion. The target size uses the same height
        // conversion as the box, so the request stays square.
        imageLoadView.setRoundedCornersImg(getContext(), url, resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxHeight(imageWidth), resolutionUtil.px2dp2pxHeight(imageWidth));
    }


    public void setLabelText(String text) {
        // Only the text before the first comma is shown. When StringUtils.substringBefore returns
        // null, the label is hidden instead.
        String label = StringUtils.substringBefore(text,",");
        if (label != null) {
            labelText.setVisibility(VISIBLE);
            labelText.setText(StringUtils.substringBefore(text,","));
        } else {
            labelText.setVisibility(GONE);
        }


    }

    public void setNewType(int newType) {
        switch (newType) {
            // -1, 0 and 3 hide the label. 1 passes NEW and 2 passes 更新 to setLabelText, and each
            // then sets its own background. Any other value leaves the label as it was.
            case -1:
            case 0:
                labelText.setVisibility(View.GONE);
                break;
            case 1:
                setLabelText("NEW");
                labelText.setBackgroundResource(R.mipmap.new_icon_bg);
                break;
            case 2:
                setLabelText("更新");
                labelText.setBackgroundResource(R.mipmap.update_icon_bg);
                break;
            case 3:
                labelText.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }


    public void setTitle(String text) {
        // Non-empty text goes to both titles. Empty or null text hides and clears only the overlay
        // title, and bottomTitle keeps its earlier text.
        if (!TextUtils.isEmpty(text)) {
            title.setVisibility(View.VISIBLE);
            title.setText(text);
            bottomTitle.setText(text);
        } else {
            title.setVisibility(View.GONE);
            title.setText("");
        }

    }
}
