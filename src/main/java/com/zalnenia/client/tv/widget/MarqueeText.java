/*
 * Text view whose marquee scrolling is switched on and off by setMarqueeEnabled, not by real input
 * focus.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeText extends AppCompatTextView {
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean marqueeEnabled = false;
    /**
     * 是否获得焦点 控制跑马灯的自动开启和停止
     */
    @Override
    public boolean isFocused() {
        // TextView runs the marquee while it reports focus, so the text scrolls whenever the flag
        // is on, without taking focus from other views.
        return marqueeEnabled;
    }

    public void setMarqueeEnabled(boolean enabled) {
        marqueeEnabled = enabled;
        if (enabled) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A limit of -1 repeats the marquee without end.
            setMarqueeRepeatLimit(-1);
        } else {
            // When disabled, overflowing text is cut with a trailing ellipsis.
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setMaxE(int maxE) {
        setMaxEms(maxE);
    }
}
