/*
 * A focusable button for a login screen that highlights itself when focused and gives feedback
 * when a D-pad press cannot move focus any further. init sets a gradient background with a
 * transparent stroke. onFocusChange switches the stroke to white and scales the view up when focus
 * arrives, then reverses both when it leaves. dispatchKeyEvent may start an animation on a
 * key-down when a device feature check passes and no view lies in the pressed direction, and it
 * always passes the event on to normal handling.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class RefreshButton extends AppCompatButton implements View.OnFocusChangeListener {

    /**
     * Converts the 4-unit stroke width for the current screen; it is set in init, so it is ready
     * before onFocusChange can run.
     */
    private ResolutionUtil resolution;

    public RefreshButton(Context context) {
        super(context);
        init();
    }

    public RefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolution=ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.gradient_login_refresh_button_bg);

        // mutate gives this button its own drawable state, so stroke changes here and in
        // onFocusChange do not appear on other views that use the same background resource; the
        // cast requires that resource to be a GradientDrawable and throws ClassCastException
        // otherwise.
        GradientDrawable gradientDrawable= (GradientDrawable) this.getBackground().mutate();
        gradientDrawable.setStroke(resolution.px2dp2pxWidth(4.0F), Color.TRANSPARENT);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down events are checked, so a key release never starts an animation; when the
        // feature check fails, no key starts one.
        if (event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {

            // shake the button when there is nothing further to focus in that direction
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (this.focusSearch(View.FOCUS_LEFT) == null) {
                        Animation am=AnimationUtils.loadAnimation(getContext(),R.attr.lottie_repeatCount);
                        startAnimation(am);
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    if (this.focusSearch(View.FOCUS_RIGHT) == null) {
                        Animation am=AnimationUtils.loadAnimation(getContext(),R.attr.lottie_imageAssetsFolder);
                        startAnimation(am);
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:

                    if (this.focusSearch(View.FOCUS_UP) == null) {
                        Animation am=AnimationUtils.loadAnimation(getContext(),R.attr.lottie_progress);
                        startAnimation(am);
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:

                    if (this.focusSearch(View.FOCUS_DOWN) == null) {
                        Animation am=AnimationUtils.loadAnimation(getContext(),R.attr.lottie_repeatMode);
                        startAnimation(am);
                    }

                    break;

            }
        }
        // The super call runs in every case, so the animation never consumes the key and normal
        // focus movement and click handling still take place.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            requestLayout();
            invalidate();
            ViewScaleAnimator.scaleUp(this);
            // getBackground returns the drawable mutated in init, so only this button changes; the
            // stroke width is the same in both branches and only its colour differs, so the border
            // area stays the same size whether the button is focused or not.
            GradientDrawable gradientDrawable= (GradientDrawable) this.getBackground();
            gradientDrawable.setStroke(resolution.px2dp2pxWidth(4.0F), Color.WHITE);
        } else {
            ViewScaleAnimator.resetScale(this);
            GradientDrawable gradientDrawable= (GradientDrawable) this.getBackground();
            gradientDrawable.setStroke(resolution.px2dp2pxWidth(4.0F), Color.TRANSPARENT);
        }
    }

}
