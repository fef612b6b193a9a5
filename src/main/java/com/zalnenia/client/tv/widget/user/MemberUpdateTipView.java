/*
 * A focusable frame that holds one centered text label and restyles it when focus changes: a
 * focused background with a hex text color while focused, and the normal background with
 * font_white otherwise. Its key listener stops focus from leaving through up, left or right. Each
 * of those keys plays a shift animation and is consumed, while the down key is left to the default
 * handling.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class MemberUpdateTipView extends FrameLayout implements View.OnKeyListener, View.OnFocusChangeListener{
    /**
     * The only child, created in init; onFocus and unFocus restyle it.
     */
    private TextView title;

    public MemberUpdateTipView(Context context) {
        super(context);
        init();
    }

    public MemberUpdateTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemberUpdateTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // ResolutionUtil turns design pixel values into device sizes, for example a padding of 20
        // wide and 10 high below.
        ResolutionUtil resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOnKeyListener(this);
        setOnFocusChangeListener(this);

        title = new TextView(getContext());
        // Widths are converted with the width helpers and heights with the height helpers, so the
        // padding scales on each axis separately.
        title.setPadding(resolution.px2dp2pxWidth(20),resolution.px2dp2pxHeight(10),resolution.px2dp2pxWidth(20),resolution.px2dp2pxHeight(10));
        title.setText("延长有效期");
        title.setTextSize(resolution.px2sp2px(28));
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleParams);
        title.setBackgroundResource(R.mipmap.update_edit_normal);
        title.setTextColor(getResources().getColor(R.color.font_white));
        addView(title);
    }

    private void onFocus() {
        title.setBackgroundResource(R.mipmap.update_edit_focus);
        title.setTextColor(Color.parseColor("#945520"));
    }

    private void unFocus() {
        title.setBackgroundResource(R.mipmap.update_edit_normal);
        title.setTextColor(getResources().getColor(R.color.font_white));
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
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Holds the return value: true consumes the key, so focus does not move.
        boolean isVisibility = false;
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            int keys = event.getKeyCode();
            // All three keys play the same left-shift animation. Down and other keys return false,
            // and so do key-up events.
            if(keys == KeyEvent.KEYCODE_DPAD_UP || keys == KeyEvent.KEYCODE_DPAD_LEFT || keys == KeyEvent.KEYCODE_DPAD_RIGHT){
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shift_animation_left));
                isVisibility = true;
            }
        }
        return isVisibility;
    }
}
