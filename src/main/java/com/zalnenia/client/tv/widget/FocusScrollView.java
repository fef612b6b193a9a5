/*
 * A ScrollView whose automatic scroll toward a focused child can be switched off. When disabled,
 * the scroll-delta hook returns zero, so bringing a child rectangle on screen no longer moves the
 * view. The feature is enabled by default.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class FocusScrollView extends ScrollView {
    // 为false时，子View获得焦点不再引起自动滚动
    private boolean mFocusScrollEnabled = true;

    public FocusScrollView(Context context) {
        super(context);
    }

    public FocusScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta means ScrollView makes no scroll for any caller of this hook, such as a
        // child gaining focus.
        if (!mFocusScrollEnabled) {
            return 0;
        }
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }

    /**
     * 在布局发生改变时滚动布局是否可以滚动
     */
    public void setFocusScrollEnabled(boolean focusScrollEnabled) {
        this.mFocusScrollEnabled = focusScrollEnabled;
    }

}
