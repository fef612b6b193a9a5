/*
 * Image view for TV focus navigation: each constructor makes it focusable, gaining focus raises it
 * among its siblings and calls ViewAnimationUtils.scaleTo with 1.1 on both axes, and losing focus
 * calls resetScale.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zalnenia.client.tv.utils.ViewAnimationUtils;

public class ZalneniaImageView extends AppCompatImageView {
    public ZalneniaImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors, so the view can take focus whichever way it is created.
     */
    private void init() {
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Moves this view to the top of its parent's drawing order first, so siblings drawn
            // later don't cover it.
            bringToFront();
            ViewAnimationUtils.scaleTo(this, 1.1f, 1.1f);
        } else {
            ViewAnimationUtils.resetScale(this);
        }

    }

    public ZalneniaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZalneniaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
