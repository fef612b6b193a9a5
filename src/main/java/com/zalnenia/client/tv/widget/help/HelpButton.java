/*
 * Styles a button with a fixed dark fill, white scaled text and a transparent scaled stroke, and
 * gives D-pad feedback on it. It listens to its own key events. When a direction is pressed,
 * DeviceUtils.isFeatureEnabled is true and no focusable view lies that way, the button plays the
 * matching shake animation. The listener never consumes the event, so normal key handling still
 * follows.
 */
package com.zalnenia.client.tv.widget.help;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.library.utils.ResolutionUtil;

public class HelpButton extends AppCompatButton implements View.OnKeyListener{

    private ResolutionUtil resolutionUtil;

    public HelpButton(Context context) {
        super(context);
        initView();
    }

    public HelpButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HelpButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.shape_help_btn);
        // The cast holds only while shape_help_btn inflates to a GradientDrawable, that is, a
        // shape drawable. Any other kind throws ClassCastException here.
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        gradientDrawable.setColor(Color.parseColor("#31314b"));
        // The stroke is transparent, so the 5px-scaled border takes up width but draws nothing.
        gradientDrawable.setStroke(resolutionUtil.px2dp2pxWidth(5),Color.TRANSPARENT);

        setOnKeyListener(this);
        setTextColor(getResources().getColor(R.color.bg_white));
        setTextSize(resolutionUtil.px2sp2px(35));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        // Acts on key down only, so one press shakes once rather than again on key up. When
        // isFeatureEnabled returns false, nothing happens at all.
        if (KeyEvent.ACTION_DOWN == action && DeviceUtils.isFeatureEnabled()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // focusSearch returns null when no view can take focus in that direction, for
                    // example on the top row, so the shake marks the edge.
                    if(focusSearch(FOCUS_UP) == null){
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_up));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusSearch(FOCUS_DOWN) == null) {
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_down));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusSearch(FOCUS_LEFT) == null) {
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_left));
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(focusSearch(FOCUS_RIGHT) == null){
                        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_right));
                    }
                    break;
            }
        }
        // Returning false lets the framework go on with its normal key handling for the same
        // event.
        return false;
    }
}
