/*
 * Builds a focusable TV button whose visible body is an inner RelativeLayout holding one
 * single-line white title. When the outer view gains or loses focus, the inner layout is scaled
 * and its background swaps between two layer drawables. On a D-pad key-down, if no focusable
 * neighbour lies in that direction, the whole button plays a bounce animation. Callers create it,
 * then set the text with addTitle.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.library.utils.ResolutionUtil;

public class HomeLogoutButton extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * Shared resolution helper taken from the application instance; every size and text size below
     * goes through it rather than being used as raw pixels.
     */
    private ResolutionUtil resolution;
    /**
     * Inner box that carries the background and the scaling, so focus effects apply to this box
     * rather than to the outer view.
     */
    private RelativeLayout rootLayout;
    private TextView title;
    public HomeLogoutButton(Context context) {
        super(context);
        init();
    }

    public HomeLogoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeLogoutButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Focus must be enabled here, because the key listener registered below only receives
        // events while this view holds focus, and the focus listener needs the view to take focus
        // at all.
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        rootLayout = new RelativeLayout(this.getContext());
        // Starts with the unfocused background; onFocusChange swaps it for the focused one and
        // back.
        rootLayout.setBackgroundResource(R.drawable.layer_kt_bm_ts);
        LayoutParams rootLayoutParams = new LayoutParams(
                resolution.px2dp2pxWidth(195), resolution.px2dp2pxHeight(80));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        title = new TextView(this.getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(30));
        title.setSingleLine();
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLp.leftMargin = resolution.px2dp2pxWidth(10);
        title.setLayoutParams(titleLp);
        rootLayout.addView(title);

        setOnKeyListener(this);
    }


    public void addTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            // Scale and background change together on the inner layout, and the else branch undoes
            // both, so the two looks stay paired.
            ViewScaleAnimator.scaleUp(rootLayout);
            rootLayout.setBackgroundResource(R.drawable.layer_kt_bm_tf);
        } else {
            ViewScaleAnimator.resetScale(rootLayout);
            rootLayout.setBackgroundResource(R.drawable.layer_kt_bm_ts);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-downs are handled, and only while DeviceUtils.isFeatureEnabled() returns true;
        // otherwise nothing happens here and normal focus movement proceeds.
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // focusSearch returns null when no focusable view lies in that direction, so
                    // the bounce marks the edge of the focus grid, for example pressing down on
                    // the bottom-most button.
                    if (focusSearch(View.FOCUS_DOWN) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_down));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusSearch(View.FOCUS_LEFT) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_left));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusSearch(View.FOCUS_RIGHT) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_right));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusSearch(View.FOCUS_UP) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_up));
                    }
                    break;
                default:
                    break;
            }
        }
        // Always false, so the key is never consumed and the framework still moves focus when a
        // neighbour exists.
        return false;
    }

}
