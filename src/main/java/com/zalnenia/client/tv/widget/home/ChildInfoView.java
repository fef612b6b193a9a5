/*
 * Shows one child's profile as a focusable vertical column of avatar, bold name and age line, all
 * built in code and sized through ResolutionUtil. setChildInfo fills the three parts from a
 * ChildInfo. When the view gains or loses focus, it changes its own scale and avatar frame, then
 * passes the event on to an optional ListOnFocusListener.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.ResolutionUtil;

public class ChildInfoView extends LinearLayout implements View.OnFocusChangeListener {
    private TextView nameText, ageText;
    private FrameLayout focusLayout;
    private ImageLoadView headerImg;
    private ResolutionUtil resolution;
    private ListOnFocusListener onItemFocusChangeListener;

    public ChildInfoView(Context context) {
        super(context);
        init();
    }

    public ChildInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChildInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        focusLayout = new FrameLayout(getContext());
        // The frame is 190 square and the avatar inside it is 180 square and centered. The focus
        // background set on the frame therefore shows as a 5-unit band on each side of the avatar.
        LayoutParams focusParams = new LayoutParams(resolution.px2dp2pxWidth(190), resolution.px2dp2pxWidth(190));
        focusParams.gravity = Gravity.CENTER_HORIZONTAL;
        focusLayout.setLayoutParams(focusParams);
        addView(focusLayout);

        headerImg = new ImageLoadView(getContext());
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(resolution.px2dp2pxWidth(180), resolution.px2dp2pxWidth(180));
        headerParams.gravity = Gravity.CENTER;
        headerImg.setLayoutParams(headerParams);
        focusLayout.addView(headerImg);

        nameText = new TextView(getContext());
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        nameText.setTextColor(Color.parseColor("#222222"));
        nameText.setTextSize(resolution.px2sp2px(36));
        nameText.setSingleLine();
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.CENTER_HORIZONTAL;
        nameParams.topMargin = resolution.px2dp2pxHeight(28);
        nameText.setLayoutParams(nameParams);
        addView(nameText);

        ageText = new TextView(getContext());
        ageText.setTextColor(Color.parseColor("#999999"));
        ageText.setTextSize(resolution.px2sp2px(28));
        ageText.setSingleLine();
        LayoutParams ageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ageParams.gravity = Gravity.CENTER_HORIZONTAL;
        ageParams.topMargin = resolution.px2dp2pxHeight(11);
        ageText.setLayoutParams(ageParams);
        addView(ageText);
    }

    /**
     * childInfo must not be null. The age text is computed from the month count and the birthday,
     * with the birthday passed through StringUtils.nullToEmpty first. The avatar is requested at
     * the same 180 design size as its view.
     */
    public void setChildInfo(ChildInfo childInfo) {
        nameText.setText(childInfo.getNickName());
        ageText.setText(DateUtils.getAgeV3(childInfo.getNowMonths(), StringUtils.nullToEmpty(childInfo.getBirthday())));
        headerImg.setHeadImg(getContext(), childInfo.getAvatarUrl(), resolution.px2dp2pxWidth(180));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The scale grows to 1.1 over the given duration of 500. Losing focus resets the scale
            // and clears the frame background with resource 0.
            ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 500);
            focusLayout.setBackgroundResource(R.drawable.shape_bg_child_header_focus);
        } else {
            ViewScaleAnimator.resetScale(this);
            focusLayout.setBackgroundResource(0);
        }
        // The outside listener is called after the local styling, for both gained and lost focus.
        if (onItemFocusChangeListener != null)
            onItemFocusChangeListener.onFocusChange(view, hasFocus);
    }

    /**
     * Passing null stops forwarding focus events.
     */
    public void setOnItemFocusListener(ListOnFocusListener listener) {
        onItemFocusChangeListener = listener;
    }
}
