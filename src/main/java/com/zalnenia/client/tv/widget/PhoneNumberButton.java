/*
 * One key of an on-screen keypad: a focusable frame with a centered TextView that shows a digit or
 * one of two command labels, "清空" or "退格". setText sets isNum, which picks the resting background;
 * number keys get a theme drawable, and command keys get none. Focus scales the key up, sets a
 * highlight background and white text, and resizes the text; blur resets the scale and restores
 * the theme color and resting background. A click reports the view's tag through onClickCallBack.
 * Call setLightTheme before setText, because setText reads lightTheme.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class PhoneNumberButton extends FrameLayout implements View.OnFocusChangeListener,View.OnClickListener{
    private TextView answer;
    private ResolutionUtil resolution;
    private onClickCallBack callBack;
    /**
     * True until setText receives a command label; onFocusChange reads it when focus leaves.
     */
    private boolean isNum = true;
    private boolean lightTheme;

    public PhoneNumberButton(@NonNull Context context) {
        super(context);
        initView();
    }

    public PhoneNumberButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhoneNumberButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        answer = new TextView(getContext());
        answer.setTextColor(Color.parseColor("#FFFFFF"));
        answer.setTextSize(resolution.px2sp2px(52));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        answer.setLayoutParams(lp);
        addView(answer);

    }

    public String getText(){
        return answer.getText().toString();
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        if(callBack!=null){
            // The tag must be a non-null Integer, because it is cast and then unboxed to the
            // callback's int.
            callBack.onClickAction((Integer) getTag());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            ViewScaleAnimator.scaleUp(this);
            setBackgroundResource(R.drawable.bg_ffffff10_r36);

            answer.setTextColor(Color.parseColor("#ffffff"));
            // On focus, command labels get 36 and digits get 45. On blur, digits drop to 40 and
            // commands stay at 36. For a digit "5": 52 from initView, 45 on focus, then 40 on
            // blur.
            if(answer.getText().equals("清空") || answer.getText().equals("退格")){
                answer.setTextSize(resolution.px2sp2px(36));
            }else{
                answer.setTextSize(resolution.px2sp2px(45));
            }
        }else{
            ViewScaleAnimator.resetScale(this);
            if(isNum){
                setBackgroundResource(lightTheme? R.drawable.bg_00000010_r36:R.drawable.bg_ffffff08_r36);
            }else{
                setBackgroundResource(0);
            }

            // Dark text on the light theme, white otherwise.
            answer.setTextColor(Color.parseColor(lightTheme?"#333333":"#FFFFFF"));
            if(!answer.getText().equals("清空") && !answer.getText().equals("退格")){
                answer.setTextSize(resolution.px2sp2px(40));
            }else{
                answer.setTextSize(resolution.px2sp2px(36));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press shows the focus background, and release or cancel sets bg_ffffff08_r36.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            setBackgroundResource(R.drawable.bg_ffffff10_r36);
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            setBackgroundResource(R.drawable.bg_ffffff08_r36);
        }

        // Delegating keeps the normal click handling, so onClick still runs after a tap.
        return super.onTouchEvent(event);
    }

    public void setLightTheme(boolean bo){
        lightTheme = bo;
    }

    public void setListener(onClickCallBack callBack){
        this.callBack = callBack;
    }
    public interface onClickCallBack{
        void onClickAction(int position);
    }

    public void setText(String text){
        answer.setText(text);

        // text must not be null. The size of 30 set for command keys here lasts only until their
        // first focus change.
        if(text.equals("清空") || text.equals("退格")){
            answer.setTextSize(resolution.px2sp2px(30));
            isNum = false;
            setBackgroundResource(0);
        }else{
            isNum = true;
            setBackgroundResource(lightTheme?R.drawable.bg_00000010_r36:R.drawable.bg_ffffff08_r36);
        }
    }
}
