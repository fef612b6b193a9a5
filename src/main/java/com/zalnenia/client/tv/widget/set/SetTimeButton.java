/*
 * Builds a focusable oval text button: a FrameLayout holding one horizontally centered TextView,
 * sized from the constructor's width and height converted through ResolutionUtil. Focus scales the
 * text view and swaps between the focused and unfocused oval drawables. A touch press shows the
 * focused oval, and release or cancel shows the unfocused one. setSelected and setUnSelected set
 * the same drawables without scaling.
 */
package com.zalnenia.client.tv.widget.set;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class SetTimeButton extends FrameLayout implements View.OnFocusChangeListener {
    private int width;
    private int height;

    public SetTimeButton(Context context, int width, int height) {
        super(context);
        // width and height must be stored before initView, which reads them to size the text view.
        this.width = width;
        this.height = height;
        initView();
    }

    /**
     * This constructor and the next leave width and height at 0 when initView converts them, so
     * setWH is how such an instance gets its real size.
     */
    public SetTimeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetTimeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private ResolutionUtil resolutionUtil;
    private TextView textView;
    private LayoutParams textViewParams;

    private void initView() {
        setFocusable(true);
        setOnFocusChangeListener(this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.bg_oval_unfocused);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(resolutionUtil.px2sp2px(36));
        textView.setTextColor(Color.parseColor("#eeeeee"));
        textViewParams = new LayoutParams(resolutionUtil.px2dp2pxWidth(width), resolutionUtil.px2dp2pxHeight(height));
        textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(textViewParams);
        addView(textView);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only the inner text view is scaled, not this frame.
            ViewScaleAnimator.scaleUp(textView);
            textView.setBackgroundResource(R.drawable.bg_oval_focused);
        } else {
            ViewScaleAnimator.resetScale(textView);
            textView.setBackgroundResource(R.drawable.bg_oval_unfocused);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            textView.setBackgroundResource(R.drawable.bg_oval_focused);

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            GradientDrawable drawable = (GradientDrawable) textView.getBackground();
            textView.setBackgroundResource(R.drawable.bg_oval_unfocused);

        }
        return super.onTouchEvent(event);
    }

    /**
     * An overload separate from View.setSelected(boolean); it changes only the drawable, not the
     * view's selected state.
     */
    public void setSelected() {
        textView.setBackgroundResource(R.drawable.bg_oval_focused);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void setUnSelected() {
        textView.setBackgroundResource(R.drawable.bg_oval_unfocused);
    }

    public void setWH(int width, int height) {
        // Converted like the constructor values; the params object is the one the text view holds,
        // so the change shows on the next layout pass.
        textViewParams.width = resolutionUtil.px2dp2pxWidth(width);
        textViewParams.height = resolutionUtil.px2dp2pxHeight(height);
    }
}
