/*
 * Focusable round check box that can only go from unchecked to checked. While unchecked, focus
 * swaps the image to an outlined drawable and scales the box up. A click sets the checked
 * drawable, and after that focus changes are ignored. When DeviceUtils.isFeatureEnabled() is true,
 * D-pad presses toward a side with no focusable view play a shake, in the same way as MyButton.
 */
package com.zalnenia.client.tv.widget;

import com.zalnenia.client.tv.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class MyCheckBox extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener {

    private boolean isCheck = false;

    private ImageView imageView;

    private ResolutionUtil resolutionUtil;


    public MyCheckBox(Context context) {
        super(context);
        initView();
    }

    /**
     * Called from every constructor. The image fills the whole frame, so its drawable is what
     * shows each state.
     */
    private void initView() {
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);

        setOnFocusChangeListener(this);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.corners_dot_180_f0f0f0);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        addView(imageView);
        // Registering a click listener also makes the view clickable, so the remote's centre or
        // enter key triggers onClick.
        setOnClickListener(this);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events skip the checks, and the edge shake runs only on key-down.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!DeviceUtils.isFeatureEnabled()) {
                return super.dispatchKeyEvent(event);
            } else {
                // Play an edge animation when there is no further view in the pressed direction
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // A null from focusSearch means nothing focusable lies in that direction,
                        // so the box shakes toward that edge.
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
        // The shake does not consume the key, so normal focus handling still runs.
        return super.dispatchKeyEvent(event);
    }

    public MyCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Once the box is checked, both branches are skipped. The checked image stays, and a box
        // checked while focused keeps its 1.1 scale after focus leaves.
        if (isCheck) {
            return;
        }
        // While unchecked, focus shows the outlined image and scales to 1.1 over 50 ms; losing
        // focus restores the plain image and the scale.
        if (hasFocus) {
            imageView.setBackgroundResource(R.drawable.corners_dot_180_f0f0f0_stroke_col_ff5000);
            ViewScaleAnimator.scaleToWithDuration(this, 1.1f, 1.1f, 50);
        } else {
            imageView.setBackgroundResource(R.drawable.corners_dot_180_f0f0f0);
            ViewScaleAnimator.resetScale(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeat clicks do nothing, and no path here ever clears isCheck.
        if (!isCheck) {
            isCheck = true;
            imageView.setBackgroundResource(R.drawable.checked);
        }
    }

    /**
     * Callers read the one-way checked state here.
     */
    public boolean isCheck() {
        return isCheck;
    }
}
