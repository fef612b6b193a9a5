/*
 * An image button for a D-pad remote that shows a normal or a focused exit icon and grows slightly
 * while focused. On a directional key-down, and only when DeviceUtils.isFeatureEnabled() returns
 * true, it looks for the next focusable view in that direction. If there is none, it plays a shift
 * animation toward that direction to show it is at the edge.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;

public class LogoutButton extends AppCompatImageView implements View.OnFocusChangeListener {

    public LogoutButton(Context context) {
        super(context);
        init();
    }

    public LogoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogoutButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. The button registers itself as its own focus listener, so
     * onFocusChange controls which icon is shown and the scale.
     */
    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        setImageResource(R.mipmap.exit_normal);
    }

    private void onFocus() {
        setImageResource(R.mipmap.exit_focus);
        // 1.05 makes the button 5% larger on both axes; unFocus resets the scale and the icon
        // together.
        ViewScaleAnimator.scaleTo(this, 1.05f, 1.05f);
    }

    private void unFocus() {
        setImageResource(R.mipmap.exit_normal);
        ViewScaleAnimator.resetScale(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events, and all keys when the feature check is false, skip straight to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            View view = null;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // focusSearch returns null when no focusable view lies above this one. Only in
                    // that case does the edge animation play.
                    view = focusSearch(FOCUS_UP);
                    if (view == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shift_animation_up));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    view = focusSearch(FOCUS_DOWN);
                    if (view == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shift_animation_down));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    view = focusSearch(FOCUS_LEFT);
                    if (view == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shift_animation_left));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    view = focusSearch(FOCUS_RIGHT);
                    if(view == null){
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shift_animation_right));
                    }
                    break;
                default:
                    break;
            }
        }
        // The result of super is always returned, so the animation never consumes the key and
        // normal focus movement still happens.
        return super.dispatchKeyEvent(event);
    }
}
