/*
 * Makes a focusable answer tile that shows one centered, bold white string. A click passes the
 * current text and the clicked view to the registered answerCallBack, if one is set. Gaining focus
 * scales the tile up and swaps in the pressed background. Losing focus resets the scale and
 * restores the default background. Touch down, and touch up or cancel, swap the same backgrounds
 * without any scaling.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class ArithmeticAnswerButton extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener {
    private TextView answer;
    private answerCallBack callBack;
    private ResolutionUtil resolution;

    /**
     * Receives the tile's text at click time together with the view that was clicked.
     */
    public interface answerCallBack{
        void getAnswer(String text, View v);
    }

    public ArithmeticAnswerButton(@NonNull Context context) {
        super(context);
        initView();
    }

    public ArithmeticAnswerButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ArithmeticAnswerButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Focusability lets remote D-pad navigation reach the tile, which drives onFocusChange.
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // This background is replaced by the default drawable at the end of initView, so that
        // later call decides the initial look.
        setBackgroundResource(R.drawable.arithmetic_answer_btn_shape);
        answer = new TextView(getContext());
        answer.setTextColor(Color.WHITE);
        answer.setTypeface(Typeface.DEFAULT_BOLD);
        answer.setTextSize(resolution.px2sp2px(50));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        answer.setLayoutParams(layoutParams);
        addView(answer);
        setBackgroundResource(R.drawable.arithmetic_answer_btn_defule);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops
     * click reporting.
     */
    public void setListener(answerCallBack callBack){
        this.callBack = callBack;
    }

    public void setText(String text){
        answer.setText(text);
    }

    public String getText(){
        return answer.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a click does nothing beyond the framework's default handling.
        if (callBack != null){
            callBack.getAnswer(getText(), v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        // Scaling happens only on focus change, so focus moves show growth while touch presses
        // only change the background.
        if (hasFocus) {
            ViewScaleAnimator.scaleUp(this);
            setBackgroundResource(R.drawable.arithmetic_answer_btn_press);
        } else {
            ViewScaleAnimator.resetScale(this);
            setBackgroundResource(R.drawable.arithmetic_answer_btn_defule);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        // Down shows the pressed background, and up or cancel restores the default one. Other
        // actions, such as moves, leave the background unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            setBackgroundResource(R.drawable.arithmetic_answer_btn_press);
        }else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL){
            setBackgroundResource(R.drawable.arithmetic_answer_btn_defule);
        }
        // Returning super's result keeps the normal touch handling, so a tap still reaches
        // onClick.
        return super.onTouchEvent(event);
    }
}
