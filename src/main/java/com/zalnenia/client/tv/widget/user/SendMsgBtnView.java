/*
 * A focusable button that draws one text label whose colour and background follow focus. The view
 * listens to its own focus changes. Gaining focus switches to the highlighted look and scales the
 * view up by 1.05 through ViewScaleAnimator. Losing focus restores the unfocused look for the
 * current theme and resets the scale. setLightTheme chooses between two unfocused looks. It
 * repaints at once only when the view is unfocused; otherwise the change appears at the next focus
 * loss.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.utils.ResolutionUtil;

public class SendMsgBtnView extends FrameLayout implements View.OnFocusChangeListener {

    private TextView tabText;
    /**
     * Chooses which unfocused look unFocus and setLightTheme apply. It stays false until
     * setLightTheme is called.
     */
    private boolean lightTheme;

    private ResolutionUtil resolutionUtil;

    public SendMsgBtnView(Context context) {
        super(context);
        init();
    }

    public SendMsgBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendMsgBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setClipChildren(false);
        // With clipping off, the label can draw past this view's bounds and padding.
        setClipToPadding(false);

        setOnFocusChangeListener(this);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        // The label is the only child and is added with FrameLayout's default params. It starts
        // with the dark-theme unfocused look whatever lightTheme later becomes.
        tabText = new TextView(getContext());
        tabText.setTextColor(Color.parseColor("#80FFFFFF"));
        tabText.setTextSize(resolutionUtil.px2sp2px(24));
        tabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_alert_unmore));
        tabText.setGravity(Gravity.CENTER);
        addView(tabText);
    }

    /**
     * The focused look is the same for both themes.
     */
    private void onFocus() {
        tabText.setTextColor(Color.parseColor("#FFFFFF"));
        tabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_alert_more));
        ViewScaleAnimator.scaleToWithDuration(this, 1.05F, 1.05F, 100);
    }

    private void unFocus() {
        if (lightTheme) {
            tabText.setTextColor(Color.parseColor("#706a6a"));
            tabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_alert_unmore_grey));
        } else {
            tabText.setTextColor(Color.parseColor("#80FFFFFF"));
            tabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.message_alert_unmore));
        }
        ViewScaleAnimator.resetScale(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    public void setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
        // While focused, only the flag changes, and unFocus applies the new theme at the next
        // focus loss.
        if (!isFocused()) {
            tabText.setTextColor(Color.parseColor(this.lightTheme ? "#706a6a" : "#80FFFFFF"));
            tabText.setBackgroundDrawable(getResources().getDrawable(this.lightTheme ? R.drawable.message_alert_unmore_grey : R.drawable.message_alert_unmore));
        }
    }

    public void setTabText(String text) {
        tabText.setText(text);
    }

    /**
     * size is a design pixel value, converted the same way as the 24 used in init.
     */
    public void setTabTextSize(int size) {
        tabText.setTextSize(resolutionUtil.px2sp2px(size));
    }
}
