/*
 * Builds a focusable search button for a TV top bar: a 220 by 90 frame that centres a search icon
 * and a text caption. Focus changes swap the frame's background and the icon's drawable and scale
 * the button. A key listener watches D-pad presses and plays an edge animation when focus has
 * nowhere to go. It never consumes the key, so normal focus movement still runs.
 */
package com.zalnenia.client.tv.widget.area;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class AreaTopSearchButton extends FrameLayout implements View.OnKeyListener, View.OnFocusChangeListener {

    private ImageLoadView logo;
    private TextView title;
    private FrameLayout rootLayout;

    public AreaTopSearchButton(Context context) {
        super(context);
        init();
    }

    public AreaTopSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaTopSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // All sizes below are design values converted through ResolutionUtil, so the button keeps
        // its proportions across screen resolutions.
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setFocusable(true);
        setOnKeyListener(this);
        setOnFocusChangeListener(this);

        // rootLayout holds the focus background, so the highlight covers the fixed 220 by 90 box
        // and not the whole outer frame.
        rootLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams rootLayoutParas = new ViewGroup.LayoutParams(resolutionUtil.px2dp2pxWidth(220), resolutionUtil.px2dp2pxHeight(90));
        rootLayout.setLayoutParams(rootLayoutParas);
        addView(rootLayout);

        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams linearLayoutPara = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The wrapper row is centred in rootLayout, so the icon and caption stay centred together
        // whatever length the caption text has.
        linearLayoutPara.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutPara);
        rootLayout.addView(linearLayout);

        logo = new ImageLoadView(getContext());
        logo.setImageResource(R.drawable.ic_home_search);
        LinearLayout.LayoutParams logoParas = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(40),
                resolutionUtil.px2dp2pxHeight(40));
        logoParas.gravity = Gravity.CENTER_VERTICAL;
        logo.setLayoutParams(logoParas);
        linearLayout.addView(logo);

        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolutionUtil.px2sp2px(30));
        title.setText("搜索");
        LinearLayout.LayoutParams titleParas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParas.gravity = Gravity.CENTER_VERTICAL;
        // A 12-unit left margin separates the caption from the 40 by 40 icon; both are centred
        // vertically in the row.
        titleParas.leftMargin = resolutionUtil.px2dp2pxWidth(12);
        title.setLayoutParams(titleParas);
        linearLayout.addView(title);
    }

    /**
     * 获取焦点时背景变化
     */
    private void onFocus() {
        rootLayout.setBackgroundResource(R.drawable.top_view_activity_bar_download_focused_background);
        logo.setImageResource(R.drawable.ic_home_search_active);
        ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 200);
    }

    /**
     * 失去焦点时背景变化
     */
    private void unFocus() {
        rootLayout.setBackgroundResource(0);
        logo.setImageResource(R.drawable.ic_home_search);
        ViewScaleAnimator.resetScale(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.i("onFocusChange", "hasFocus = " + hasFocus);
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, so each press is checked once and the matching key-up
        // is ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFeatureEnabled()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // focusSearch returns null when no focusable view lies in that direction.
                        // In that case an animation plays as feedback that the button is at the
                        // edge.
                        if (focusSearch(FOCUS_UP) == null) {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_top);
                            startAnimation(animation);
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (focusSearch(FOCUS_LEFT) == null) {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_through);
                            startAnimation(animation);
                        }
                        break;
                }
            }
        }
        // Returning false leaves the event unconsumed, so the framework still processes the key,
        // including any focus move.
        return false;
    }


    public void setTitle(String title) {
        // Replaces the default caption; the icon and layout are unchanged.
        this.title.setText(title);
    }

}
