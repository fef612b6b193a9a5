/*
 * A focusable rounded-rectangle frame that centres one image (377×80 design pixels, scaled by
 * ResolutionUtil) over a GradientDrawable background. On focus the frame scales up and its
 * background gains a white 3-pixel stroke; on focus loss it scales down and the stroke turns
 * transparent. D-pad key-downs are watched only when ClickUtil.isRoundedStyle() is true. In that
 * mode UP goes to an optional OnKeyUpClick, and any direction with no focus target plays a shake
 * animation. onKey always returns false, so the framework still moves focus normally. type and
 * link are holder values that nothing in this class reads.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.ClickUtil;
import com.zalnenia.client.tv.utils.FocusScaleUtil;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 圆角矩形的控件
 */

public class HomeBannnerButton extends FrameLayout implements View.OnFocusChangeListener,
        View.OnKeyListener {
    private ImageLoadView imageLoadView;
    private ResolutionUtil resolution;
    /**
     * Optional; when set, UP presses go here and the up-shake check is skipped.
     */
    private HomeSetButton.OnKeyUpClick onKeyUpClick;
    private int type;

    private String link;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public HomeBannnerButton(Context context) {
        super(context);
        init();
    }

    public HomeBannnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeBannnerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so each instance gets the same background, child image and
     * listeners whatever way it is inflated.
     */
    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution = new ResolutionUtil(getContext());
        setBackgroundResource(R.drawable.corners_bg_for_image_bg);
        imageLoadView = new ImageLoadView(getContext());
        addView(imageLoadView);
        // The cast works only because addView has just attached default FrameLayout params; read
        // before addView this would be null.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) imageLoadView.getLayoutParams();
        // Sizes are given in design pixels and converted for the screen; setImgUrl requests the
        // image at the same 377×80 so it fills this box.
        layoutParams.width = resolution.px2dp2pxWidth(377);
        layoutParams.height = resolution.px2dp2pxHeight(80);
        layoutParams.gravity = Gravity.CENTER;
        setOnKeyListener(this);
        // mutate() gives this view its own drawable state, so changing radius and stroke here does
        // not alter other views that use the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable)
                this.getBackground().mutate();
        gradientDrawable.setCornerRadius(resolution.px2dp2pxWidth(50));
        // Colour 0 is fully transparent, so the stroke width is set but nothing shows until focus.
        gradientDrawable.setStroke(resolution.px2dp2pxWidth(3), 0);
    }

    public void setImgUrl(String url) {
        imageLoadView.setRoundedCornersImgNoDef(getContext(), url, resolution.px2dp2pxWidth(50),resolution.px2dp2pxWidth(377),resolution.px2dp2pxHeight(80));
    }

    /**
     * getBackground() returns the drawable mutated in init, so these edits stay on this view.
     * Radius is 50 in rounded style and 0 otherwise, while init always starts at 50; the first
     * focus change brings it in line with the style.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            requestLayout();
            invalidate();
            FocusScaleUtil.scaleUp(this);
            GradientDrawable gradientDrawable = (GradientDrawable)
                    this.getBackground();
            if (ClickUtil.isRoundedStyle()) {
                gradientDrawable.setCornerRadius(resolution.px2dp2pxWidth(50));
            } else {
                gradientDrawable.setCornerRadius(resolution.px2dp2pxWidth(0));
            }
            gradientDrawable.setStroke(resolution.px2dp2pxWidth(3), Color.WHITE);
        } else {
            FocusScaleUtil.scaleDown(this);
            GradientDrawable gradientDrawable = (GradientDrawable)
                    this.getBackground();
            if (ClickUtil.isRoundedStyle()) {
                gradientDrawable.setCornerRadius(resolution.px2dp2pxWidth(50));
            } else {
                gradientDrawable.setCornerRadius(resolution.px2dp2pxWidth(0));
            }
            gradientDrawable.setStroke(resolution.px2dp2pxWidth(3), 0);
        }
    }

    /**
     * Acts only on ACTION_DOWN and only in rounded style. focusSearch returning null means no view
     * lies in that direction, which triggers the matching shake.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ClickUtil.isRoundedStyle()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (onKeyUpClick != null) {
                            onKeyUpClick.onKeyUp();
                        } else {
                            // Without a listener, UP behaves like the other three directions.
                            if (focusSearch(View.FOCUS_UP) == null) {
                                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cant_move_shake_up));
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (focusSearch(View.FOCUS_DOWN) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cant_move_shake_down));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (focusSearch(View.FOCUS_LEFT) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cant_move_shake_left));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (focusSearch(View.FOCUS_RIGHT) == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cant_move_shake_right));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning false leaves the event unconsumed, so default focus navigation still runs
        // after the shake or callback.
        return false;
    }


    public void setOnKeyUpClick(HomeSetButton.OnKeyUpClick onKeyUpClick) {
        this.onKeyUpClick = onKeyUpClick;
    }
}
