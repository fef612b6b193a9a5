/*
 * A focusable, clickable settings row with a title on the left and, from the right edge inward, an
 * arrow icon, a text value and an optional image, all placed with RelativeLayout rules. Focus
 * scales the row and swaps its background. Touch down and up swap the background the same way
 * through selected and unSelected. On D-pad presses it plays a shake animation when no focusable
 * view lies in the pressed direction. Callers fill it through setTitle, setSwitchText and the
 * image and arrow setters.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class UserCenterButton extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    private ImageLoadView leftArrow;

    private ImageLoadView rightArrow;

    private RelativeLayout.LayoutParams rightArrowParams;

    private RelativeLayout.LayoutParams switchTextParams;

    private RelativeLayout.LayoutParams leftArrowParams;

    private TextView textView;

    private TextView switchText;

    private ResolutionUtil resolutionUtil;

    public UserCenterButton(Context context) {
        super(context);
        initView();
    }

    public UserCenterButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserCenterButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);

        // 初始化屏幕适配
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setBackgroundResource(R.drawable.bg_user_center_left);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        textView = new TextView(getContext());
        textView.setTextSize(resolutionUtil.px2sp2px(36));
        textView.setTextColor(Color.WHITE);
        textView.setId(R.id.text_view);
        LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(textViewParams);
        addView(textView);

        rightArrow = new ImageLoadView(getContext());
        // Hidden until setRightImgState shows it; INVISIBLE still reserves its space, so the
        // switch text stays clear of the arrow's slot.
        rightArrow.setVisibility(View.INVISIBLE);
        // The arrow and the switch text need ids because the switch text is laid out LEFT_OF the
        // arrow and the left image LEFT_OF the switch text.
        rightArrow.setId(R.id.right_arrow);
        rightArrowParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(30), resolutionUtil.px2dp2pxHeight(30));
        rightArrowParams.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        rightArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightArrow.setLayoutParams(rightArrowParams);
        addView(rightArrow);
        // The image is loaded after the params are built so it can be sized to their converted
        // pixel width and height.
        rightArrow.setLocalImg(getContext(), R.drawable.icon_goto, rightArrowParams.width, rightArrowParams.height);

        switchText = new TextView(getContext());
        switchText.setTextSize(resolutionUtil.px2sp2px(35));
        switchText.setTextColor(Color.WHITE);
        switchText.setId(R.id.switch_text_view);
        switchTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        switchTextParams.addRule(RelativeLayout.LEFT_OF, R.id.right_arrow);
        switchTextParams.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        switchText.setLayoutParams(switchTextParams);
        addView(switchText);

        leftArrow = new ImageLoadView(getContext());
        leftArrow.setVisibility(View.INVISIBLE);
        leftArrowParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(80), resolutionUtil.px2dp2pxHeight(80));
        leftArrowParams.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        leftArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftArrowParams.addRule(RelativeLayout.LEFT_OF, R.id.switch_text_view);
        leftArrow.setLayoutParams(leftArrowParams);
        addView(leftArrow);

        // This later call replaces the background set above, so the row starts with
        // bg_user_center_token, the same drawable that unSelected and focus loss restore.
        setBackgroundResource(R.drawable.bg_user_center_token);
        setOnKeyListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            // Scales width by 1% and height by 5%.
            ViewScaleAnimator.scaleTo(this, 1.01f, 1.05f);
            setBackgroundResource(R.drawable.bg_user_center_token_pressed);
        } else {
            ViewScaleAnimator.resetScale(this);
            setBackgroundResource(R.drawable.bg_user_center_token);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events, and any key while DeviceUtils.isFeatureEnabled() is false, fall through
        // untouched.
        if(event.getAction() == KeyEvent.ACTION_DOWN && DeviceUtils.isFeatureEnabled()) {
            int direction = View.FOCUS_UP;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = View.FOCUS_DOWN;
                    // focusSearch returning null means no view can take focus in that direction,
                    // so the row shakes to show the edge was reached; the other three cases follow
                    // the same pattern.
                    if (focusSearch(direction) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.focus_wrap_shake_down));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = View.FOCUS_UP;
                    if (focusSearch(direction) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.focus_wrap_shake_up));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    if (focusSearch(direction) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.focus_wrap_shake_left));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    if (focusSearch(direction) == null) {
                        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.focus_wrap_shake_right));
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so normal focus movement still runs after
        // any shake.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press feedback on touch: ACTION_DOWN shows the pressed background, and ACTION_UP or
        // ACTION_CANCEL restores the normal one; super still handles the click.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selected();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            unSelected();
        }
        return super.onTouchEvent(event);
    }

    public void selected() {
        setBackgroundResource(R.drawable.bg_user_center_token_pressed);
    }

    /**
     * type goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE; id is a
     * drawable resource id.
     */
    public void setLeftImgState(int type, int id) {
        leftArrow.setVisibility(type);
        leftArrow.setDrawableImg(getContext(), getResources().getDrawable(id));
    }

    public void setLeftImgStateNetworkUrl(int type, String url) {
        leftArrow.setVisibility(type);
        // A null url hides the image with GONE whatever type was given; otherwise it loads through
        // setRoundedCornersImgNoDef with the params' width passed for both dimensions.
        if (url != null) {
            leftArrow.setRoundedCornersImgNoDef(getContext(), url, 180, leftArrowParams.width, leftArrowParams.width);
        } else{
            leftArrow.setVisibility(View.GONE);
        }
    }

    public void setRightImgState(int type) {
        rightArrow.setVisibility(type);
        // These params objects are the ones attached to the children, so the new margins apply on
        // the next layout pass: the switch-text gap grows from 20 to 30 design units and the
        // arrow's edge margin from 30 to 60.
        switchTextParams.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        rightArrowParams.rightMargin = resolutionUtil.px2dp2pxWidth(60);
    }

    public void setSwitchText(String text) {
        switchText.setText(text);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void unSelected() {
        setBackgroundResource(R.drawable.bg_user_center_token);
    }
}
