/*
 * A single on-screen keyboard key: a FrameLayout holding one centred TextView whose label is set
 * through setKeyText. The background swaps between a highlight drawable and a plain color resource
 * when focus is gained or lost, and again when a touch goes down or ends. D-pad and touch use
 * therefore show the same pressed look.
 */
package com.zalnenia.client.tv.widget.search;

import android.content.Context;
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
import com.zalnenia.library.utils.ResolutionUtil;

public class KeyButtonView extends FrameLayout implements View.OnFocusChangeListener {
    private TextView textView;
    private ResolutionUtil resolutionUtil;

    public KeyButtonView(@NonNull Context context) {
        super(context);
        init();
    }

    public KeyButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundColor(getResources().getColor(R.color.search_key_normal_bg));
        getLayoutParams();

        textView = new TextView(getContext());
        addView(textView);
        // The cast relies on addView having given the TextView the FrameLayout's default params.
        // The label box is a fixed, scaled 100 by 100 square centred in the key.
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = resolutionUtil.px2dp2pxWidth(100);
        params.height = resolutionUtil.px2dp2pxHeight(100);
        textView.setTextSize(resolutionUtil.px2sp2px(40));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.prompt_text));

        // Focusable so the D-pad can land on the key; the view registers itself as its own focus
        // listener.
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setBackgroundResource(R.drawable.gradient_red_point);
        } else {
            setBackgroundColor(getResources().getColor(R.color.search_key_normal_bg));
        }
    }


    /**
     * Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL change the look; move events leave it as it
     * is. Returning the super result keeps normal press and click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setBackgroundResource(R.drawable.gradient_red_point);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(getResources().getColor(R.color.search_key_normal_bg));
        }
        return super.onTouchEvent(event);
    }

    public void setKeyText(String key) {
        textView.setText(key);
    }
}
