/*
 * A TV user-center button that builds its own children in code: a title on the left, and on the
 * right a row of two optional round images, a switch label and a right arrow, chained right to
 * left so each piece sits just left of the next. Focus, touch and the selected/unSelected methods
 * swap the background between a highlighted drawable and an unselected one, and focus also scales
 * the view. An arrow-key press that finds no neighbour to take focus plays a shake animation for
 * that direction. Callers fill in the text and images through the setters after construction.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class WechatUserCenterButton extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    private ImageLoadView leftArrow, rightArrow,leftArrow1;
    private TextView textView;
    private LinearLayout.LayoutParams leftArrowParams,leftArrowParams1;
    private RelativeLayout.LayoutParams rightArrowParams,switchTextParams;
    private ResolutionUtil resolutionUtil;
    private TextView switchText;

    /**
     * Every constructor calls this, so all child views and layout params exist before any setter
     * runs. Each pixel size here is passed through resolutionUtil before use.
     */
    private void initView() {

        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.user_center_button_bg);
        // These params can be replaced if a parent adds the view with params of its own.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        textView = new TextView(getContext());
        textView.setTextSize(resolutionUtil.px2sp2px(36));
        textView.setTextColor(Color.WHITE);
        textView.setId(R.id.tv_recharge_title);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        this.addView(textView);

        // Starts INVISIBLE rather than GONE, so it still takes its width. The switch text anchored
        // to its left keeps the same position whether or not the arrow is shown.
        this.rightArrow = new ImageLoadView(getContext());     //右箭头图片
        this.rightArrow.setVisibility(INVISIBLE);
        rightArrow.setId(R.id.iv_right);
        rightArrowParams = new RelativeLayout.LayoutParams(
                resolutionUtil.px2dp2pxWidth(30), resolutionUtil.px2dp2pxHeight(30));
        rightArrowParams.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        rightArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightArrow.setLayoutParams(rightArrowParams);
        this.addView(rightArrow);

        // Loaded at the same size as its layout params, so the image matches its 30-by-30 slot
        // after scaling.
        rightArrow.setLocalImg(getContext(), R.drawable.icon_huyu_arrow_right, rightArrowParams.width, rightArrowParams.height);

        switchText = new TextView(getContext());
        switchText.setTextSize(resolutionUtil.px2sp2px(35));
        switchText.setTextColor(Color.WHITE);
        switchText.setId(R.id.tv_switch_text);
        switchTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Anchors to rightArrow's id, so that id must stay set on the arrow for this rule to
        // resolve.
        switchTextParams.addRule(RelativeLayout.LEFT_OF,R.id.iv_right);
        switchText.setLayoutParams(switchTextParams);
        this.addView(switchText);

        LinearLayout leftLayout = new LinearLayout(getContext());
        leftLayout.setId(R.id.linear_left);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Sits left of the switch text, so from right to left the order is arrow, switch text,
        // then the two images.
        leftParams.addRule(RelativeLayout.LEFT_OF,R.id.tv_switch_text);
        leftLayout.setLayoutParams(leftParams);
        this.addView(leftLayout);

        leftArrow = new ImageLoadView(getContext());
        // INVISIBLE keeps its 80-wide slot and 20 right margin reserved even before an image is
        // set.
        leftArrow.setVisibility(INVISIBLE);
        leftArrow.setId(R.id.iv_left);
        leftArrowParams = new LinearLayout.LayoutParams(
                resolutionUtil.px2dp2pxWidth(80), resolutionUtil.px2dp2pxHeight(80));
        leftArrowParams.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        leftArrowParams.gravity = Gravity.CENTER_VERTICAL;
        leftArrow.setLayoutParams(leftArrowParams);
        leftLayout.addView(leftArrow);

        leftArrow1 = new ImageLoadView(getContext());
        // GONE, unlike leftArrow, so it takes no space until setLeftImgStateTwo shows it. Being
        // the last child of the horizontal row with no margin, it sits flush against the switch
        // text.
        leftArrow1.setVisibility(GONE);
        leftArrowParams1 = new LinearLayout.LayoutParams(
                resolutionUtil.px2dp2pxWidth(80), resolutionUtil.px2dp2pxHeight(80));
        leftArrowParams1.gravity = Gravity.CENTER_VERTICAL;
        leftArrow1.setLayoutParams(leftArrowParams1);
        leftLayout.addView(leftArrow1);


        // Runs after the earlier setBackgroundResource call, so the unselected drawable is the one
        // in place when construction ends.
        setBackgroundResource(R.drawable.wechat_user_center_btn_background_unselected);
        setOnKeyListener(this);

    }


    public WechatUserCenterButton(Context context) {
        super(context);
        initView();
    }
    public WechatUserCenterButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WechatUserCenterButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus scales the view by the two factors passed and shows the focused
        // background; losing focus resets the scale and restores the unselected background.
        if (hasFocus) {
            ViewScaleAnimator.scaleTo(this, 1.01f, 1.05f);
            setBackgroundResource(R.drawable.wechat_user_center_btn_background);
        } else {
            ViewScaleAnimator.resetScale(this);
            setBackgroundResource(R.drawable.wechat_user_center_btn_background_unselected);
        }

    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only key-down events are handled, so one press shakes once and the release does nothing.
        // If DeviceUtils.isFeatureEnabled() is false, nothing happens. Every path returns false,
        // so the event still reaches normal key handling and focus moves as usual when a neighbour
        // exists.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (!DeviceUtils.isFeatureEnabled()) {
            return false;
        }

        // Shake the button when there is no view to move focus to in that direction
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP://上
                // A null focusSearch result means no focusable view lies above, so the press would
                // otherwise have no visible effect. The other three directions follow the same
                // rule with their own animation.
                if (focusSearch(FOCUS_UP) == null) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake_top);
                    this.startAnimation(shake);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN://下
                if (focusSearch(FOCUS_DOWN) == null) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake_bottom);
                    this.startAnimation(shake);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (focusSearch(FOCUS_LEFT) == null) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake_left);
                    this.startAnimation(shake);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (focusSearch(FOCUS_RIGHT) == null) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake_right);
                    this.startAnimation(shake);
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press shows the focused background, and a release or cancel restores the unselected
        // one. Calling super keeps click handling working, since the view is clickable.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selected();
        } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            unSelected();
        }
        return super.onTouchEvent(event);
    }

    public void selected() {
        setBackgroundResource(R.drawable.wechat_user_center_btn_background);

    }

    public void setTitle(String title) {
        textView.setText(title);
    }


    /**
     * visibility takes a View constant such as VISIBLE or GONE. The slot's width is passed for
     * both sides, so the image is requested square.
     */
    public void setLeftImgState(int visibility, String url){
        leftArrow.setVisibility(visibility);
        leftArrow.setRoundedCornersImgNoDef(ZalneNiaApplication.instance,url,180,leftArrowParams.width,leftArrowParams.width);

    }
    /**
     * Same as setLeftImgState but for the second image, which starts GONE and so takes no room
     * until it is made visible here.
     */
    public void setLeftImgStateTwo(int visibility, String url){
        leftArrow1.setVisibility(visibility);
        leftArrow1.setRoundedCornersImgNoDef(ZalneNiaApplication.instance,url,180,leftArrowParams1.width,leftArrowParams1.width);

    }
    /**
     * Sets the switch text's right margin to 20 (scaled), which it lacks before the first call,
     * and sets the arrow's margin to its starting 30 (scaled).
     */
    public void setRightImgState(int visibility){
        rightArrow.setVisibility(visibility);
        switchTextParams.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        rightArrowParams.rightMargin = resolutionUtil.px2dp2pxWidth(30);
    }
    public void setSwitchText(String text){
        switchText.setText(text);
    }

    public void unSelected() {
        setBackgroundResource(R.drawable.wechat_user_center_btn_background_unselected);
    }
}
