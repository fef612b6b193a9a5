/*
 * Defines the common contract for home-screen list views built on RelativeLayout. Subclasses must
 * react to focus being gained or lost. They must also scroll either to a position tied to a tab id
 * or to their default position.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbsHomeListView extends RelativeLayout {

    public AbsHomeListView(@NonNull Context context) {
        super(context);
    }

    public AbsHomeListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsHomeListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onFocusChange(boolean hasFocus);

    public abstract void scrollBondPosition(int tabId);

    public abstract void scrollDefaultPosition();
}
