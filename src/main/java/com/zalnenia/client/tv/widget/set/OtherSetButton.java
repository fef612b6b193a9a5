/*
 * Builds a focusable TV settings button: a FrameLayout holding a centered horizontal row of logo,
 * title text and a hidden red dot, with every size passed through ResolutionUtil. Focus changes
 * scale the whole button and swap its background and the dot's drawable. Once setFocunsColor has
 * run, the colors it set are used; before that, the stock rounded-rectangle drawables are. On a
 * D-pad key press with no focusable view in that direction, a directional border animation plays,
 * and the key is then left for normal handling. The setters change the kept layout params or the
 * child views directly.
 */
package com.zalnenia.client.tv.widget.set;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class OtherSetButton extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    private TextView textView;
    private Context mContext;
    private ResolutionUtil resolutionUtil;
    /**
     * Kept so setTextGravity and setTextLeftMargin can edit the title's params after construction;
     * edits take effect on the next layout pass.
     */
    private LinearLayout.LayoutParams textViewParams;
    private ImageLoadView logo;
    /**
     * Read from the logo after it is added, so the setters edit the same object the row uses for
     * layout.
     */
    private LinearLayout.LayoutParams logoParams;
    private ImageView redPoint;
    /**
     * Both stay null until the first setFocunsColor call, which creates them together;
     * onFocusChange falls back to the stock drawables while they are null.
     */
    private GradientDrawable customUnfocusBackground;
    private GradientDrawable customFocusBackground;
    public OtherSetButton(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    public OtherSetButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public OtherSetButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        // Clipping is turned off on this view and on the inner row so children may draw outside
        // their parents' bounds.
        setClipToPadding(false);
        setClipChildren(false);
        // The instance is fetched through the application object rather than this view's context;
        // every size below goes through it instead of being used as raw pixels.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.bg_round_rect_unfocused);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        content.setLayoutParams(layoutParams);
        addView(content);
        content.setClipToPadding(false);
        content.setClipChildren(false);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        logo = new ImageLoadView(getContext());
        logo.setId(R.id.set_button_isselected);
        content.addView(logo);
        // addView without params gives the logo default LinearLayout.LayoutParams, which is why
        // this cast works and why this line must follow addView: before it, the logo has no
        // params.
        logoParams = (LinearLayout.LayoutParams) logo.getLayoutParams();
        // The logo is a square 25 converted units wide, with a 40-unit gap before it.
        logoParams.width = logoParams.height = resolutionUtil.px2dp2pxWidth(25);
        logoParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        logoParams.gravity = Gravity.CENTER_VERTICAL;

        textView = new TextView(getContext());
        // TextView.setTextSize(float) reads its argument as sp, so the converted value is applied
        // in sp.
        textView.setTextSize(resolutionUtil.px2sp2px(35));
        textView.setTextColor(Color.WHITE);
        textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        textViewParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textViewParams);
        content.addView(textView);

        redPoint = new ImageView(getContext());
        LinearLayout.LayoutParams pointParam = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(20), resolutionUtil.px2dp2pxHeight(20));
        redPoint.setLayoutParams(pointParam);
        // This edits pointParam after setLayoutParams, which still works because the dot holds
        // this same object. The bottom margin, combined with center-vertical gravity, places the
        // dot above the row's vertical center.
        pointParam.bottomMargin = resolutionUtil.px2dp2pxHeight(20);
        pointParam.gravity = Gravity.CENTER_VERTICAL;
        redPoint.setBackgroundResource(R.drawable.round_red_point_bg);
        content.addView(redPoint);
        // The dot starts hidden; only setRedPointState shows it.
        redPoint.setVisibility(View.GONE);
        setOnKeyListener(this);
    }

    /**
     * Returns the dot's View visibility constant (VISIBLE, INVISIBLE or GONE), the same values
     * setRedPointState accepts.
     */
    public int getRedPointState() {
        return redPoint.getVisibility();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewScaleAnimator.scaleTo(this, 1.01f, 1.05f);
            // A color set through setFocunsColor replaces the default focused background.
            if (customFocusBackground != null) {
                setBackground(customFocusBackground);
            } else {
                setBackgroundResource(R.drawable.bg_round_rect_focus);
            }
            // Only a visible dot gets its drawable swapped. setRedPointState changes visibility
            // alone, so a dot shown while the button is focused keeps whichever drawable it last
            // had until focus next changes.
            if (redPoint.getVisibility() == VISIBLE) {
                redPoint.setBackgroundResource(R.drawable.round_red_point_bg_foucs);
            }
        } else {
            ViewScaleAnimator.resetScale(this);
            if (customUnfocusBackground != null) {
                setBackground(customUnfocusBackground);
            } else {
                setBackgroundResource(R.drawable.bg_round_rect_unfocused);
            }
            if (redPoint.getVisibility() == VISIBLE) {
                redPoint.setBackgroundResource(R.drawable.round_red_point_bg);
            }
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are examined, so a key release never starts an animation here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFeatureEnabled()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // focusSearch returns null when no focusable view lies to the left; that
                        // edge case plays the border animation. When a neighbor exists, nothing
                        // happens here and focus moves normally.
                        View leftView = focusSearch(FOCUS_LEFT);
                        if (leftView == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.common_focus_border_animation_left));
                        }

                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        View rightView = focusSearch(FOCUS_RIGHT);
                        if (rightView == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.common_focus_border_animation_right));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        View upView = focusSearch(FOCUS_UP);
                        if (upView == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.common_focus_border_animation_up));
                        }

                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        View downView = focusSearch(FOCUS_DOWN);
                        if (downView == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.common_focus_border_animation_down));
                        }

                        break;
                }

            }
        }
        // Always returns false, so the key still reaches default focus navigation after any
        // animation has started.
        return false;
    }

    /**
     * code is the focused color and oldCode the unfocused one, as in the sibling buttons'
     * setFocusColor(focus, unfocus).
     */
    public void setFocunsColor(String code, String oldCode) {
        if (customUnfocusBackground == null) {
            // mutate() gives this view its own drawable state. Without it, setColor would recolor
            // every view using bg_round_rect_unfocused or bg_round_rect_focus. The casts require
            // both resources to inflate as a GradientDrawable.
            customUnfocusBackground = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.bg_round_rect_unfocused).mutate();
            customFocusBackground = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.bg_round_rect_focus).mutate();
        }
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        customUnfocusBackground.setColor(Color.parseColor(oldCode));
        customFocusBackground.setColor(Color.parseColor(code));
        // The new colors are applied at once to match the current focus, since onFocusChange only
        // runs on the next focus change.
        setBackground(hasFocus() ? customFocusBackground : customUnfocusBackground);
    }
    public void setLogo(int resource ){
        // The resource is set as the background, so it is stretched to the logo's params size: 25
        // converted units square unless changed.
        logo.setBackgroundResource(resource);
    }

    public void setLogoLeftMargin(int leftMargin) {
        // Takes raw pixels, unlike the converted values used at construction; the change is picked
        // up on the next layout pass.
        logoParams.leftMargin = leftMargin;
    }

    public void setLogoWidthandHight(int width, int height) {
        // Raw pixels as well, written into the same params object the row lays out with.
        logoParams.width = width;
        logoParams.height = height;
    }

    public void setRedPointState(int status) {
        redPoint.setVisibility(status);
    }

    public void setRightPadding(int padding) {
        // Converts the value through ResolutionUtil and sets the other three sides to 0.
        setPadding(0, 0, resolutionUtil.px2dp2pxWidth(padding), 0);
    }

    public void setTextGravity(int gravity) {
        // Gives the title the full row, drops its margin and hides the logo, so the gravity alone
        // positions the text in a text-only button.
        textViewParams.width = LayoutParams.MATCH_PARENT;
        textViewParams.height = LayoutParams.MATCH_PARENT;
        textViewParams.leftMargin = 0;
        textView.setGravity(gravity);
        logo.setVisibility(GONE);
    }

    public void setTextLeftMargin(int leftMargin) {
        textViewParams.leftMargin = leftMargin;
    }

    public void setTextSize(float size) {
        // Unlike the constructor, this passes the size through without ResolutionUtil conversion;
        // the TextView treats it as sp.
        textView.setTextSize(size);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }
}
