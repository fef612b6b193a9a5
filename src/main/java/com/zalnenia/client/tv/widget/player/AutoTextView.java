package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Introduction text shown in at most a given number of lines, ending in "..." when it is longer;
 * after layout, isSub() tells whether it was cut (the screens then offer "more").
 */
public class AutoTextView extends AppCompatTextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public void setAutoText(String text, int maxLines) {
        setMaxLines(maxLines);
        setEllipsize(TextUtils.TruncateAt.END);
        setText(text);
    }

    /**
     * Whether the laid-out text was cut to fit its lines.
     */
    public boolean isSub() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        int last = layout.getLineCount() - 1;
        return layout.getEllipsisCount(last) > 0 || layout.getLineEnd(last) < getText().length();
    }
}
