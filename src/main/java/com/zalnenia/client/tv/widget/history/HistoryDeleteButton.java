/*
 * Gives delete actions their own button type. Each constructor runs OtherSetButton's setup and
 * then an empty initView, so it looks and behaves as OtherSetButton does.
 */
package com.zalnenia.client.tv.widget.history;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.widget.set.OtherSetButton;

public class HistoryDeleteButton extends OtherSetButton{

    public HistoryDeleteButton(Context context) {
        super(context);
        initView();
    }

    public HistoryDeleteButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HistoryDeleteButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Code added here runs after OtherSetButton's constructor, for all three constructors.
     */
    private void initView(){

    }
}
