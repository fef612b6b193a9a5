/*
 * Builds a focusable button for remote-control use: a small icon followed by a one-line white
 * label on a filled shape background. Gaining focus scales the button up and turns its border
 * white; losing focus undoes both. When DeviceUtils.isFeatureEnabled() is true and a D-pad press
 * finds nothing to move to, the button shakes in that direction.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayCollectButton extends LinearLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    private ImageLoadView logo;
    private TextView title;
    private ResolutionUtil resolution;
    /**
     * Kept as a field so addLogo can load the image at the same scaled 26 by 26 size the icon view
     * was laid out with.
     */
    LinearLayout.LayoutParams logoParams;

    public PlayCollectButton(Context context) {
        super(context);
        init();
    }

    public PlayCollectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayCollectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        setGravity(Gravity.CENTER);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.bg_play_collect_button);

        logo = new ImageLoadView(getContext());
        logoParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(26), resolution.px2dp2pxHeight(26));
        logoParams.gravity = Gravity.CENTER_VERTICAL;
        logo.setLayoutParams(logoParams);
        addView(logo);

        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(24));
        title.setSingleLine();

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.leftMargin = resolution.px2dp2pxWidth(12);
        title.setLayoutParams(titleParams);
        addView(title);
        setOnKeyListener(this);

        // mutate gives this view its own background state, so the colour and stroke changes here
        // and in onFocusChange do not carry over to other views using the same drawable resource.
        // The cast requires bg_play_collect_button to be a GradientDrawable. The stroke starts
        // transparent at the same width used on focus, so gaining focus changes only its colour,
        // not its width.
        final GradientDrawable drawable = (GradientDrawable) getBackground().mutate();
        drawable.setColor(Color.parseColor("#33ffffff"));
        drawable.setStroke(resolution.px2dp2pxWidth(3), Color.TRANSPARENT);

    }

    /**
     * The image for logoId is loaded into the icon view at its laid-out pixel size.
     */
    public void addLogo(int logoId) {
        logo.setIconImg(getContext(), logoId, logoParams.width, logoParams.height);
    }

    public void addTitle(String hint) {
        title.setText(hint);
    }

    /**
     * Returns the label view itself, so callers can restyle it directly.
     */
    public TextView getTitle() {
        return title;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            requestLayout();
            invalidate();
            ViewScaleAnimator.scaleUp(this);
            final GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setStroke(resolution.px2dp2pxWidth(3), Color.WHITE);
        } else {
            ViewScaleAnimator.resetScale(this);
            final GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setStroke(resolution.px2dp2pxWidth(3), Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFeatureEnabled()) {
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (this.focusSearch(FOCUS_LEFT) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_x_left));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (this.focusSearch(FOCUS_RIGHT) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_x_right));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (this.focusSearch(FOCUS_UP) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_y_up));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (this.focusSearch(FOCUS_DOWN) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shak_y_down));
                        }
                        break;
                }
            }
        }
        return false;
    }
}
