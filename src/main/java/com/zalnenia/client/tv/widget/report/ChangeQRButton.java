/*
 * Focusable TV button built in code: a rounded background around a centered row of a switch icon
 * and a single-line label, with all sizes converted through ResolutionUtil. Gaining focus gives
 * the background a white stroke and losing it a transparent one, and a D-pad press toward a
 * direction with no focusable view plays a shake animation in that direction.
 */
package com.zalnenia.client.tv.widget.report;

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

import com.zalnenia.client.tv.R;
import com.zalnenia.library.utils.ResolutionUtil;

public class ChangeQRButton extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    private LinearLayout rootLayout;
    private ImageView icon;
    private TextView title;
    private ResolutionUtil resolution;

    public ChangeQRButton(Context context) {
        super(context);
        init();
    }

    public ChangeQRButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChangeQRButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        resolution = new ResolutionUtil(getContext());
        setBackgroundResource(R.drawable.corners_bg_for_feedback_button);
        //根布局 linearLayout
        rootLayout = new LinearLayout(getContext());
        LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The row is centered in both directions with 60 converted units kept free on each side.
        params.leftMargin = resolution.px2dp2pxWidth(60);
        params.rightMargin = resolution.px2dp2pxWidth(60);
        rootLayout.setLayoutParams(params);
        addView(rootLayout);

        //icon
        icon = new ImageView(getContext());
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        imgParams.width = resolution.px2dp2pxWidth(33);
        imgParams.height = resolution.px2dp2pxHeight(30);
        icon.setLayoutParams(imgParams);
        icon.setImageResource(R.drawable.icon_switch);
        rootLayout.addView(icon);

        //title
        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(32));
        title.setSingleLine();
        // This colour replaces the white set above, so the resource value is what shows.
        title.setTextColor(getResources().getColor(R.color.feedback_button_text));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.leftMargin = resolution.px2dp2pxWidth(17);
        title.setLayoutParams(textParams);
        rootLayout.addView(title);
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        //边框
        GradientDrawable background = (GradientDrawable) getBackground().mutate();
        // Starts with a transparent stroke of converted width 3; onFocusChange always sets width
        // 5, so the width changes on the first focus change either way.
        background.setStroke(resolution.px2dp2pxWidth(3), 0x00000000);
    }

    public void addTitle(String text) {
        title.setText(text);
    }

    public void addTitle(int resId) {
        title.setText(resId);
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            requestLayout();
            invalidate();
            // This is the mutated drawable from init, so the stroke change stays with this view.
            GradientDrawable background = (GradientDrawable) getBackground();
            background.setStroke(resolution.px2dp2pxWidth(5), 0xffffffff);
        } else {
            GradientDrawable background = (GradientDrawable) getBackground();
            background.setStroke(resolution.px2dp2pxWidth(5), 0x00000000);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are checked, and auto-repeat also sends key-down, so holding a
        // direction at an edge shakes again with each repeat.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT: {//右键
                    // A null focusSearch result means no focusable view lies to the right; when
                    // one exists, focus moves through the normal handling instead.
                    View rightViewRight = focusSearch(FOCUS_RIGHT);
                    if (rightViewRight == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.cant_move_shake_right));
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {//左键
                    View rightViewLeft = focusSearch(FOCUS_LEFT);
                    if (rightViewLeft == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.cant_move_shake_left));
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {//下键
                    View nextViewDown = focusSearch(FOCUS_DOWN);
                    if (nextViewDown == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.cant_move_shake_down));
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {//上键
                    View nextViewUp = focusSearch(FOCUS_UP);
                    if (nextViewUp == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.cant_move_shake_up));
                    }
                    break;
                }
            }
        }
        // Returning false leaves every key to the framework, so focus still moves and other key
        // handling still runs after any shake.
        return false;
    }
}
