/*
 * Focusable text button for remote navigation. On focus it switches the text colour and frame
 * background to the focused pair and scales up; on losing focus it restores the default pair and
 * scale. When DeviceUtils.isFeatureEnabled() is true, a D-pad press toward a side with no view to
 * move to plays a shake, and the key still goes on to normal handling. setTitleColor and
 * setFocusColor supply both states and must be called before the button gains or loses focus.
 */
package com.zalnenia.client.tv.widget;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class MyButton extends FrameLayout implements View.OnFocusChangeListener {

    private TextView textView;

    private String focusTitleColor, defaultTitleColor;

    private int focusBg, defaultBg;

    private ResolutionUtil resolutionUtil;

    public MyButton(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);

        // The view listens to its own focus changes.
        setOnFocusChangeListener(this);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(getContext());
        // The text keeps its own rounded background while the frame's background is swapped on
        // focus, so the two drawables are stacked.
        textView.setBackgroundResource(R.drawable.corners_bg_for_net_error_btn_bg);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(resolutionUtil.px2sp2px(36));
        textView.setSingleLine(true);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        addView(textView);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are checked; key-up events go straight to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!DeviceUtils.isFeatureEnabled()) {
                return super.dispatchKeyEvent(event);
            } else {
                // Play an edge animation when there is no further view in the pressed direction
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // A null from focusSearch means no focusable view lies in that direction,
                        // for example when the button sits at the top edge.
                        if (null == focusSearch(FOCUS_UP)) {
                            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.button_shake_up);
                            startAnimation(shake);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (null == focusSearch(FOCUS_DOWN)) {
                            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.edge_shake_vertical);
                            startAnimation(shake);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (null == focusSearch(FOCUS_LEFT)) {
                            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_left);
                            startAnimation(shake);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (null == focusSearch(FOCUS_RIGHT)) {
                            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.record_shake_right);
                            startAnimation(shake);
                        }
                        break;

                }
            }
        }
        // Reached in every case, so a shake never consumes the key.
        return super.dispatchKeyEvent(event);
    }

    public MyButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Scales to 1.1 over 50 ms on focus; resetScale undoes this when focus leaves.
        if (hasFocus) {
            // Parses the stored colour strings, so setTitleColor must have supplied both before
            // any focus change.
            textView.setTextColor(Color.parseColor(focusTitleColor));
            setBackgroundResource(focusBg);
            ViewScaleAnimator.scaleToWithDuration(this,1.1f,1.1f,50);
        }else{
            textView.setTextColor(Color.parseColor(defaultTitleColor));
            setBackgroundResource(defaultBg);
            ViewScaleAnimator.resetScale(this);
        }
    }

    /**
     * Takes resource ids for the frame background and applies the default one at once; an id of 0
     * clears the background.
     */
    public void setFocusColor(int focusBg, int defaultBg) {
        this.focusBg = focusBg;
        this.defaultBg = defaultBg;
        setBackgroundResource(defaultBg);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    /**
     * Takes colour strings in a form Color.parseColor accepts, such as "#RRGGBB", and shows the
     * default colour at once.
     */
    public void setTitleColor(String focusColor, String defaultColor) {

        focusTitleColor = focusColor;
        defaultTitleColor = defaultColor;

        textView.setTextColor(Color.parseColor(defaultColor));
    }

}
