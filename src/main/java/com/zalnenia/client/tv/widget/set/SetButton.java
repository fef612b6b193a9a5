/*
 * Builds a focusable, clickable settings row in a RelativeLayout. A title sits at the left with an
 * optional subtitle beside it, and at the right a value text sits between a left arrow and a right
 * arrow. The right-side chain is anchored by ids: the right arrow aligns to the parent's right
 * edge, the value text sits left of it, and the left arrow sits left of the value text. Focus
 * scales the row and swaps its background and value-text color. A touch press gives the focused
 * look without scaling, and release or cancel restores the unfocused look. D-pad presses with no
 * neighbor in that direction play a border animation.
 */
package com.zalnenia.client.tv.widget.set;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

public class SetButton extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    private ResolutionUtil resolutionUtil;
    private TextView textView;
    /**
     * Subtitle; stays GONE until setSubTitle is called.
     */
    private TextView textView2;

    public SetButton(Context context) {
        super(context);
        initView();
    }

    public SetButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * leftArrow gets no id because no rule refers to it; the ids on the other children are what
     * the LEFT_OF and RIGHT_OF rules resolve.
     */
    private ImageLoadView leftArrow;
    private ImageLoadView rightArrow;
    private TextView switchText;

    private void initView() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        // Clickable, so super.onTouchEvent consumes the touch sequence and can fire click
        // listeners after the press styling in onTouchEvent.
        setClickable(true);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.bg_round_rect_unfocused);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        LayoutParams params;
        textView = new TextView(getContext());
        textView.setTextSize(resolutionUtil.px2sp2px(35));
        textView.setTextColor(Color.WHITE);
        // These ids only need to be distinct within this layout for RelativeLayout's rules;
        // OtherSetButton reuses set_button_isselected for an unrelated child.
        textView.setId(R.id.set_button_progress);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        params.addRule(CENTER_VERTICAL);
        textView.setLayoutParams(params);
        addView(textView);

        textView2 = new TextView(getContext());
        textView2.setTextSize(resolutionUtil.px2sp2px(25));
        textView2.setTextColor(Color.WHITE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = resolutionUtil.px2dp2pxWidth(25);
        params.addRule(CENTER_VERTICAL);
        // Placed right of the title, so the subtitle shifts with the title's width.
        params.addRule(RIGHT_OF, R.id.set_button_progress);
        textView2.setVisibility(GONE);
        textView2.setLayoutParams(params);
        addView(textView2);

        rightArrow = new ImageLoadView(getContext());
        rightArrow.setId(R.id.set_button_isselected);
        params = new LayoutParams(resolutionUtil.px2dp2pxWidth(30), resolutionUtil.px2dp2pxHeight(30));
        // The arrows are 30 by 30 converted units, and a 60-unit right margin keeps the right
        // arrow off the row's edge.
        params.rightMargin = resolutionUtil.px2dp2pxWidth(60);
        params.addRule(CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightArrow.setLayoutParams(params);
        addView(rightArrow);
        // setLocalImg receives the converted pixel size read back from params, so the image
        // matches the view's box.
        rightArrow.setLocalImg(getContext(), R.drawable.ic_arrow_right, params.width, params.height);

        switchText = new TextView(getContext());
        switchText.setTextSize(resolutionUtil.px2sp2px(35));
        switchText.setTextColor(getResources().getColor(R.color.set_item_other_name_color));
        switchText.setId(R.id.set_button_defination_name);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        params.addRule(CENTER_VERTICAL);
        // Anchors to the right arrow through the set_button_isselected id given to it above.
        params.addRule(RelativeLayout.LEFT_OF, R.id.set_button_isselected);
        switchText.setLayoutParams(params);
        addView(switchText);

        leftArrow = new ImageLoadView(getContext());
        params = new LayoutParams(resolutionUtil.px2dp2pxWidth(30), resolutionUtil.px2dp2pxHeight(30));
        params.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        params.addRule(CENTER_VERTICAL);
        // Anchors to the value text through set_button_defination_name, completing the chain from
        // the right edge inward.
        params.addRule(RelativeLayout.LEFT_OF, R.id.set_button_defination_name);
        leftArrow.setLayoutParams(params);
        addView(leftArrow);
        leftArrow.setLocalImg(getContext(), R.drawable.ic_arrow_left, params.width, params.height);
        setOnKeyListener(this);
    }

    public void hideArrow() {
        // INVISIBLE keeps the arrows' space, so the value text stays where the chain placed it.
        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);
    }

    public void isTimeStyle(boolean isTimeStyle){
        // Only hides the left arrow; passing false changes nothing and does not restore an arrow
        // that is already hidden.
        if (isTimeStyle) {
            leftArrow.setVisibility(View.INVISIBLE);

        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewScaleAnimator.scaleTo(this, 1.01f, 1.05f);
            setBackgroundResource(R.drawable.bg_round_rect_focus);
            // The value text turns white on focus and returns to set_item_other_name_color when
            // focus is lost.
            switchText.setTextColor(Color.WHITE);

        } else {
            ViewScaleAnimator.resetScale(this);
            setBackgroundResource(R.drawable.bg_round_rect_unfocused);
            switchText.setTextColor(getResources().getColor(R.color.set_item_other_name_color));

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFeatureEnabled()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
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
        // Returns false so normal focus navigation still handles the key.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press shows the focused background without scaling; release or cancel returns to the
        // unfocused background, and super then handles the click.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selected();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            unSelected();
        }
        return super.onTouchEvent(event);
    }

    public void selected() {
        setBackgroundResource(R.drawable.bg_round_rect_focus);
        switchText.setTextColor(Color.WHITE);
    }

    public void setSubTitle(String title) {
        textView2.setVisibility(VISIBLE);
        textView2.setText(title);
    }

    public void setSwitchText(String str) {

        switchText.setText(str);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void unSelected() {
        setBackgroundResource(R.drawable.bg_round_rect_unfocused);
        switchText.setTextColor(getResources().getColor(R.color.set_item_other_name_color));
    }
}
