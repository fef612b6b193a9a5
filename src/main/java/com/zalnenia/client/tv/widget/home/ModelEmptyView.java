/*
 * Provides an empty FrameLayout that every constructor hides with GONE, so it takes no layout
 * space until other code makes it visible.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class ModelEmptyView extends FrameLayout {
    public ModelEmptyView(Context context) {
        super(context);

        setVisibility(GONE);
    }

    public ModelEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public ModelEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }
}
